/*
 * Holds two doubles, lng_x and lat_y, that can pass through Android Parcels, Java serialization
 * and Gson. With Gson, the JSON keys are the field names themselves.
 */
package com.prinevo.customer.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 地图上的一个经纬度坐标点
 */
public class Coordinate implements Parcelable, Serializable {
    @Expose
    private double lng_x;
    @Expose
    private double lat_y;

    public double getLng_x() {
        return lng_x;
    }

    public void setLng_x(double lng_x) {
        this.lng_x = lng_x;
    }

    public double getLat_y() {
        return lat_y;
    }

    public void setLat_y(double lat_y) {
        this.lat_y = lat_y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, lng_x first and
        // then lat_y, or the two values swap.
        dest.writeDouble(this.lng_x);
        dest.writeDouble(this.lat_y);
    }

    public Coordinate() {
    }

    protected Coordinate(Parcel in) {
        this.lng_x = in.readDouble();
        this.lat_y = in.readDouble();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<Coordinate> CREATOR = new Creator<Coordinate>() {
        @Override
        public Coordinate createFromParcel(Parcel source) {
            return new Coordinate(source);
        }

        @Override
        public Coordinate[] newArray(int size) {
            return new Coordinate[size];
        }
    };
}
