/*
 * Holds an authentication token with its user, open id and timing fields, read from and written to
 * JSON by Gson; it extends DBFlow's BaseModel and can be written by Java serialization. Plain
 * getters and setters only, with no validation or expiry check.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class UserToken extends BaseModel implements Serializable {

    @Expose @SerializedName("expires_in") private int expiresIn;     //过期时间
    @Expose @SerializedName("open_id") private String openId;        //用户在当前APP下的opendId
    @Expose @SerializedName("time_expires") private long timeExpires;    //过期时期
    @Expose @SerializedName("time_token") private long timeToken;     //取得token的时间
    @Expose private String token;           //鉴权token
    @Expose @SerializedName("user_id") private String userId;      //用户id

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public int getExpiresIn() {
        return this.expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return this.openId;
    }

    public void setTimeExpires(long timeExpires) {
        this.timeExpires = timeExpires;
    }

    public long getTimeExpires() {
        return this.timeExpires;
    }

    public void setTimeToken(long timeToken) {
        this.timeToken = timeToken;
    }

    public long getTimeToken() {
        return this.timeToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
