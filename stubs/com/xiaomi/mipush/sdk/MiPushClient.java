// Stand-in for MiPush's sdk.MiPushClient (not served), written from the project's caller
// (PushRegistrar). The Xiaomi push service is not rebuilt; registration goes to
// MiPushServiceStandIn, which answers the app's PushMessageReceiver with this install's
// registration id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushServiceStandIn.register(context.getApplicationContext(), appId);
    }
}
