/*
 * Holds one store product as Gson reads it from JSON, stores it as a DBFlow model, passes it
 * between Android components as a Parcel, and shows it as a product row in a multi-type list
 * adapter. The buyer's addable stock is derived in steps. The raw stock, or the selected batch's
 * stock, is first adjusted by a valid activity that ItemActivityManager finds. That activity's
 * maximum gift is then subtracted. The stock methods share the activityIds list and may set it to
 * null, so a later call can return a different result. Batches come from JSON or, when absent,
 * from the local Batch table matched on storeProductId.
 */
package com.prinevo.customer.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevo.customer.bean.Addable;
import com.prinevo.customer.bean.Batch;
import com.prinevo.customer.bean.Batch_Table;
import com.prinevo.customer.bean.ItemActivity;
import com.prinevo.customer.enums.ItemType;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.enums.PurchaseType;
import com.prinevo.customer.global.ItemActivityManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 商品信息
 */
public class ProductInfo extends BaseModel implements Parcelable, MultiItemEntity, Addable {
    @SerializedName("product_id")
    @Expose
    private String productId;
    /**
     * The JSON "id" is stored here, not in productId. It is the key that getSellBatches uses to
     * find local Batch rows.
     */
    @SerializedName("id")
    @Expose
    private String storeProductId;
    @SerializedName("store_id")
    @Expose
    private String storeId;
    @SerializedName("store_name")
    @Expose
    private String storeName;
    @Expose
    private int price;
    @SerializedName("stock_quantity")
    @Expose
    private int stockQuantity;
    @SerializedName("spread_tag")
    @Expose
    private int spreadTag;
    @Expose
    @SerializedName("is_commend")
    private boolean isCommend;
    @Expose
    private String name;
    /**
     * Starts as an empty string rather than null when the JSON has no sub_title. After
     * unparcelling it holds whatever was written, which may be null.
     */
    @SerializedName("sub_title")
    @Expose
    private String subTitle = "";
    @Expose
    private String spec;
    @SerializedName("main_image")
    @Expose
    private String mainImage;
    @SerializedName("market_price")
    @Expose
    private int marketPrice;
    @Expose
    private String origin;

    @Expose
    private boolean isArriveReminder;
    @Expose
    private String arriveReminderId;
    @SerializedName("storage_condition")
    @Expose
    private String storageCondition;
    @SerializedName("custom_tag_background_color")
    @Expose
    private String customTagBackgroundColor;
    @SerializedName("custom_tag_text")
    @Expose
    private String customTagText;
    @SerializedName("custom_tag_is_enabled")
    @Expose
    private boolean customTagIsEnabled;
    @SerializedName("product_desc")
    @Expose
    private String productDesc;
    /**
     * Raw List. The Parcel code reads and writes it as a list of strings, and getOrderRemarks
     * hands it out as List<String>.
     */
    @SerializedName("order_remarks")
    @Expose
    private List orderRemarks;
    /**
     * 多批次商品
     */
    @SerializedName("sell_batches")
    @Expose
    private List<Batch> sellBatches;
    /**
     * 详情
     */
    @SerializedName("detail")
    @Expose
    private String detail;
    /**
     * 用户是否点赞 true 是， false 否
     */
    @SerializedName("is_like")
    @Expose
    private boolean isLike;
    @SerializedName("purchase_type")
    @Expose
    private int purchaseType;
    @SerializedName("reservation_rule")
    @Expose
    private ReservationRule reservationRule;
    @SerializedName("upload_images")
    @Expose
    private List<UploadImage> uploadImages = null;

    /**
     * 购买数
     */
    @SerializedName("count")
    @Expose
    private int buyQuantity;

    /**
     * Read by every activity-aware stock and gift method. getStockQuantityWithActivity sets it to
     * null when the activity leaves zero stock, and after that the product is priced and counted
     * as if it had no activity.
     */
    @SerializedName("activity_ids")
    @Expose
    private List activityIds;

    /**
     * The batch chosen for this product. It has no Expose annotation but is written to the Parcel,
     * and isCrazyDiscount prefers its spread tag over the product's.
     */
    private Batch batch;
    /**
     * groupName, sceneDiscoveryId and position have no Expose annotation and are not written to
     * the Parcel, so they come back at their defaults after unparcelling.
     */
    private String groupName;
    /**
     * 场景化发现Id
     */
    private String sceneDiscoveryId;
    private int position;

