/*
 * Login request body for Gson, holding a phone number, a verification code and a device record
 * under the JSON keys phone, vercode and user_device.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevo.customer.bean.WX.login.UserDevice;

public class LoginParam {

    @Expose
    @SerializedName(value = "phone")
    private String phoneNum;
    @Expose
    @SerializedName(value = "vercode")
    private String verifyCode;
    @Expose
    @SerializedName(value = "user_device")
    private UserDevice userDevice;

    /**
     * Stores the arguments as given, with no null checks.
     */
    public LoginParam(String phoneNum, String verifyCode, UserDevice userDevice) {
        this.phoneNum = phoneNum;
        this.verifyCode = verifyCode;
        this.userDevice = userDevice;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public UserDevice getUserDevice() {
        return userDevice;
    }

    public void setUserDevice(UserDevice userDevice) {
        this.userDevice = userDevice;
    }
}
