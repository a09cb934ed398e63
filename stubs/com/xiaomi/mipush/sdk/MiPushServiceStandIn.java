// Stand-in for the Xiaomi push service (not served, not rebuilt) behind the MiPush stand-ins. It
// answers registerPush with this install's registration id (a generated UUID, made on the first
// registration and kept in the app's preferences) and can deliver a notification click as the
// service would (clickNotification). Both reach the app's PushMessageReceiver subclasses as
// broadcasts with the action "com.xiaomi.mipush.RECEIVE_MESSAGE", sent to the app's own package,
// so the receiver must be declared in the manifest for that action.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public final class MiPushServiceStandIn {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_TYPE = "mipush_stand_in_type";
    static final String EXTRA_PAYLOAD = "mipush_stand_in_payload";
    static final String TYPE_COMMAND = "command";
    static final String TYPE_CLICKED = "clicked";

    private static final String PREFS = "mipush_stand_in";
    private static final String KEY_REG_ID = "reg_id";

    private MiPushServiceStandIn() {
    }

    static void register(Context context, String appId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_REG_ID, regId).apply();
        }
        Logger.log("register app " + appId + ", regId " + regId);
        send(context, TYPE_COMMAND, new MiPushCommandMessage(MiPushClient.COMMAND_REGISTER,
                Collections.singletonList(regId), 0L));
    }

    /** The user taps a pushed notification whose extra map is the given one (type, action, value). */
    public static void clickNotification(Context context, Map<String, String> extra) {
        send(context, TYPE_CLICKED, new MiPushMessage(extra));
    }

    private static void send(Context context, String type, Serializable payload) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_PAYLOAD, payload);
        context.sendBroadcast(intent);
    }
}
