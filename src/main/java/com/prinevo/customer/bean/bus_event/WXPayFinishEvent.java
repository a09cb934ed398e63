/*
 * Event sent when a WeChat payment finishes, carrying only whether the payment succeeded.
 */
package com.prinevo.customer.bean.bus_event;

/**
 * 描述：微信支付结束事件
 * <p>
 */

public class WXPayFinishEvent {

    private boolean mIsPayOk;

    public WXPayFinishEvent(boolean payOk) {
        mIsPayOk = payOk;
    }

    public boolean isPayOk() {
        return mIsPayOk;
    }

    public void setPayOk(boolean payOk) {
        mIsPayOk = payOk;
    }

}
