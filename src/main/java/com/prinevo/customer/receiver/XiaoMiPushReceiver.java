/*
 * Receives XiaoMi push callbacks. A successful "register" result uploads the registration id on
 * push channel 10, and a clicked notification is parsed by PushHandler and opened. Pass-through
 * messages are ignored, and arrivals are passed to the superclass.
 */
package com.prinevo.customer.receiver;

import android.content.Context;

import com.prinevo.customer.bean.PushIdBody;
import com.prinevo.customer.bean.PushMessage;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.PushRegistrar;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaoMiPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        LogUtils.info("XiaoMiPush", "onNotificationClicked");
        // A null message is skipped.
        if (miPushMessage != null) {
            PushMessage pm = PushHandler.parseMiPushMessage(miPushMessage);
            PushHandler.openPushTarget(context, pm);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        // A null command, any command other than "register" and any non-zero result code upload
        // nothing.
        String command = commandMessage.getCommand();
        if (command != null) {
            List<String> arguments = commandMessage.getCommandArguments();
            // The first command argument is logged as the registration id. With no arguments it is
            // null, and a null client id is uploaded.
            String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
            if ("register".equals(command)) {
                if (commandMessage.getResultCode() == 0L) {
                    PushIdBody body = new PushIdBody();
                    LogUtils.debug("XiaoMiPush", "regId: " + cmdArg1);
                    body.setClientId(cmdArg1);  // 注册
                    body.setPushChannel(10);  //设置推送引擎
                    PushRegistrar.uploadPushId(context, body);
                }
            }
        }
    }

    /**
     * Repeats the registration upload of onCommandResult, so a successful register reported
     * through either callback sends the id.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                List<String> arguments = message.getCommandArguments();
                String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
                LogUtils.debug("XiaoMiPush", "regId: " + cmdArg1);

                PushIdBody body = new PushIdBody();
                body.setClientId(cmdArg1);  // 注册
                body.setPushChannel(10);  //设置推送引擎
                PushRegistrar.uploadPushId(context, body);
            }
        }
    }
}
