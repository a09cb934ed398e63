/*
 * Holds one coupon as it arrives in JSON: its identity, its nested Rule, how and when it was
 * obtained and used, its date and minute window, and state flags for expired, available and
 * expiring soon. Gson fills the fields by their serialized names, and the object can then be
 * passed between Android components either as a Parcelable or through Java serialization. The
 * parcel path is symmetric: writeToParcel writes seventeen values in a fixed order, and the Parcel
 * constructor reads them back in that same order, so the two must always change together.
 */
package com.prinevo.customer.bean.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 优惠券
 *
 */

public class Coupon implements Parcelable , Serializable{
    @Expose
    private String id;
    @Expose
    private String num;
    @Expose
    private Rule rule;
    // 优惠券获取方式
    @Expose
    @SerializedName(value = "get_type")
    private int getType;
    @Expose
    @SerializedName(value = "get_time")
    private long getTime;
    /**
     * Gson binds by field, not by accessor, so the JSON key here stays is_used even though the
     * accessors are named isUsed and setUsed.
     */
    @Expose
    @SerializedName(value = "is_used")
    private boolean isUsed;
    @Expose
    @SerializedName(value = "used_time")
    private long usedTime;
    @Expose
    @SerializedName(value = "ref_id")
    private String refId;
    @Expose
    @SerializedName(value = "period_of_validity")
    private String periodOfValidity;
    @Expose
    @SerializedName(value = "channel_id")
    private String channelId;
    @Expose
    @SerializedName(value = "date_start")
    private long dateStart;
    @Expose
    @SerializedName(value = "date_end")
    private long dateEnd;
    @Expose
    @SerializedName(value = "minute_start")
    private long minuteStart;
    @Expose
    @SerializedName(value = "minute_end")
    private long minuteEnd;
    @Expose
    @SerializedName(value = "is_expired")
    private boolean isExpired;
    @Expose
    @SerializedName(value = "is_available")
    private boolean isAvailable;
    @Expose
    @SerializedName(value = "is_expiring_soon")
    private boolean isExpiringSoon;

    /**
     * This no-argument constructor lets Gson and callers build an empty coupon, with primitives at
     * 0 or false and references at null until they are filled.
     */
    public Coupon() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public Rule getRule() {
        return rule;
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }

    public int getGetType() {
        return getType;
    }

    public void setGetType(int getType) {
        this.getType = getType;
    }

    public long getGetTime() {
        return getTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getDateStart() {
        return dateStart;
    }

    public void setDateStart(long dateStart) {
        this.dateStart = dateStart;
    }

    public long getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(long dateEnd) {
        this.dateEnd = dateEnd;
    }

    public long getMinuteStart() {
        return minuteStart;
    }

    public void setMinuteStart(long minuteStart) {
        this.minuteStart = minuteStart;
    }

    public long getMinuteEnd() {
        return minuteEnd;
    }

    public void setMinuteEnd(long minuteEnd) {
        this.minuteEnd = minuteEnd;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public String getPeriodOfValidity() {
        return periodOfValidity;
    }

    public void setPeriodOfValidity(String periodOfValidity) {
        this.periodOfValidity = periodOfValidity;
    }

    public boolean isExpiringSoon() {
        return isExpiringSoon;
    }

    public void setExpiringSoon(boolean expiringSoon) {
        isExpiringSoon = expiringSoon;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of writes below is the parcel's wire format. Adding, removing or reordering a
     * field here without the same change in the Parcel constructor makes every later read pick up
     * the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.num);
        // The rule is stored with writeSerializable rather than as a Parcelable, so Rule's own
        // writeToParcel is not used on this path. A null rule is written as null and read back as
        // null.
        dest.writeSerializable(this.rule);
        dest.writeInt(this.getType);
        dest.writeLong(this.getTime);
        // Each boolean goes out as one byte: true becomes 1 and false becomes 0. On the way back,
        // any nonzero byte maps to true.
        dest.writeByte(this.isUsed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.usedTime);
        dest.writeString(this.refId);
        dest.writeString(this.periodOfValidity);
        dest.writeString(this.channelId);
        dest.writeLong(this.dateStart);
        dest.writeLong(this.dateEnd);
        dest.writeLong(this.minuteStart);
        dest.writeLong(this.minuteEnd);
        dest.writeByte(this.isExpired ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExpiringSoon ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds a coupon by reading the exact sequence that writeToParcel produced. Reading one
     * value out of turn, for example a long where an int was written, shifts every field after it.
     */
    protected Coupon(Parcel in) {
        this.id = in.readString();
        this.num = in.readString();
        // The cast matches the writeSerializable call above. It holds only while that side writes
        // a Rule or null.
        this.rule = (Rule) in.readSerializable();
        this.getType = in.readInt();
        this.getTime = in.readLong();
        this.isUsed = in.readByte() != 0;
        this.usedTime = in.readLong();
        this.refId = in.readString();
        this.periodOfValidity = in.readString();
        this.channelId = in.readString();
        this.dateStart = in.readLong();
        this.dateEnd = in.readLong();
        this.minuteStart = in.readLong();
        this.minuteEnd = in.readLong();
        this.isExpired = in.readByte() != 0;
        this.isAvailable = in.readByte() != 0;
        this.isExpiringSoon = in.readByte() != 0;
    }

    /**
     * Android finds this static field by its name to recreate Coupon instances. createFromParcel
     * hands off to the protected constructor, and newArray only allocates an array of null slots.
     */
    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
