/*
 * Represents one shopping cart line: a DBFlow model holding product details, quantity, price in
 * fen, stock and activity membership, with only some fields marked @Expose for Gson. Quantity
 * changes go through addOne and removeOne, which keep the count at one or more and copy it into
 * oldCount; removeOne reports that the line should be removed instead of dropping to zero. Sale
 * batches are loaded lazily from the Batch table by store product id when none are held. Stock
 * figures are adjusted through ItemActivityManager for the current activity, and the addable stock
 * is that adjusted stock minus the activity's gift value.
 */
package com.prinevo.customer.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevo.customer.bean.home.ReservationRule;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.global.ItemActivityManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class ShoppingCartItem extends BaseModel implements Addable {
    @Override
    public boolean isReserve() {
        return isReserve;
    }

    public void setReserve(boolean reserve) {
        isReserve = reserve;
    }

    /**
     * Both tag checks compare the raw spreadTag with an enum code, so an unset tag of 0 matches
     * whichever tag has code 0, if any.
     */
    public boolean isNoviceExclusive() {
        return getSpreadTag() == ProductSpreadTag.NOVICE_EXCLUSIVE.getCode();
    }

    public boolean isCrazyDiscount() {
        return getSpreadTag() == ProductSpreadTag.CRAZY_DISCOUNT.getCode();
    }

    private long id;

    private String productId;

    @Expose
    @SerializedName("store_product_id")
    private String storeProductId; //门店商品id

    /**
     * Declared as a raw List; its getter and setter treat it as a list of strings.
     */
    @Expose
    @SerializedName("order_remarks")
    private List orderRemarks;

    /**
     * Kept at 1 or more by setCount.
     */
    @Expose
    private int count; //商品数量

    @Expose
    private int price;//商品价格或优惠时人民币分

    @Expose
    @SerializedName("from_module")
    private int fromModule; //来自于哪个模块id

    @Expose
    @SerializedName("from_id")
    private String fromId; //来自于哪里id

    private String mainImage; //图片

    private String productName; //商品名称

    private int storeCount; //库存数量

    @Expose
    @SerializedName("sell_batches")
    private List<Batch> sellBatches;

    @Expose
    @SerializedName("product_desc")
    private String productDesc;

    private String batchId;

    private long timeExpired; // 时间过期时间

    private long timeEarliestDelivery;// 最早配送时间

    private long timeLastDelivery; // 最后配送时间

    private boolean isSoldOut;//售罄

    private int spreadTag;

    private ReservationRule reservationRule;

    private String spreadTagDesc; //活动信息

    private int giftCount; // 在单个购物车列表中赠送的货品数量

    /**
     * Mirrors count after each addOne or removeOne call.
     */
    private int oldCount; //商品数量

    private int oldPrice;//商品价格或优惠时人民币分

    private boolean isReserve; //是否预约商品

    private boolean isSelected;

    private String subTitle;

    private String description; // 商品描述

    private String spec;

    @Expose
    @SerializedName("storage_condition")
    private String storageCondition;

    @Expose
    @SerializedName("custom_tag_background_color")
    private String customTagBackgroundColor;

    @Expose
    @SerializedName("custom_tag_text")
    private String customTagText;

    @Expose
    @SerializedName("custom_tag_is_enabled")
    private boolean customTagIsEnabled;

    private List<String> activityIds; // 参与的所有营销活动的ID
    /**
     * When null or empty, stock is taken unadjusted and no gifts are counted.
     */
    private String curActivityId; // 当前对应的营销活动ID

    // 为空时按门店商品id从数据库查询批次
    @Override
    public List<Batch> getSellBatches() {
        // When nothing is held, queries the Batch rows whose storeProductId equals this item's and
        // caches the result in the field; an empty result is queried again on every call.
        if (sellBatches == null || sellBatches.isEmpty()) {
            sellBatches = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])
                    .from(Batch.class)
                    .where(((com.raizlabs.android.dbflow.sql.language.property.Property) Batch_Table.storeProductId)
                            .eq((Object) storeProductId))
                    .queryList();
        }

        return sellBatches;
    }

    public String getCurActivityId() {
        return curActivityId;
    }

    public void setCurActivityId(String curActivityId) {
        this.curActivityId = curActivityId;
    }

    public List<String> getActivityIds() {
        return activityIds;
    }

    public void setActivityIds(List<String> activityIds) {
        this.activityIds = activityIds;
    }

    /**
     * Has no stock check; for example, a count of 3 becomes 4, and oldCount becomes 4 too.
     */
    public void addOne() {
        setCount(getCount() + 1);
        setOldCount(getCount());
    }

    /**
     * @return true 代表商品需要删除
     * false 代表没有
     */
    public boolean removeOne() {
        // A count of 1 returns true and leaves the count unchanged; a count of 2 becomes 1,
        // oldCount becomes 1, and the call returns false.
        if (getCount() <= 1) {
            return true;
        } else {
            setCount(getCount() - 1);
            setOldCount(getCount());
            return false;
        }
    }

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

    public int getCount() {
        return count;
    }

    /**
     * Clamps zero or negative input to 1, so setCount(0) stores 1; reaching zero is left to the
     * caller acting on removeOne's result.
     */
    public void setCount(int count) {
        if (count <= 0)
            count = 1;
        this.count = count;
    }

    @Override
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getFromModule() {
        return fromModule;
    }

    public void setFromModule(int fromModule) {
        this.fromModule = fromModule;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    /**
     * Derived from storeCount alone: returns true only when it equals 0.
     */
    public boolean isSoldOut() {
        return getStoreCount() == 0;
    }

    public void setSoldOut(boolean soldOut) {
        isSoldOut = soldOut;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getStoreCount() {
        return storeCount;
    }

    /**
     * Returns the same value as getStoreCount for the Addable contract.
     */
    @Override
    public int getStockQuantity() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    public int getSpreadTag() {
        return spreadTag;
    }

    public void setSpreadTag(int spreadTag) {
        this.spreadTag = spreadTag;
    }

    public int getOldCount() {
        return oldCount;
    }

    public void setOldCount(int oldCount) {
        this.oldCount = oldCount;
    }

    public int getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(int oldPrice) {
        this.oldPrice = oldPrice;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    // 规格
    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    @Override
    public ReservationRule getReservationRule() {
        return reservationRule;
    }

    public void setReservationRule(ReservationRule reservationRule) {
        this.reservationRule = reservationRule;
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

    public boolean isCustomTagIsEnabled() {
        return customTagIsEnabled;
    }

    public void setCustomTagIsEnabled(boolean customTagIsEnabled) {
        this.customTagIsEnabled = customTagIsEnabled;
    }

    public String getProductDesc() {
        return productDesc;
    }

    @Override
    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    @Override
    public List<String> getOrderRemarks() {
        return orderRemarks;
    }

    public void setOrderRemarks(List<String> orderRemarks) {
        this.orderRemarks = orderRemarks;
    }

    public void setSellBatches(List<Batch> sellBatches) {
        this.sellBatches = sellBatches;
    }

    public String getBatchId() {
        return batchId;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no batch.
     */
    public boolean isAttachBatch() {
        return !TextUtils.isEmpty(batchId);
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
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

    public String getSpreadTagDesc() {
        return spreadTagDesc;
    }

    public void setSpreadTagDesc(String spreadTagDesc) {
        this.spreadTagDesc = spreadTagDesc;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    @Override
    public int getStockQuantityWithActivity() {
        // Without a current activity the raw stock is returned; otherwise the activity looked up
        // by id adjusts it.
        if (TextUtils.isEmpty(getCurActivityId())) {
            return getStockQuantity();
        }
        return ItemActivityManager.adjustForActivity(ItemActivityManager.getInstance().getActivityById(getCurActivityId()), getStockQuantity());
    }

    @Override
    public int getMaxGiftWithActivity() {
        if (TextUtils.isEmpty(getCurActivityId())) {
            return 0;
        }
        ItemActivity activity = ItemActivityManager.getInstance().getActivityById(getCurActivityId());
        // An id that matches no known activity counts as no gifts.
        if (activity == null) {
            return 0;
        }

        // The gift value is computed from the activity-adjusted stock, not from the raw stock.
        int stockQuantityWithActivity = ItemActivityManager.adjustForActivity(activity, getStockQuantity());
        return ItemActivityManager.computeGiftValue(activity, stockQuantityWithActivity);
    }

    /**
     * For example, an adjusted stock of 10 and a gift value of 2 give 8 units that can still be
     * added.
     */
    @Override
    public int getAddableStockQuantity() {
        // 促销库存 - 赠品数目
        return getStockQuantityWithActivity() - getMaxGiftWithActivity();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
