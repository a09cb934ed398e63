package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A promotion activity read by Gson from snake_case keys: name, content and description text, a
 * discount type, condition and discount amounts, start and end times, a start and end minute pair
 * and an update time. It extends DBFlow's BaseModel, which supplies save, update and delete
 * methods, and it implements Serializable so it can be put into an Intent or Bundle. It holds no
 * logic, only fields with plain getters and setters.
 */
public class ItemActivity extends BaseModel implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * The numeric codes are stored as received; nothing here checks their range.
     */
    @Expose
    @SerializedName("discount_type")
    private int discountType;

    /**
     * Both amounts are ints, so a JSON value with a fraction makes Gson throw JsonSyntaxException,
     * and a missing key leaves 0.
     */
    @Expose
    @SerializedName("condition_amount")
    private int conditionAmount;

    @Expose
    @SerializedName("discount_amount")
    private int discountAmount;

    /**
     * The start and end times are longs and stay 0 when their keys are missing.
     */
    @Expose
    @SerializedName("time_start")
    private long timeStart;

    /**
     * No check here that the end comes after the start, and the setters accept any value.
     */
    @Expose
    @SerializedName("time_end")
    private long timeEnd;

    /**
     * The valid minute bounds are kept as received, with no range or order check here.
     */
    @Expose
    @SerializedName("valid_minute_start")
    private int validMinuteStart;

    @Expose
    @SerializedName("valid_minute_end")
    private int validMinuteEnd;

    /**
     * The id is kept as a string exactly as the server sends it.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("activity_desc")
    private String activityDesc;

    /**
     * Stays 0 when the key is missing.
     */
    @Expose
    @SerializedName("time_update")
    private long timeUpdate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public int getConditionAmount() {
        return conditionAmount;
    }

    public void setConditionAmount(int conditionAmount) {
        this.conditionAmount = conditionAmount;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getValidMinuteStart() {
        return validMinuteStart;
    }

    public void setValidMinuteStart(int validMinuteStart) {
        this.validMinuteStart = validMinuteStart;
    }

    public int getValidMinuteEnd() {
        return validMinuteEnd;
    }

    public void setValidMinuteEnd(int validMinuteEnd) {
        this.validMinuteEnd = validMinuteEnd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public long getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }
}
