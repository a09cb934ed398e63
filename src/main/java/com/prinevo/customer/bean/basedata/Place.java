/*
 * Represents a delivery place with its coordinates and the id of the store serving it, filled from
 * JSON by Gson and passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the same eight fields in the same order and types, and CREATOR is how
 * Android rebuilds a Place from a Parcel.
 */
package com.prinevo.customer.bean.basedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A delivery place (a community) and the store that serves it; the current one is kept in the
 * Place table.
 */
public class Place extends BaseModel implements Parcelable, Serializable {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String pinyin;
    @Expose
    @SerializedName("service_store_id")
    private String serviceStoreId;
    @Expose
    private int zip;
    /**
     * Defaults to 0.0 when lng_x is missing, as latY does for lat_y, so a missing coordinate
     * cannot be told apart from 0.0.
     */
    @Expose
    @SerializedName("lng_x")
    private double lngX;
    @Expose
    @SerializedName("lat_y")
    private double latY;
    @Expose
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getServiceStoreId() {
        return serviceStoreId;
    }

    public void setServiceStoreId(String serviceStoreId) {
        this.serviceStoreId = serviceStoreId;
    }

    public int getZip() {
        return zip;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public double getLngX() {
        return lngX;
    }

    public void setLngX(double lngX) {
        this.lngX = lngX;
    }

    public double getLatY() {
        return latY;
    }

    public void setLatY(double latY) {
        this.latY = latY;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Leaves every field null or zero; setters or Gson fill it afterwards.
     */
    public Place() {
    }

    /**
     * Reads four strings, an int, two doubles and a final string in writeToParcel's order;
     * reordering one read shifts every later value.
     */
    protected Place(Parcel in) {
        id = in.readString();
        name = in.readString();
        pinyin = in.readString();
        serviceStoreId = in.readString();
        zip = in.readInt();
        lngX = in.readDouble();
        latY = in.readDouble();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(pinyin);
        dest.writeString(serviceStoreId);
        dest.writeInt(zip);
        dest.writeDouble(lngX);
        dest.writeDouble(latY);
        dest.writeString(address);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a Place and newArray to create typed arrays of it.
     */
    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
