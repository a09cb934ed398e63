// Stand-in for Meiqia 3.x's core.callback.OnGetMessageListCallback (not served), written from the
// project's callers (MeiqiaUtils.setMessageListener, MineFragment).
package com.meiqia.core.callback;

import com.meiqia.core.bean.MQMessage;

import java.util.List;

public interface OnGetMessageListCallback {
    void onSuccess(List<MQMessage> messages);

    void onFailure(int code, String message);
}
