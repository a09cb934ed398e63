/*
 * Represents a sub-category read by Gson from JSON, with fields for its id, name, parent id, image
 * URL, flags, sort number, search placeholder, update time and a list of sub words. It is
 * Parcelable so Android can pass it between components, and Serializable for Java serialization.
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order,
 * because a Parcel has no field names. A field added to one of the two must be added to the other
 * at the same position.
 */
package com.prinevo.customer.bean.basedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

public class SubCategory extends BaseModel implements Parcelable, Serializable {
    @Expose
    @SerializedName("parent_id")
    String parent;
    @Expose
    @SerializedName("img_url")
    String imgUrl;
    @Expose
    int code;
    @Expose
    @SerializedName("has_sub")
    boolean hasSub;
    @Expose
    String id;
    @Expose
    String name;
    @Expose
    @SerializedName("is_commend")
    boolean isCommend;
    @Expose
    @SerializedName("sub_words")
    private List subWords;

    /**
     * Android finds Parcelable types through a static field named CREATOR. createFromParcel
     * rebuilds an instance through the protected constructor, and newArray supplies typed arrays
     * of the requested size.
     */
    public static final Creator<SubCategory> CREATOR = new Creator<SubCategory>() {
        @Override
        public SubCategory createFromParcel(Parcel in) {
            return new SubCategory(in);
        }

        @Override
        public SubCategory[] newArray(int size) {
            return new SubCategory[size];
        }
    };


    public List getSubWords() {
        return subWords;
    }

    public void setSubWords(List subWords) {
        this.subWords = subWords;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isHasSub() {
        return hasSub;
    }

    public void setHasSub(boolean hasSub) {
        this.hasSub = hasSub;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean is_commend() {
        return isCommend;
    }

    public void setCommend(boolean commend) {
        isCommend = commend;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public long getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    @Expose
    @SerializedName("sort_num")
    int sortNum;

    @Expose
    @SerializedName("search_placeholder")
    String searchPlaceholder;

    @Expose
    @SerializedName("time_update")
    long timeUpdate;

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is code, hasSub, id, imgUrl, isCommend, name, sortNum, subWords,
        // searchPlaceholder, timeUpdate, parent. The constructor below reads in exactly this
        // order.
        dest.writeInt(this.code);
        // Parcel has no boolean writer in this form, so each flag travels as one byte, 1 for true
        // and 0 for false.
        dest.writeByte(this.hasSub ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.imgUrl);
        dest.writeByte(this.isCommend ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.sortNum);
        // subWords is a raw List, but writeStringList needs String elements. On read it comes back
        // as an ArrayList of strings, and a null list comes back as null.
        dest.writeStringList(this.subWords);
        dest.writeString(this.searchPlaceholder);
        dest.writeLong(this.timeUpdate);
        dest.writeString(this.parent);
    }


    /**
     * A no-argument constructor lets Gson and other reflection-based code build an empty instance
     * before setting fields.
     */
    public SubCategory() {
    }

    /**
     * Each read mirrors writeToParcel in position. A byte is decoded as true for any nonzero
     * value.
     */
    protected SubCategory(Parcel in) {
        this.code = in.readInt();
        this.hasSub = in.readByte() != 0;
        this.id = in.readString();
        this.imgUrl = in.readString();
        this.isCommend = in.readByte() != 0;
        this.name = in.readString();
        this.sortNum = in.readInt();
        this.subWords = in.createStringArrayList();
        this.searchPlaceholder = in.readString();
        this.timeUpdate = in.readLong();
        this.parent = in.readString();
    }

    public String getSearchPlaceholder() {
        return searchPlaceholder;
    }

    public void setSearchPlaceholder(String searchPlaceholder) {
        this.searchPlaceholder = searchPlaceholder;
    }
}
