/*
 * Holds one help Q&A category with an id, name, sort number and deleted and enabled flags. Gson
 * reads it from JSON, and it passes between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must use the same field order.
 */
package com.prinevo.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HelpQACategory implements Parcelable {


    /**
     * id : string
     * name : string
     * sort_num : 0
     * is_deleted : true
     * is_enabled : true
     */

    @Expose
    private String id;
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "sort_num")
    private int sortNum;
    @Expose
    @SerializedName(value = "is_deleted")
    private boolean isDeleted;
    @Expose
    @SerializedName(value = "is_enabled")
    private boolean isEnabled;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Returns isDeleted; the getter is named getDeleted rather than isDeleted.
     */
    public boolean getDeleted() {
        return isDeleted;
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean getEnabled() {
        return isEnabled;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.sortNum);
        // Each boolean takes one byte, 1 for true and 0 for false. The Parcel constructor reads
        // any nonzero byte as true.
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnabled ? (byte) 1 : (byte) 0);
    }

    public HelpQACategory() {
    }

    /**
     * Reads id, name, sortNum, isDeleted and isEnabled in writeToParcel's order, because a Parcel
     * holds values by position only.
     */
    protected HelpQACategory(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.sortNum = in.readInt();
        this.isDeleted = in.readByte() != 0;
        this.isEnabled = in.readByte() != 0;
    }

    /**
     * Android uses this CREATOR to rebuild a HelpQACategory through the protected constructor and
     * to allocate arrays.
     */
    public static final Creator<HelpQACategory> CREATOR = new Creator<HelpQACategory>() {
        @Override
        public HelpQACategory createFromParcel(Parcel source) {
            return new HelpQACategory(source);
        }

        @Override
        public HelpQACategory[] newArray(int size) {
            return new HelpQACategory[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
