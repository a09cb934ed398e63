/*
 * Describes one sellable batch of a product: its id, tag and tag text, stock, price, expiry and
 * delivery window times, description and a chosen count. Gson fills the same object from JSON,
 * Batch_Table stores it in SQLite as a DBFlow model, and it travels between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must keep the same field order, since a
 * Parcel holds values by position only.
 */
package com.prinevo.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Batch extends BaseModel implements Parcelable {

    @Expose
    @SerializedName(value = "batch_id")
    private String batchId;
    @Expose
    @SerializedName(value = "spread_tag")
    private int spreadTag;
    @Expose
    @SerializedName(value = "spread_tag_desc")
    private String spreadTagDesc;
    @Expose
    @SerializedName(value = "stock_quantity")
    private int stockQuantity;
    @Expose
    @SerializedName(value = "price")
    private int price;
    @Expose
    private int selectCount;

    @Expose
    @SerializedName(value = "time_expired")
    private long timeExpired;


    @Expose
    @SerializedName(value = "time_earliest_delivery")
    private long timeEarliestDelivery;

    @Expose
    @SerializedName(value = "time_last_delivery")
    private long timeLastDelivery;


    @Expose
    @SerializedName(value = "description")
    private String description;

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public int getSpreadTag() {
        return spreadTag;
    }

    public void setSpreadTag(int spreadTag) {
        this.spreadTag = spreadTag;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public long getTimeExpired() {
        return timeExpired;
    }

    public void setTimeExpired(long timeExpired) {
        this.timeExpired = timeExpired;
    }


    public long getTimeEarliestDelivery() {
        return timeEarliestDelivery;
    }

    public void setTimeEarliestDelivery(long timeEarliestDelivery) {
        this.timeEarliestDelivery = timeEarliestDelivery;
    }

    public long getTimeLastDelivery() {
        return timeLastDelivery;
    }

    public void setTimeLastDelivery(long timeLastDelivery) {
        this.timeLastDelivery = timeLastDelivery;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    /**
     * Batch_Table.newInstance relies on this no-argument constructor to create models before
     * loadFromCursor fills them.
     */
    public Batch() {
    }

    /**
     * Write order is batchId, spreadTag, spreadTagDesc, stockQuantity, price, timeExpired,
     * selectCount, timeEarliestDelivery, timeLastDelivery, description. It differs from the
     * declaration order, so a new field must go in at the same spot here and in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.batchId);
        dest.writeInt(this.spreadTag);
        dest.writeString(this.spreadTagDesc);
        dest.writeInt(this.stockQuantity);
        dest.writeInt(this.price);
        dest.writeLong(this.timeExpired);
        dest.writeInt(this.selectCount);
        dest.writeLong(this.timeEarliestDelivery);
        dest.writeLong(this.timeLastDelivery);
        dest.writeString(this.description);
    }

    /**
     * Reading an int where a long was written would shift and corrupt every later value, because
     * the Parcel stores no field names.
     */
    protected Batch(Parcel in) {
        this.batchId = in.readString();
        this.spreadTag = in.readInt();
        this.spreadTagDesc = in.readString();
        this.stockQuantity = in.readInt();
        this.price = in.readInt();
        // same order as writeToParcel
        this.timeExpired = in.readLong();
        this.selectCount = in.readInt();
        this.timeEarliestDelivery = in.readLong();
        this.timeLastDelivery = in.readLong();
        this.description = in.readString();
    }

    public String getSpreadTagDesc() {
        return spreadTagDesc;
    }

    public void setSpreadTagDesc(String spreadTagDesc) {
        this.spreadTagDesc = spreadTagDesc;
    }

    private String storeProductId;

    public String getStoreProductId() {
        return storeProductId;
    }

    public void setStoreProductId(String storeProductId) {
        this.storeProductId = storeProductId;
    }

    /**
     * Android uses this CREATOR to rebuild a Batch from a Parcel through the protected constructor
     * and to allocate Batch arrays.
     */
    public static final Creator<Batch> CREATOR = new Creator<Batch>() {
        @Override
        public Batch createFromParcel(Parcel source) {
            return new Batch(source);
        }

        @Override
        public Batch[] newArray(int size) {
            return new Batch[size];
        }
    };
}
