// Stand-in for Meiqia 3.x's MQManager (not served), written from the project's callers
// (MeiqiaUtils). It talks to MeiqiaServerStandIn instead of Meiqia's server; answers come on the
// main thread after the call returns, as a server answer would.
package com.meiqia.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnClientInfoCallback;
import com.meiqia.core.callback.OnGetMessageListCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MQManager {
    private static MQManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MQManager() {
    }

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager();
        }
        return instance;
    }

    public void updateClientInfo(Map<String, String> clientInfo, final OnClientInfoCallback callback) {
        MeiqiaServerStandIn.updateClientInfo(new HashMap<>(clientInfo));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void getUnreadMessages(final OnGetMessageListCallback callback) {
        final List<MQMessage> messages = MeiqiaServerStandIn.unreadMessages();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(messages);
            }
        });
    }
}