    @SerializedName("share_url")
    @Expose
    private String shareUrl;
    @SerializedName("share_title")
    @Expose
    private String shareTitle;
    @SerializedName("share_content")
    @Expose
    private String shareContent;

    /**
     * Lazily fills the batch list. A null or empty list triggers a query, and the query's result
     * replaces the field. If the local table has no matching rows, the list stays empty and every
     * later call queries again.
     */
    @Override
    public List<Batch> getSellBatches() {
        // 没有批次数据时从本地数据库按门店商品ID查询
        if (this.sellBatches == null || this.sellBatches.isEmpty()) {
            this.sellBatches = SQLite.select().from(Batch.class).where(Batch_Table.storeProductId.eq(storeProductId)).queryList();
        }
        return this.sellBatches;
    }

    public static Creator<ProductInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public boolean isReserve() {
        // True only when purchaseType equals the RESERVE code. Any other or unset value, including
        // 0 from missing JSON, counts as not a reservation.
        return getPurchaseType() == PurchaseType.RESERVE.getCode();
    }

    public ProductInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read and corrupts the object.
     */
    protected ProductInfo(Parcel in) {
        productId = in.readString();
        storeProductId = in.readString();
        storeId = in.readString();
        storeName = in.readString();
        price = in.readInt();
        stockQuantity = in.readInt();
        spreadTag = in.readInt();
        isCommend = in.readByte() != 0;
        name = in.readString();
        subTitle = in.readString();
        spec = in.readString();
        mainImage = in.readString();
        marketPrice = in.readInt();
        origin = in.readString();
        isArriveReminder = in.readByte() != 0;
        arriveReminderId = in.readString();
        // The image list is read here, between arriveReminderId and storageCondition, to mirror
        // the write order, not the order of the field declarations.
        uploadImages = in.createTypedArrayList(UploadImage.CREATOR);
        storageCondition = in.readString();
        customTagBackgroundColor = in.readString();
        customTagText = in.readString();
        customTagIsEnabled = in.readByte() != 0;
        productDesc = in.readString();
        orderRemarks = in.createStringArrayList();
        sellBatches = in.createTypedArrayList(Batch.CREATOR);
        detail = in.readString();
        isLike = in.readByte() != 0;
        purchaseType = in.readInt();
        // Nested parcelables are read with their own class loader and may come back null, because
        // writeParcelable accepts null.
        reservationRule = in.readParcelable(ReservationRule.class.getClassLoader());
        buyQuantity = in.readInt();
        activityIds = in.createStringArrayList();
        batch = in.readParcelable(Batch.class.getClassLoader());
        shareUrl = in.readString();
        shareTitle = in.readString();
        shareContent = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel. getCREATOR exposes the same object.
     */
    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };

    @Override
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getStoreProductId() {
        return storeProductId;
    }

