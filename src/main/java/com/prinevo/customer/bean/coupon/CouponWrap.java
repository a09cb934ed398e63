/*
 * Wraps one Coupon with an enabled flag and a log id, which Gson reads from the JSON keys
 * is_enabled, log_id and entity.
 */
package com.prinevo.customer.bean.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 优惠券包装对象
 *
 */

public class CouponWrap implements Serializable{
    @Expose
    @SerializedName(value = "is_enabled")
    private boolean isEnabled;
    // 日志ID
    @Expose
    @SerializedName(value = "log_id")
    private String logId;
    /**
     * The wrapper implements Serializable only, so it travels whole through Java serialization,
     * which works because Coupon is Serializable too.
     */
    @Expose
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
