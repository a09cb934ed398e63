// Stand-in for MiPush's sdk.PushMessageReceiver (not served), written from the project's subclass
// XiaoMiPushReceiver. The stand-in push service (MiPushServiceStandIn) sends its results and
// messages to the app's receivers as broadcasts; onReceive hands each to its callback. The
// answer to "register" goes to both onReceiveRegisterResult and onCommandResult.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(MiPushServiceStandIn.EXTRA_TYPE);
        Object payload = intent.getSerializableExtra(MiPushServiceStandIn.EXTRA_PAYLOAD);
        if (MiPushServiceStandIn.TYPE_COMMAND.equals(type)) {
            MiPushCommandMessage message = (MiPushCommandMessage) payload;
            if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
            onCommandResult(context, message);
        } else if (MiPushServiceStandIn.TYPE_CLICKED.equals(type)) {
            onNotificationMessageClicked(context, (MiPushMessage) payload);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
