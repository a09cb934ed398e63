// Stand-in for HMS push's PushReceiver (not served), written from the project's subclass
// HuaweiPushRevicer. The stand-in push service (HmsPushServiceStandIn) sends the token and
// notification events to the app's receivers as broadcasts; onReceive hands each to its callback.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (HmsPushServiceStandIn.ACTION_REGISTRATION.equals(intent.getAction())) {
            onToken(context, extras.getString(HmsPushServiceStandIn.EXTRA_TOKEN), extras);
        } else if (HmsPushServiceStandIn.ACTION_CLICK.equals(intent.getAction())) {
            onEvent(context, Event.valueOf(extras.getString(HmsPushServiceStandIn.EXTRA_EVENT)), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
