package com.prinevo.customer.bean.coupon;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

import java.io.Serializable;

/**
 * 优惠券包装对象
 *
 */

public class CouponWrap implements Serializable{
    @a_2
    @c_2(a = "is_enabled")
    private boolean isEnabled;
    // 日志ID
    @a_2
    @c_2(a = "log_id")
    private String logId;
    /**
     * Coupon, and the Rule inside it, must stay Serializable for this wrapper to serialize.
     */
    @a_2
    private Coupon entity;

    public Coupon getEntity() {
        return entity;
    }

    public void setEntity(Coupon entity) {
        this.entity = entity;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }
}
