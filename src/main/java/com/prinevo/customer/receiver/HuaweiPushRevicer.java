/*
 * Receives Huawei push callbacks. A new token is registered with the backend on push channel 20,
 * and incoming messages are only logged. An opened notification has its "pushMsg" extra parsed and
 * routed by PushHandler.
 */
package com.prinevo.customer.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.prinevo.customer.bean.PushIdBody;
import com.prinevo.customer.bean.PushMessage;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.PushRegistrar;

public class HuaweiPushRevicer extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);

        // An empty or null token is skipped, so no blank id is uploaded.
        if (!TextUtils.isEmpty(token)) {
            LogUtils.debug("HuaWeiPush", "onToken: " + token);
            PushIdBody body = new PushIdBody();
            body.setClientId(token);  // 注册
            body.setPushChannel(20);  //设置推送引擎
            body.setAppId("YOUR_HUAWEI_APP_ID");
            PushRegistrar.uploadPushId(context, body);
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        LogUtils.debug("HuaWeiPush", "onPushMsg:");
        if (msg != null) {
            // The bundle is read only when msg is non-null.
            LogUtils.debug("HuaWeiPush", "onPushMsg: " + new String(msg));
            LogUtils.debug("HuaWeiPush", "onPushMsg: " + bundle.toString());
        }
        return super.onPushMsg(context, msg, bundle);
    }


    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        LogUtils.debug("HuaWeiPush", "onEvent ");
        // A null event returns early, because switching on a null enum would throw.
        if(event == null) {
            return;
        }

        switch(event) {
            case NOTIFICATION_OPENED:
                LogUtils.debug("HuaWeiPush", "onEvent: OPENED");
                // The extra is expected to hold the JSON from which parseJsonPushMessage reads
                // "type", "action" and "value".
                String json = (String) extras.get("pushMsg");
                PushMessage pm = PushHandler.parseJsonPushMessage(json);
                PushHandler.openPushTarget(context, pm);

                break;
            case NOTIFICATION_CLICK_BTN:
                LogUtils.debug("HuaWeiPush", "onPushMsg: CLICK_BTN");
                break;
            default:
                break;
        }
    }
}
