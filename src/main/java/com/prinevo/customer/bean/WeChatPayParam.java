/*
 * Receives the signed WeChat Pay parameters from JSON and exposes them read-only. Gson fills each
 * field from the lowercase key named beside it, and the getters hand the values on unchanged.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * WeChat Pay parameters of an unified order, as the server signs them for the app: everything a
 * WeChat OpenSDK PayReq needs.
 */
public class WeChatPayParam {
    @Expose
    @SerializedName("appid")
    private String appId;
    @Expose
    @SerializedName("partnerid")
    private String partnerId;
    @Expose
    @SerializedName("prepayid")
    private String prepayId;
    /**
     * Stored as packageValue because package is a Java keyword, while the JSON key stays
     * "package".
     */
    @Expose
    @SerializedName("package")
    private String packageValue;
    @Expose
    @SerializedName("noncestr")
    private String nonceStr;
    /**
     * Kept as a String, so the timestamp is passed on exactly as the server sent it.
     */
    @Expose
    @SerializedName("timestamp")
    private String timeStamp;
    @Expose
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
