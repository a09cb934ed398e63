/*
 * Gson target that pairs one delivery time log, read from delivery_time_log, with a list of
 * delivery period groups read from time_group.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevo.customer.bean.basedata.DeliveryTimePeriodGroup;

import java.util.List;

/**
 * 送货日期以及时间段
 *
 */

public class DeliveryTimePeriodWrapper {
    @Expose
    @SerializedName(value = "delivery_time_log")
    private DeliveryTimeLogs deliveryTimeLog;


    @Expose
    @SerializedName(value = "time_group")
    private List<DeliveryTimePeriodGroup> deliveryTimePeriodGroups;

    public DeliveryTimeLogs getDeliveryTimeLog() {
        return deliveryTimeLog;
    }

    public void setDeliveryTimeLog(DeliveryTimeLogs deliveryTimeLog) {
        this.deliveryTimeLog = deliveryTimeLog;
    }

    /**
     * Returns the list Gson built itself, not a copy. It stays null when the JSON has no
     * time_group key.
     */
    public List<DeliveryTimePeriodGroup> getDeliveryTimePeriodGroups() {
        return deliveryTimePeriodGroups;
    }

    public void setDeliveryTimePeriodGroups(List<DeliveryTimePeriodGroup> deliveryTimePeriodGroups) {
        this.deliveryTimePeriodGroups = deliveryTimePeriodGroups;
    }
}
