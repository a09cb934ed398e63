/*
 * Represents one product line within an order as given by JSON: product identity, batch, int
 * prices and fees, quantity, remark, activity discount and gift details. Gson fills the @Expose
 * fields using the @SerializedName keys. writeToParcel and the Parcel constructor carry all
 * twenty-five fields, including giftCount, which lacks @Expose, between Android components in one
 * fixed order. CREATOR is the entry point Android uses to rebuild an instance from that Parcel.
 */
package com.prinevo.customer.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Parcelable for passing between Android components and also Serializable; every field
 * is a String, a primitive or an ArrayList of String, so Java serialization needs no other types.
 */
public class OrderItem implements Parcelable, Serializable {

    @Expose
    private String id;
    @Expose
    @SerializedName(value="store_id")
    private String storeId;
    @Expose
    @SerializedName(value="ref_type")
	private int refType;
    @Expose
    @SerializedName(value="ref_id")
	private String refId;
    @Expose
    @SerializedName(value="store_product_id")
	private String storeProductId;
    @Expose
    @SerializedName(value="product_id")
	private String productId;
    @Expose
    @SerializedName(value="product_name")
	private String productName;
    @Expose
    @SerializedName(value="main_image")
	private String mainImage;
    @Expose
    @SerializedName(value="batch_id")
	private String batchId;
    @Expose
	private int price;
    @Expose
	private int count;
    @Expose
    @SerializedName(value="product_code")
	private int productCode;
    @Expose
    @SerializedName(value="fee_total")
	private int feeTotal;
    @Expose
    @SerializedName(value="fee_real")
	private int feeReal;
    @Expose
    @SerializedName(value="price_real")
    private int priceReal;
    @Expose
    @SerializedName(value="logistics_type")
    private int logisticsType;
    @Expose
    @SerializedName(value="product_unit_sale")
    private String productUnitSale;
    @Expose
    @SerializedName(value="product_code_upc")
    private String productCodeUpc;
    @Expose
    @SerializedName(value="time_update")
	private long timeUpdate;
	/**
     * 买家留言
     */
    @Expose
    private String remark;


    @Expose
    @SerializedName(value="activity_discount")
    private int activityDiscount;

    /** 是否赠品 */
    @Expose
    @SerializedName(value="is_gift")
    private boolean isGift;
    /** 赠品所属 id */
    @Expose
    @SerializedName(value="gift_belong_to")
    private String giftBelongTo;
    @Expose
    @SerializedName(value="activity_ids")
    private ArrayList<String> activityIds;
    private int giftCount;

    public String getBatchId()
    {
        return batchId;
    }

