// Stand-in for the Huawei HMS push service (not served, not rebuilt) behind the HMSAgent and
// PushReceiver stand-ins. It hands out this install's push token (a generated UUID, made on the
// first request and kept in the app's preferences) and can deliver the opening of a notification
// as the service would (openNotification, extras "pushMsg" = the message JSON). Both reach the
// app's PushReceiver subclasses as broadcasts sent to the app's own package, with the actions
// "com.huawei.android.push.intent.REGISTRATION" and "com.huawei.android.push.intent.CLICK", so the
// receiver must be declared in the manifest for them.
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class HmsPushServiceStandIn {
    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";
    static final String EXTRA_TOKEN = "device_token";
    static final String EXTRA_EVENT = "event_type";
    static final String EXTRA_PUSH_MSG = "pushMsg";

    private static final String PREFS = "hms_push_stand_in";
    private static final String KEY_TOKEN = "token";

    private HmsPushServiceStandIn() {
    }

    /** Sends this install's token to the app's receivers. */
    public static void requestToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TOKEN, token);
        context.sendBroadcast(intent);
    }

    /** The user opens a pushed notification carrying pushMsg (JSON: type, action, value). */
    public static void openNotification(Context context, String pushMsg) {
        Intent intent = new Intent(ACTION_CLICK);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EVENT, PushReceiver.Event.NOTIFICATION_OPENED.name());
        intent.putExtra(EXTRA_PUSH_MSG, pushMsg);
        context.sendBroadcast(intent);
    }
}
