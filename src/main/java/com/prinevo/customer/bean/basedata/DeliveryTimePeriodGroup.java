/*
 * Groups the delivery windows offered for one date, together with a version value and overall
 * start and end minute bounds. Gson reads these from the JSON keys start_min and end_min and from
 * the plain field names for the rest. The class is Serializable but not a DBFlow model, so it is
 * never stored as a table row.
 */
package com.prinevo.customer.bean.basedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DeliveryTimePeriodGroup implements Serializable {
    @Expose
    private long version;
    @Expose
    @SerializedName("start_min")
    private int startMin;
    @Expose
    @SerializedName("end_min")
    private int endMin;
    /**
     * Java serialization of the group carries this list along, and its DeliveryTimePeriod elements
     * are themselves Serializable.
     */
    @Expose
    private List<DeliveryTimePeriod> times;
    @Expose
    private long date;

    public void setVersion(long version) {
        this.version = version;
    }

    public long getVersion() {
        return version;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setTimes(List<DeliveryTimePeriod> times) {
        this.times = times;
    }

    public List<DeliveryTimePeriod> getTimes() {
        return times;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