    public void setStoreProductId(String storeProductId) {
        this.storeProductId = storeProductId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    @Override
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    /**
     * 活动库存为0时清除活动ID，退回商品库存
     */
    @Override
    public int getStockQuantityWithActivity() {
        // A null or empty activity list skips activity lookup and returns the raw product stock.
        if (activityIds != null && activityIds.size() > 0) {
            final ItemActivity activity = ItemActivityManager.getInstance().findValidActivity(activityIds);
            // The activity-adjusted stock comes from ItemActivityManager and can differ from the
            // raw stock.
            final int stockQuantityWithActivity =  ItemActivityManager.adjustForActivity(activity, getStockQuantity());
            // When the adjusted stock is 0, the activity ids are dropped and the raw stock is
            // returned. For example, raw stock 8 with an exhausted activity returns 8, and all
            // later stock and gift calls ignore the activity.
            if (stockQuantityWithActivity == 0) {
                activityIds = null;
                return getStockQuantity();
            } else {
                return stockQuantityWithActivity;
            }
        } else {
            return getStockQuantity();
        }
    }

    /**
     * Batch version of the method above. A null batch falls back to the product-level result.
     * Otherwise the batch's stock is adjusted in the same way, and activityIds is again cleared
     * when the result is 0.
     */
    public int getStockQuantityWithActivity(final Batch batch) {
        if (batch != null) {
            if (activityIds != null && activityIds.size() > 0) {
                final ItemActivity activity = ItemActivityManager.getInstance().findValidActivity(activityIds);
                final int stockQuantityWithActivity =  ItemActivityManager.adjustForActivity(activity, batch.getStockQuantity());
                if (stockQuantityWithActivity == 0) {
                    activityIds = null;
                    return batch.getStockQuantity();
                } else {
                    return stockQuantityWithActivity;
                }
            } else {
                return batch.getStockQuantity();
            }
        } else {
            return getStockQuantity();
        }
    }

    @Override
    public int getMaxGiftWithActivity() {
        // Returns 0 unless there are activity ids and a valid activity is found. The gift value is
        // computed from the activity-adjusted raw stock, not from the stored stock.
        if (activityIds != null && activityIds.size() > 0) {
            final ItemActivity activity = ItemActivityManager.getInstance().findValidActivity(activityIds);
            if (activity != null) {
                return ItemActivityManager.computeGiftValue(activity, ItemActivityManager.adjustForActivity(activity, stockQuantity));
            }
        }
        return 0;
    }

    /**
     * Uses the batch's stock when a batch and a valid activity exist. In every other case it falls
     * back to the product-level gift, which is 0 when there are no activity ids.
     */
    public int getMaxGiftWithActivity(final Batch batch) {
        if (batch != null) {
            if (activityIds != null && activityIds.size() > 0) {
                final ItemActivity activity = ItemActivityManager.getInstance().findValidActivity(activityIds);
                if (activity != null) {
                    return ItemActivityManager.computeGiftValue(activity, ItemActivityManager.adjustForActivity(activity, batch.getStockQuantity()));
                }
            }
        }
        return getMaxGiftWithActivity();
    }

    @Override
    public int getAddableStockQuantity() {
        // The order matters here. The stock call runs first and may clear activityIds, after which
        // the gift call returns 0. For example, if the adjusted stock is 0 and the raw stock is 8,
        // the result is 8 - 0 = 8. With an adjusted stock of 5 and a gift of 2, the result is 3.
        return getStockQuantityWithActivity() - getMaxGiftWithActivity();
    }

    public int getAddableStockQuantity(final Batch batch) {
        // Same subtraction with batch stock. A null batch reduces to the product-level figures on
        // both sides.
        return getStockQuantityWithActivity(batch) - getMaxGiftWithActivity(batch);
    }

    public int getSpreadTag() {
        return spreadTag;
    }

    public void setSpreadTag(int spreadTag) {
        this.spreadTag = spreadTag;
    }

    public boolean isCommend() {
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

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getStorageCondition() {
        return storageCondition;
    }

    public void setStorageCondition(String storageCondition) {
        this.storageCondition = storageCondition;
    }

    public String getCustomTagBackgroundColor() {
        return customTagBackgroundColor;
    }

    public void setCustomTagBackgroundColor(String customTagBackgroundColor) {
        this.customTagBackgroundColor = customTagBackgroundColor;
    }

    public String getCustomTagText() {
        return customTagText;
    }

    public void setCustomTagText(String customTagText) {
        this.customTagText = customTagText;
    }

    public int getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    @Override
    public ReservationRule getReservationRule() {
        return reservationRule;
    }

    public void setReservationRule(ReservationRule reservationRule) {
        this.reservationRule = reservationRule;
    }

    public int getBuyQuantity() {
        return buyQuantity;
    }

    public void setBuyQuantity(int buyQuantity) {
        this.buyQuantity = buyQuantity;
    }

    /**
     * @return 到货提醒的id
     */
    public String getArriveReminderId() {
        return arriveReminderId;
    }

    public void setArriveReminderId(String arriveReminderId) {
        this.arriveReminderId = arriveReminderId;
    }

    public boolean isArriveReminder() {
        return isArriveReminder;
    }

    public void setArriveReminder(boolean arriveReminder) {
        isArriveReminder = arriveReminder;
    }

    public List<UploadImage> getUploadImages() {
        return uploadImages;
    }

    public void setUploadImages(List<UploadImage> uploadImages) {
        this.uploadImages = uploadImages;
    }

    @Override
    public List<String> getOrderRemarks() {
        return orderRemarks;
    }

    public void setOrderRemarks(List<String> orderRemarks) {
        this.orderRemarks = orderRemarks;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * 是否有标签
     */
    public boolean isCustomTagIsEnabled() {
        return customTagIsEnabled;
    }

    /**
     * 是否有标签
     */
    public void setCustomTagIsEnabled(boolean customTagIsEnabled) {
        this.customTagIsEnabled = customTagIsEnabled;
    }

    @Override
    public int getItemType() {
        // Every instance reports the same adapter view type, so the list adapter always binds it
        // with the product item layout.
        return ItemType.PRODUCT_ITEM.getType();
    }

    public String getProductDesc() {
        return productDesc;
    }

    @Override
    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * 用户是否点赞 true 是， false 否
     */
    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isNoviceExclusive() {
        return getSpreadTag() == ProductSpreadTag.NOVICE_EXCLUSIVE.getCode();
    }

    public boolean isCrazyDiscount() {
        // When a batch is selected, only the batch's spread tag decides and the product's own tag
        // is ignored.
        if (getBatch() != null) {
            return getBatch().getSpreadTag() == ProductSpreadTag.CRAZY_DISCOUNT.getCode();
        } else {
            return getSpreadTag() == ProductSpreadTag.CRAZY_DISCOUNT.getCode();
        }
    }

    public boolean isPositiveStock() {
        // Depends on getAddableStockQuantity, so calling it can also clear activityIds.
        return getAddableStockQuantity() > 0;
    }

    /**
     * 多批次
     */
    public void setSellBatches(List<Batch> sellBatches) {
        this.sellBatches = sellBatches;
    }

    /**
     * 选中批次
     */
    public Batch getBatch() {
        return batch;
    }

    /**
     * 判断当前是否存在批次
     */
    public boolean hasBatch() {
        return batch != null;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    /**
     * 是否多批次sku 的 商品
     */
    public boolean isMultiBatch() {
        // Can trigger the local database query in getSellBatches. When the table has no matching
        // rows, it queries twice per call.
        return getSellBatches() != null && getSellBatches().size() > 0;
    }

    public List<String> getActivityIds() {
        return activityIds;
    }

    public void setActivityIds(List<String> activityIds) {
        this.activityIds = activityIds;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order below is the contract that the Parcel constructor reads back. groupName,
     * sceneDiscoveryId and position are left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(storeProductId);
        dest.writeString(storeId);
        dest.writeString(storeName);
        dest.writeInt(price);
        dest.writeInt(stockQuantity);
        dest.writeInt(spreadTag);
        // Booleans travel as a byte, 1 for true and 0 for false, and are read back as "not zero".
        dest.writeByte((byte) (isCommend ? 1 : 0));
        dest.writeString(name);
        dest.writeString(subTitle);
        dest.writeString(spec);
        dest.writeString(mainImage);
        dest.writeInt(marketPrice);
        dest.writeString(origin);
        dest.writeByte((byte) (isArriveReminder ? 1 : 0));
        dest.writeString(arriveReminderId);
        dest.writeTypedList(uploadImages);
        dest.writeString(storageCondition);
        dest.writeString(customTagBackgroundColor);
        dest.writeString(customTagText);
        dest.writeByte((byte) (customTagIsEnabled ? 1 : 0));
        dest.writeString(productDesc);
        dest.writeStringList(orderRemarks);
        dest.writeTypedList(sellBatches);
        dest.writeString(detail);
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeInt(purchaseType);
        dest.writeParcelable(reservationRule, flags);
        dest.writeInt(buyQuantity);
        dest.writeStringList(activityIds);
        // A null batch is written as a null parcelable and restored as null, so hasBatch stays
        // false after the round trip.
        dest.writeParcelable(batch, flags);
        dest.writeString(shareUrl);
        dest.writeString(shareTitle);
        dest.writeString(shareContent);
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSceneDiscoveryId() {
        return sceneDiscoveryId;
    }

    public void setSceneDiscoveryId(String sceneDiscoveryId) {
        this.sceneDiscoveryId = sceneDiscoveryId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
