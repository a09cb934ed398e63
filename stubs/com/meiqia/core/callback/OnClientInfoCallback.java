// Stand-in for Meiqia 3.x's core.callback.OnClientInfoCallback (not served), written from the
// project's caller (MeiqiaUtils sends the customer's details).
package com.meiqia.core.callback;

public interface OnClientInfoCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
