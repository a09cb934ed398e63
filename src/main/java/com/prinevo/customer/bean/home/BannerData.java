/*
 * Describes one banner: its image, what it links to, its sort order and position, and several open
 * and close time values, read from JSON through Gson's @Expose and @SerializedName mappings. The
 * same object can be stored through DBFlow's BaseModel and sent between Android components either
 * as a Parcelable or through Java serialization. It can also be shown in a multi-type list
 * adapter, where getItemType tags it as a banner row. The class only stores, returns and parcels
 * these values and does no checking on them.
 */
package com.prinevo.customer.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevo.customer.enums.ItemType;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class BannerData extends BaseModel implements Parcelable, MultiItemEntity, Serializable {


    @Expose
    private String id;

    @Expose
    @SerializedName("img_url")
    private String imgUrl;

    /**
     * Each JSON key in snake case maps to the camel-case field below it; linkUrl takes the same
     * mapping with its annotations in the other order.
     */
    @Expose
    @SerializedName("link_id")
    private String linkId;

    @Expose
    @SerializedName("link_type")
    private int linkType;


    @Expose
    private String title;

    @SerializedName("link_url")
    @Expose
    private String linkUrl;

    @Expose
    @SerializedName("sort_num")
    private int sortNum;

    @Expose
    @SerializedName("time_update")
    private long timeUpdate;

    @Expose
    @SerializedName("position_type")
    private int positionType;

    /**
     * These four time values are longs both in JSON and in the parcel, so they must stay long in
     * writeToParcel and the Parcel constructor.
     */
    @Expose
    @SerializedName("day_time_open")
    private long dayTimeOpen;

    @Expose
    @SerializedName("day_time_close")
    private long dayTimeClose;

    @Expose
    @SerializedName("time_open")
    private long timeOpen;

    @Expose
    @SerializedName("time_close")
    private long timeClose;

    @Expose
    @SerializedName("url_params")
    private String urlParams;


    /**
     * position_id is the last field in the parcel, after urlParams.
     */
    @Expose
    @SerializedName("position_id")
    private String positionId;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setTimeUpdate(long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The parameter keeps the JSON key's snake-case name, but it writes the sortNum field.
     */
    public void setSortNum(int sort_num) {
        this.sortNum = sort_num;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Takes an int and widens it to long, so a value above Integer.MAX_VALUE can only be stored
     * through setTimeUpdate.
     */
    public void setTime_update(int time_update) {
        this.timeUpdate = time_update;
    }

    public long getTimeUpdate() {
        return timeUpdate;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }

    public long getDayTimeOpen() {
        return dayTimeOpen;
    }

    public void setDayTimeOpen(long dayTimeOpen) {
        this.dayTimeOpen = dayTimeOpen;
    }

    public long getDayTimeClose() {
        return dayTimeClose;
    }

    public void setDayTimeClose(long dayTimeClose) {
        this.dayTimeClose = dayTimeClose;
    }

    public long getTimeOpen() {
        return timeOpen;
    }

    public void setTimeOpen(long timeOpen) {
        this.timeOpen = timeOpen;
    }

    public long getTimeClose() {
        return timeClose;
    }

    public void setTimeClose(long timeClose) {
        this.timeClose = timeClose;
    }

    @Override
    public int getItemType() {
        // The adapter uses this value to choose the banner layout for this row.
        return ItemType.BANNER.getType();
    }

    /**
     * Leaves every string field null and every number field zero until Gson, the setters or a
     * parcel fill them.
     */
    public BannerData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fifteen values are written. The Parcel constructor must read the same fields in the same
        // order with matching int, long and string calls, or every later field shifts.
        dest.writeString(this.id);
        dest.writeString(this.imgUrl);
        dest.writeString(this.linkId);
        dest.writeInt(this.linkType);
        dest.writeString(this.title);
        dest.writeString(this.linkUrl);
        dest.writeInt(this.sortNum);
        // timeUpdate goes out as a long even when it was set through the int setter.
        dest.writeLong(this.timeUpdate);
        dest.writeInt(this.positionType);
        dest.writeLong(this.dayTimeOpen);
        dest.writeLong(this.dayTimeClose);
        dest.writeLong(this.timeOpen);
        dest.writeLong(this.timeClose);
        dest.writeString(this.urlParams);
        dest.writeString(this.positionId);
    }

    protected BannerData(Parcel in) {
        // Mirrors writeToParcel field for field. Adding a field means adding it at the same place
        // in both methods.
        this.id = in.readString();
        this.imgUrl = in.readString();
        this.linkId = in.readString();
        this.linkType = in.readInt();
        this.title = in.readString();
        this.linkUrl = in.readString();
        this.sortNum = in.readInt();
        this.timeUpdate = in.readLong();
        this.positionType = in.readInt();
        this.dayTimeOpen = in.readLong();
        this.dayTimeClose = in.readLong();
        this.timeOpen = in.readLong();
        this.timeClose = in.readLong();
        this.urlParams = in.readString();
        this.positionId = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a BannerData from the bytes written by
     * writeToParcel, and newArray for arrays of them.
     */
    public static final Parcelable.Creator<BannerData> CREATOR = new Parcelable.Creator<BannerData>() {
        @Override
        public BannerData createFromParcel(Parcel source) {
            return new BannerData(source);
        }

        @Override
        public BannerData[] newArray(int size) {
            return new BannerData[size];
        }
    };
}
