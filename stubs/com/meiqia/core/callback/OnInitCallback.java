// Stand-in for Meiqia 3.x's core.callback.OnInitCallback (not served), written from the project's
// caller (MeiqiaUtils.initMeiqia).
package com.meiqia.core.callback;

public interface OnInitCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
