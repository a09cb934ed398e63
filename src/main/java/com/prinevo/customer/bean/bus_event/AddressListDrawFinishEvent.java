/*
 * Event that hands one TextView, set at construction, to its handler once the address list layout
 * has finished drawing.
 */
package com.prinevo.customer.bean.bus_event;

import android.widget.TextView;

/**
 * 描述：地址列表布局绘制完成事件
 * <p>
 */

public class AddressListDrawFinishEvent {

    private TextView mTvPositive;

    public TextView getTvPositive() {
        return mTvPositive;
    }

    public AddressListDrawFinishEvent(TextView tvPositive) {
        mTvPositive = tvPositive;
    }

}
