// Stand-in for Meiqia 3.x's util.MQConfig (not served), written from the project's caller
// (MeiqiaUtils.initMeiqia). The Meiqia server is not rebuilt: init always succeeds and reports this
// install's client id (made once, kept in the app's preferences) on the main thread.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.callback.OnInitCallback;

import java.util.UUID;

public class MQConfig {
    private static final String PREFS = "meiqia_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";

    public static void init(Context context, String appKey, final OnInitCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        final String id = clientId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(id);
                }
            }
        });
    }
}
