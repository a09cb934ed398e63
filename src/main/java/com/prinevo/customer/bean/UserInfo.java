/*
 * Each field carries @Expose and an explicit SerializedName, so renaming a Java field leaves the
 * JSON keys unchanged. Extending DBFlow's BaseModel gives the object save, update and delete.
 * Being Serializable, it can go in an Intent or Bundle extra. The class has only getters and
 * setters, with no logic.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * The logged-in user's profile, cached in the UserInfo table.
 */
public class UserInfo extends BaseModel implements Serializable {
    /**
     * The user id, kept as a String under user_id.
     */
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("nick_name")
    private String nickName;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * An int code. A JSON reply without the sex key leaves it at 0.
     */
    @Expose
    @SerializedName("sex")
    private int sex;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    /**
     * A missing points key leaves 0, which reads the same as a real zero balance.
     */
    @Expose
    @SerializedName("points")
    private int points;
    @Expose
    @SerializedName("province")
    private String province;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("district")
    private String district;
    /**
     * Held as an int. A missing zip key gives 0, not an empty string.
     */
    @Expose
    @SerializedName("zip")
    private int zip;
    /**
     * The field is named isNovice, so its accessors are isNovice() and setNovice(). The JSON key
     * stays is_novice.
     */
    @Expose
    @SerializedName("is_novice")
    private boolean isNovice;
    /**
     * Kept as a long. A missing key leaves 0.
     */
    @Expose
    @SerializedName("time_create")
    private long timeCreate;
    @Expose
    @SerializedName("invite_code")
    private String inviteCode;
    /**
     * Count of orders under order_count. A missing key leaves 0.
     */
    @Expose
    @SerializedName("order_count")
    private int orderCount;
    /**
     * time_first_order and time_last_order are longs and read as 0 when the reply omits them.
     */
    @Expose
    @SerializedName("time_first_order")
    private long timeFirstOrder;
    @Expose
    @SerializedName("time_last_order")
    private long timeLastOrder;
    /**
     * The last order number is kept as a String, so its exact characters are preserved.
     */
    @Expose
    @SerializedName("order_num_last")
    private String orderNumLast;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getZip() {
        return zip;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public boolean isNovice() {
        return isNovice;
    }

    /**
     * Sets isNovice. The name drops the "is" prefix as the boolean accessor pattern does.
     */
    public void setNovice(boolean isNovice) {
        this.isNovice = isNovice;
    }

    public long getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public long getTimeFirstOrder() {
        return timeFirstOrder;
    }

    public void setTimeFirstOrder(long timeFirstOrder) {
        this.timeFirstOrder = timeFirstOrder;
    }

    public long getTimeLastOrder() {
        return timeLastOrder;
    }

    public void setTimeLastOrder(long timeLastOrder) {
        this.timeLastOrder = timeLastOrder;
    }

    public String getOrderNumLast() {
        return orderNumLast;
    }

    /**
     * The last setter. As with the others, it only stores the value and checks nothing.
     */
    public void setOrderNumLast(String orderNumLast) {
        this.orderNumLast = orderNumLast;
    }
}
