/*
 * Gson-mapped log of an expected delivery time, holding an int time and a summary string; it is
 * Serializable.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 期望送货时间日志
 *
 */

public class DeliveryTimeLogs implements Serializable {


    /**
     * delivery_time_real : 0
     * summary_real : string
     */

    @Expose
    @SerializedName(value = "delivery_time_real")
    private int deliveryTimeReal;
    @Expose
    @SerializedName(value = "summary_real")
    private String summaryReal;

    /**
     * The accessors drop the Real suffix of the fields. getDeliveryTime returns deliveryTimeReal,
     * which is filled from the delivery_time_real key.
     */
    public int getDeliveryTime() {
        return deliveryTimeReal;
    }

    public void setDeliveryTime(int deliveryTimeReal) {
        this.deliveryTimeReal = deliveryTimeReal;
    }

    public String getSummary() {
        return summaryReal;
    }

    public void setSummary(String summaryReal) {
        this.summaryReal = summaryReal;
    }
}
