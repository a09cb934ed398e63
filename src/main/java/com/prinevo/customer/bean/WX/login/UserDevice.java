/*
 * Holds six device and app fields that Gson maps to snake_case JSON keys. The class can also be
 * passed between Android components as a Parcelable and can be stored as Serializable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order and with the
 * same types, because a Parcel holds no field names.
 */
package com.prinevo.customer.bean.WX.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDevice implements Parcelable, Serializable {
    @Expose
    @SerializedName("device_os")
    private int deviceOs = 10;

    @Expose
    @SerializedName("client_id")
    private String clientId;

    @Expose
    @SerializedName("device_id")
    private String deviceId;

    @Expose
    @SerializedName("device_token")
    private String deviceToken;

    @Expose
    @SerializedName("app_id")
    private String appId;

    @Expose
    @SerializedName("app_version")
    private int appVersion;

    public UserDevice() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: an int, four strings, then
     * an int. Reordering one side without the other shifts every later field.
     */
    protected UserDevice(Parcel in) {
        deviceOs = in.readInt();
        clientId = in.readString();
        deviceId = in.readString();
        deviceToken = in.readString();
        appId = in.readString();
        appVersion = in.readInt();
    }

    public void setDeviceOs(int deviceOs) {
        this.deviceOs = deviceOs;
    }

    public int getDeviceOs() {
        return deviceOs;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public int getAppVersion() {
        return appVersion;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceOs);
        dest.writeString(clientId);
        dest.writeString(deviceId);
        dest.writeString(deviceToken);
        dest.writeString(appId);
        dest.writeInt(appVersion);
    }

    /**
     * Android looks up this field to rebuild single objects and arrays from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<UserDevice> CREATOR = new Creator<UserDevice>() {
        @Override
        public UserDevice createFromParcel(Parcel in) {
            return new UserDevice(in);
        }

        @Override
        public UserDevice[] newArray(int size) {
            return new UserDevice[size];
        }
    };
}
