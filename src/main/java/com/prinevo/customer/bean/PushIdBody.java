/*
 * Carries app, device, push token and user fields as one Gson body, each mapped by SerializedName
 * to a snake_case JSON key and marked with Expose. The class only stores values and checks none of
 * them, so fields that are never set keep Java defaults: null for strings, 0 for numbers and false
 * for isLocked.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushIdBody {
    @Expose
    @SerializedName("app_id")
    private String appId; // 应用程序ID
    /**
     * appVersion is numeric (a long), not a version string.
     */
    @Expose
    @SerializedName("app_version")
    private long appVersion; // 版本号
    @Expose
    @SerializedName("client_id")
    private String clientId;
    @Expose
    @SerializedName("device_id")
    private String deviceId; // 设备标识
    /**
     * deviceOs and pushChannel are plain ints with no enum check here, so any int the caller sets
     * is sent.
     */
    @Expose
    @SerializedName("device_os")
    private int deviceOs; // 操作系统
    @Expose
    @SerializedName("device_token")
    private String deviceToken; // 推送服务标识
    /**
     * The JSON key is is_locked, set by SerializedName, so the accessor names isLocked and
     * setLocked do not affect the mapping.
     */
    @Expose
    @SerializedName("is_locked")
    private boolean isLocked; // 是否被锁定
    @Expose
    @SerializedName("push_channel")
    private int pushChannel; // 推送渠道
    /**
     * timeCreate and timeToken are longs stored unchanged; nothing here derives them.
     */
    @Expose
    @SerializedName("time_create")
    private long timeCreate; // 该 clientID 首次生成的时间
    @Expose
    @SerializedName("time_token")
    private long timeToken;
    @Expose
    @SerializedName("user_id")
    private String userId; // 用户 ID
    @Expose
    @SerializedName("user_type")
    private long userType; // 用户类型

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(long appVersion) {
        this.appVersion = appVersion;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceOs() {
        return deviceOs;
    }

    public void setDeviceOs(int deviceOs) {
        this.deviceOs = deviceOs;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * The boolean getter is named isLocked and the setter setLocked, while the field itself keeps
     * the is prefix.
     */
    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public int getPushChannel() {
        return pushChannel;
    }

    public void setPushChannel(int pushChannel) {
        this.pushChannel = pushChannel;
    }

    public long getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public long getTimeToken() {
        return timeToken;
    }

    public void setTimeToken(long timeToken) {
        this.timeToken = timeToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getUserType() {
        return userType;
    }

    public void setUserType(long userType) {
        this.userType = userType;
    }
}
