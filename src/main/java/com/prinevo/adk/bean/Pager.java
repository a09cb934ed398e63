/*
 * Paging metadata that Gson fills from snake_case JSON keys on @Expose fields, and that can be
 * passed between Android components as a Parcelable. The four flags travel in the parcel as single
 * bytes, and the parcel constructor must read the fields in exactly the order writeToParcel writes
 * them. Nothing here checks the fields against each other: pageNumber, pageCount and the
 * first/last flags hold whatever values were supplied.
 */
package com.prinevo.adk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pager implements Parcelable {

    /**
     * 当前页第一项
     */
    @Expose
    @SerializedName("first_item_on_page")
    private int firstItemOnPage;

    /**
     * 有下一页
     */
    @Expose
    @SerializedName("has_next_page")
    private boolean hasNextPage;

    /**
     * 有上一页
     */
    @Expose
    @SerializedName("has_previous_page")
    private boolean hasPreviousPage;

    /**
     * 是否第一页
     */
    @Expose
    @SerializedName("is_first_page")
    private boolean isFirstPage;

    /**
     * 是否最后一页
     */
    @Expose
    @SerializedName("is_last_page")
    private boolean isLastPage;

    /**
     * 当前页最后一项
     */
    @Expose
    @SerializedName("last_item_on_page")
    private int lastItemOnPage;

    /**
     * 总页数
     */
    @Expose
    @SerializedName("page_count")
    private int pageCount;

    /**
     * 当前页号
     */
    @Expose
    @SerializedName("page_number")
    private int pageNumber;

    /**
     * 每页条目数
     */
    @Expose
    @SerializedName("page_size")
    private int pageSize;

    /**
     * 总条目数
     */
    @Expose
    @SerializedName("total_item_count")
    private int totalItemCount;

    public void setFirstItemOnPage(int firstItemOnPage) {
        this.firstItemOnPage = firstItemOnPage;
    }

    public int getFirstItemOnPage() {
        return firstItemOnPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * Boolean getters are named getX rather than isX, so they match the setIsX/getIsX pairs used
     * for the is_* fields.
     */
    public boolean getHasNextPage() {
        return hasNextPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    public boolean getHasPreviousPage() {
        return hasPreviousPage;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public boolean getIsFirstPage() {
        return isFirstPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public boolean getIsLastPage() {
        return isLastPage;
    }

    public void setLastItemOnPage(int lastItemOnPage) {
        this.lastItemOnPage = lastItemOnPage;
    }

    public int getLastItemOnPage() {
        return lastItemOnPage;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setTotalItemCount(int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    public int getTotalItemCount() {
        return totalItemCount;
    }


    /**
     * Returns 0 because the parcel carries only ints and bytes, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: first item, the four flags, last item, count, number,
     * size, total. Adding or moving a field means changing the parcel constructor the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.firstItemOnPage);
        // A Parcel has no boolean write used here, so true is written as byte 1 and false as byte
        // 0.
        dest.writeByte(this.hasNextPage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasPreviousPage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFirstPage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLastPage ? (byte) 1 : (byte) 0);
        dest.writeInt(this.lastItemOnPage);
        dest.writeInt(this.pageCount);
        dest.writeInt(this.pageNumber);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.totalItemCount);
    }

    /**
     * A no-argument constructor for Gson and for callers. All fields start at 0 or false.
     */
    public Pager() {
    }

    protected Pager(Parcel in) {
        this.firstItemOnPage = in.readInt();
        // Any non-zero byte reads back as true.
        this.hasNextPage = in.readByte() != 0;
        this.hasPreviousPage = in.readByte() != 0;
        this.isFirstPage = in.readByte() != 0;
        this.isLastPage = in.readByte() != 0;
        this.lastItemOnPage = in.readInt();
        this.pageCount = in.readInt();
        this.pageNumber = in.readInt();
        this.pageSize = in.readInt();
        this.totalItemCount = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR when it unmarshals a Pager.
     */
    public static final Parcelable.Creator<Pager> CREATOR = new Parcelable.Creator<Pager>() {
        @Override
        public Pager createFromParcel(Parcel source) {
            return new Pager(source);
        }

        @Override
        public Pager[] newArray(int size) {
            // Used when an array of Pagers is read from a parcel. The slots stay null until they
            // are filled.
            return new Pager[size];
        }
    };
}
