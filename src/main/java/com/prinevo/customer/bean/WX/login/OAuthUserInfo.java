/*
 * Holds a WeChat authorisation profile that the caller fills through setters and Gson turns into
 * JSON. Each field goes under its own name except userDevice, which is keyed user_device. Only
 * openid and headimgurl can be read back.
 */
package com.prinevo.customer.bean.WX.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The WeChat profile returned by the WeChat authorisation (open id, union id, nickname, sex 1 man /
 * 2 woman, region, avatar url), sent with the device to log in through WeChat.
 */
public class OAuthUserInfo {
    @Expose
    private String openid;
    @Expose
    private String unionid;
    @Expose
    private String nickname;
    /**
     * An int, so an unset sex is sent as 0, while String fields left null are omitted by Gson
     * unless serializeNulls is enabled.
     */
    @Expose
    private int sex;
    @Expose
    private String province;
    @Expose
    private String city;
    @Expose
    private String country;
    @Expose
    private String headimgurl;
    /**
     * Stays null, and so out of the default JSON, until setUserDevice is called.
     */
    @Expose
    @SerializedName("user_device")
    private UserDevice userDevice;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setUserDevice(UserDevice userDevice) {
        this.userDevice = userDevice;
    }
}