    public void setBatchId(String batchId)
    {
        this.batchId = batchId;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getRemark()
    {
        return this.remark;
    }

    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    public String getStoreId()
    {
        return this.storeId;
    }

    public void setRefType(int refType)
    {
        this.refType = refType;
    }

    public int getRefType()
    {
        return this.refType;
    }

    public void setRefId(String refId)
    {
        this.refId = refId;
    }

    public String getRefId()
    {
        return this.refId;
    }

    public void setStoreProductId(String storeProductId)
    {
        this.storeProductId = storeProductId;
    }

    public String getStoreProductId()
    {
        return this.storeProductId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getProductId()
    {
        return this.productId;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public String getProductName()
    {
        return this.productName;
    }

    public void setMainImage(String mainImage)
    {
        this.mainImage = mainImage;
    }

    public String getMainImage()
    {
        return this.mainImage;
    }

    public void setPrice(int price)
    {
        this.price = price;
    }

    public int getPrice()
    {
        return this.price;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public int getCount()
    {
        return this.count;
    }

    public void setProductCode(int productCode)
    {
        this.productCode = productCode;
    }

    public int getProductCode()
    {
        return this.productCode;
    }

    public void setFeeTotal(int feeTotal)
    {
        this.feeTotal = feeTotal;
    }

    public int getFeeTotal()
    {
        return this.feeTotal;
    }

    public void setFeeReal(int feeReal)
    {
        this.feeReal = feeReal;
    }

    public int getFeeReal()
    {
        return this.feeReal;
    }

	public void setPriceReal(int priceReal) {
		this.priceReal = priceReal;
	}

	public int getPriceReal() {
		return this.priceReal;
	}

    public void setLogisticsType(int logisticsType)
    {
        this.logisticsType = logisticsType;
    }

    public int getLogisticsType()
    {
        return this.logisticsType;
    }

    public void setProductUnitSale(String productUnitSale)
    {
        this.productUnitSale = productUnitSale;
    }

    public String getProductUnitSale()
    {
        return this.productUnitSale;
    }

    public void setProductCodeUpc(String productCodeUpc)
    {
        this.productCodeUpc = productCodeUpc;
    }

    public String getProductCodeUpc()
    {
        return productCodeUpc;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return this.id;
    }

	public void setTimeUpdate(long timeUpdate) {
		this.timeUpdate = timeUpdate;
	}

	public long getTimeUpdate() {
		return this.timeUpdate;
	}

    public int getActivityDiscount()
    {
        return activityDiscount;
    }

    public void setActivityDiscount(int activityDiscount)
    {
        this.activityDiscount = activityDiscount;
    }

    /**
     * Boolean getter uses the isGift form, unlike getIsGift in OrderCartItem; Gson works on the
     * field, so the key is_gift is unaffected.
     */
    public boolean isGift()
    {
        return isGift;
    }

    public void setGift(boolean gift)
    {
        isGift = gift;
    }

    public String getGiftBelongTo()
    {
        return giftBelongTo;
    }

    public void setGiftBelongTo(String giftBelongTo)
    {
        this.giftBelongTo = giftBelongTo;
    }

    public ArrayList<String> getActivityIds()
    {
        return activityIds;
    }

    /**
     * Keeps the caller's list by reference; unlike OrderCartItem there is no copying overload.
     */
    public void setActivityIds(ArrayList<String> activityIds)
    {
        this.activityIds = activityIds;
    }

    public int getGiftCount()
    {
        return giftCount;
    }

    public void setGiftCount(int giftCount)
    {
        this.giftCount = giftCount;
    }

    /**
     * Android calls createFromParcel to rebuild an item through the protected Parcel constructor;
     * newArray only allocates an empty array of the given size.
     */
    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel source) {
            return new OrderItem(source);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in an order that differs from the declarations in places, for example batchId
     * goes before mainImage; the Parcel constructor must follow this write order, not the field
     * list, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.storeId);
        dest.writeInt(this.refType);
        dest.writeString(this.refId);
        dest.writeString(this.storeProductId);
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.batchId);
        dest.writeString(this.mainImage);
        dest.writeInt(this.price);
        dest.writeInt(this.count);
        dest.writeInt(this.productCode);
        dest.writeInt(this.feeTotal);
        dest.writeInt(this.feeReal);
        dest.writeInt(this.priceReal);
        dest.writeInt(this.logisticsType);
        dest.writeString(this.productUnitSale);
        dest.writeString(this.productCodeUpc);
        dest.writeLong(this.timeUpdate);
        dest.writeString(this.remark);
        dest.writeInt(this.activityDiscount);
        // Parcel here carries the boolean as a byte: 1 for true, 0 for false, and the reader
        // treats any non-zero byte as true.
        dest.writeByte(this.isGift ? (byte) 1 : (byte) 0);
        dest.writeString(this.giftBelongTo);
        // writeStringList marks a null list with a length of -1, which createStringArrayList turns
        // back into null, so null and empty lists stay distinct.
        dest.writeStringList(this.activityIds);
        dest.writeInt(this.giftCount);
    }

    /**
     * Empty constructor used for plain construction and by Gson before it fills the fields.
     */
    public OrderItem() {
    }

    /**
     * Reads every value in the same sequence writeToParcel wrote it; a new field has to be added
     * at the same position in both methods.
     */
    protected OrderItem(Parcel in) {
        this.id = in.readString();
        this.storeId = in.readString();
        this.refType = in.readInt();
        this.refId = in.readString();
        this.storeProductId = in.readString();
        this.productId = in.readString();
        this.productName = in.readString();
        this.batchId = in.readString();
        this.mainImage = in.readString();
        this.price = in.readInt();
        this.count = in.readInt();
        this.productCode = in.readInt();
        this.feeTotal = in.readInt();
        this.feeReal = in.readInt();
        this.priceReal = in.readInt();
        this.logisticsType = in.readInt();
        this.productUnitSale = in.readString();
        this.productCodeUpc = in.readString();
        this.timeUpdate = in.readLong();
        this.remark = in.readString();
        this.activityDiscount = in.readInt();
        this.isGift = in.readByte() != 0;
        this.giftBelongTo = in.readString();
        // createStringArrayList builds a new ArrayList, so the rebuilt item does not share a list
        // with the sender.
        this.activityIds = in.createStringArrayList();
        this.giftCount = in.readInt();
    }
}
