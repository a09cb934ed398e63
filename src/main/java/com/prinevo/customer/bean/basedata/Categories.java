/*
 * Holds one category as it arrives in JSON, as DBFlow stores it, and as it travels between Android
 * components in a Parcel. Fields marked @Expose map to JSON keys, and several of them are renamed
 * through @SerializedName. mIsAll and isMore have no @Expose and no table column, so they live
 * only in memory and in the parcel. The sub category list is filled from JSON or the parcel, or on
 * demand from the SubCategory table by matching parent_id to this id. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package com.prinevo.customer.bean.basedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

public class Categories extends BaseModel implements Parcelable,Serializable {
    /**
     * 是否是全部列表项
     */
    boolean mIsAll;
    @Expose
    int code;
    @Expose
    @SerializedName("has_sub")
    boolean hasSub;
    @Expose
    String id;
    @Expose
    @SerializedName("img_url")
    String imgUrl;
    @Expose
    @SerializedName("is_commend")
    boolean isCommend;
    @Expose
    String name;
    @Expose
    @SerializedName("sort_num")
    int sortNum;
    @Expose
    @SerializedName("sub_category")
    List<SubCategory> subCategory;
    @Expose
    @SerializedName("time_update")
    long timeUpdate;
    @Expose
    @SerializedName("sub_words")
    private List subWords;
    @Expose
    @SerializedName("search_placeholder")
    String searchPlaceholder;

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

    public List<SubCategory> getSubCategory() {
        // Both null and empty trigger the query, so if the database holds no rows for this id the
        // list stays empty and every later call queries again.
        if (subCategory == null || subCategory.isEmpty()) {
            // load the sub categories stored for this category
            subCategory = SQLite.select()
                    .from(SubCategory.class)
                    .where(SubCategory_Table.parent_id.eq(id))
                    .queryList();
        }
        return subCategory;
    }

    public void setSubCategory(List<SubCategory> subCategory) {
        this.subCategory = subCategory;
    }

    public String getSearchPlaceholder() {
        return searchPlaceholder;
    }

    public void setSearchPlaceholder(String searchPlaceholder) {
        this.searchPlaceholder = searchPlaceholder;
    }

    public long getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    boolean isMore;

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public boolean isAll() {
        return mIsAll;
    }

    public void setAll(boolean all) {
        mIsAll = all;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel format, and the Parcel constructor reads fields back in
        // exactly this order, so a new field must go at the same position in both.
        dest.writeInt(this.code);
        // Each boolean is written as one byte, 1 or 0, and read back as true for any non-zero
        // byte.
        dest.writeByte(this.hasSub ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.imgUrl);
        dest.writeByte(this.isCommend ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.sortNum);
        // A null list is written as a marker that createTypedArrayList turns back into null, so an
        // unloaded list is still null after unparceling.
        dest.writeTypedList(this.subCategory);
        dest.writeLong(this.timeUpdate);
        dest.writeStringList(this.subWords);
        dest.writeString(this.searchPlaceholder);
        dest.writeByte(this.mIsAll ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMore ? (byte) 1 : (byte) 0);
    }

    /**
     * The table adapter's newInstance uses this to build empty models before filling them from a
     * cursor.
     */
    public Categories() {
    }

    protected Categories(Parcel in) {
        this.code = in.readInt();
        this.hasSub = in.readByte() != 0;
        this.id = in.readString();
        this.imgUrl = in.readString();
        this.isCommend = in.readByte() != 0;
        this.name = in.readString();
        this.sortNum = in.readInt();
        this.subCategory = in.createTypedArrayList(SubCategory.CREATOR);
        this.timeUpdate = in.readLong();
        this.subWords = in.createStringArrayList();
        this.searchPlaceholder = in.readString();
        this.mIsAll = in.readByte() != 0;
        this.isMore = in.readByte() != 0;
    }

    /**
     * Parcelable requires this to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<Categories> CREATOR = new Creator<Categories>() {
        @Override
        public Categories createFromParcel(Parcel source) {
            return new Categories(source);
        }

        @Override
        public Categories[] newArray(int size) {
            return new Categories[size];
        }
    };
}
