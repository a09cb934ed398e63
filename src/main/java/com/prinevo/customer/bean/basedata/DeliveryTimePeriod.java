/*
 * Holds one delivery time window as read by Gson from JSON: the start and end are each kept three
 * ways (a total-minutes value, an hour and a minute), plus a display name. Every field is a plain
 * value with a getter and setter. Nothing here derives one form from another, so a caller who
 * changes a start or end value must keep the matching values consistent. Being Serializable lets
 * it travel whole, including inside a DeliveryTimePeriodGroup list.
 */
package com.prinevo.customer.bean.basedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class DeliveryTimePeriod extends BaseModel implements Serializable {
    @Expose
    @SerializedName("start_total_min")
    private int startTotalMin;
    @Expose
    @SerializedName("start_hour")
    private int startHour;
    @Expose
    @SerializedName("start_min")
    private int startMin;
    @Expose
    @SerializedName("end_total_min")
    private int endTotalMin;
    @Expose
    @SerializedName("end_hour")
    private int endHour;
    @Expose
    @SerializedName("end_min")
    private int endMin;
    @Expose
    private String name;

    public void setStartTotalMin(int startTotalMin) {
        this.startTotalMin = startTotalMin;
    }

    public int getStartTotalMin() {
        return startTotalMin;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setEndTotalMin(int endTotalMin) {
        this.endTotalMin = endTotalMin;
    }

    public int getEndTotalMin() {
        return endTotalMin;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
