/*
 * Holds one receiver address with contact details, location, tag, default and service flags, a
 * nested Place and an id. Fields carry Expose but no SerializedName, so Gson uses the underscored
 * field names as JSON keys. The object can travel in a Parcel and is also Serializable;
 * writeToParcel and the Parcel constructor must list the fields in the same order.
 */
package com.prinevo.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.prinevo.customer.bean.basedata.Place;

import java.io.Serializable;

public class ReceiverAddress implements Parcelable, Serializable {
    @Expose
    private String user_id;     //所属用户Id
    @Expose
    private String name;        //姓名
    @Expose
    private String mobile;      //手机号
    @Expose
    private String address;     //收货地址
    @Expose
    private String building_room_num;                   //门牌号码
    /**
     * lat_y and lng_x are plain doubles, so an address without coordinates reads as 0.0, 0.0.
     */
    @Expose
    private double lat_y;       //纬度
    @Expose
    private double lng_x;       //经度
    @Expose
    private int tag;            //地址标签
    @Expose
    private boolean is_default; //是否默认收货地址
    @Expose
    private String service_store_id;            //指定给该店服务
    /**
     * Place is written with writeParcelable and restored with Place's class loader, so it must
     * itself be Parcelable; serialising this object with a non-null place also serialises the
     * Place.
     */
    @Expose
    private Place place;
    @Expose
    private int sex;            //性别
    @Expose
    private String id;           //地址id
    @Expose
    private boolean is_in_service;      //是否在服务区域

    public void setAddress(String address) {
        this.address = address;
    }
    public String getAddress() {
        return address;
    }

    public void setBuilding_room_num(String building_room_num) {
        this.building_room_num = building_room_num;
    }
    public String getBuilding_room_num() {
        return building_room_num;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }
    public boolean getIs_default() {
        return is_default;
    }

    public void setIs_in_service(boolean is_in_service) {
        this.is_in_service = is_in_service;
    }
    public boolean getIs_in_service() {
        return is_in_service;
    }

    public void setLat_y(double lat_y) {
        this.lat_y = lat_y;
    }
    public double getLat_y() {
        return lat_y;
    }

    public void setLng_x(double lng_x) {
        this.lng_x = lng_x;
    }
    public double getLng_x() {
        return lng_x;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getMobile() {
        return mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setPlace(Place place) {
        this.place = place;
    }
    public Place getPlace() {
        return place;
    }

    public void setService_store_id(String service_store_id) {
        this.service_store_id = service_store_id;
    }
    public String getService_store_id() {
        return service_store_id;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getUser_id() {
        return user_id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match ReceiverAddress(Parcel) field for field; a change on one side
        // shifts every value read after it.
        dest.writeString(this.user_id);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.address);
        dest.writeString(this.building_room_num);
        dest.writeDouble(this.lat_y);
        dest.writeDouble(this.lng_x);
        dest.writeInt(this.tag);
        // Booleans are written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.is_default ? (byte) 1 : (byte) 0);
        dest.writeString(this.service_store_id);
        // writeParcelable also writes a null place, which reads back as null.
        dest.writeParcelable(this.place, flags);
        dest.writeInt(this.sex);
        dest.writeString(this.id);
        dest.writeByte(this.is_in_service ? (byte) 1 : (byte) 0);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one;
     * callers that write new ReceiverAddress() depend on it.
     */
    public ReceiverAddress() {
    }

    protected ReceiverAddress(Parcel in) {
        this.user_id = in.readString();
        this.name = in.readString();
        this.mobile = in.readString();
        this.address = in.readString();
        this.building_room_num = in.readString();
        this.lat_y = in.readDouble();
        this.lng_x = in.readDouble();
        this.tag = in.readInt();
        // Any non-zero byte reads back as true, matching the 1 or 0 written above.
        this.is_default = in.readByte() != 0;
        this.service_store_id = in.readString();
        // Place's class loader lets the Parcel find the Place creator.
        this.place = in.readParcelable(Place.class.getClassLoader());
        this.sex = in.readInt();
        this.id = in.readString();
        this.is_in_service = in.readByte() != 0;
    }

    /**
     * Rebuilds an address through the protected Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<ReceiverAddress> CREATOR = new Creator<ReceiverAddress>() {
        @Override
        public ReceiverAddress createFromParcel(Parcel source) {
            return new ReceiverAddress(source);
        }

        @Override
        public ReceiverAddress[] newArray(int size) {
            return new ReceiverAddress[size];
        }
    };
}
