/*
 * Describes one cart line that Gson reads and writes as JSON: the store product, batch, quantity,
 * price, remark, its from_module and from_id origin, and gift data tying it to another item plus
 * activity ids. The class implements only Serializable, not Parcelable, and its one piece of logic
 * is the copying setActivityIds overload.
 */
package com.prinevo.customer.bean.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderCartItem implements Serializable
{
    @Expose
    @SerializedName(value = "batch_id")
    private String batchId;
    @Expose
    private int count;
    @Expose
    private int price;
    @Expose
    private String remark;
    @Expose
    @SerializedName(value = "from_module")
    private int fromModule;
    @Expose
    @SerializedName(value = "from_id")
    private String fromId;
    @Expose
    @SerializedName(value = "store_product_id")
    private String storeProductId;
    /** 是否赠品*/
    @Expose
    @SerializedName(value = "is_gift")
    private boolean isGift;
    @Expose
    @SerializedName(value = "gift_belong_to")
    private String giftBelongTo;
    @Expose
    @SerializedName(value = "activity_ids")
    private ArrayList<String> activityIds;

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public int getFromModule()
    {
        return this.fromModule;
    }

    public void setFromModule(int fromModule)
    {
        this.fromModule = fromModule;
    }

    public String getFromId()
    {
        return this.fromId;
    }

    public void setFromId(String fromId)
    {
        this.fromId = fromId;
    }

    public void setStoreProductId(String storeProductId)
    {
        this.storeProductId = storeProductId;
    }

    public String getStoreProductId()
    {
        return this.storeProductId;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public int getCount()
    {
        return this.count;
    }

    public void setPrice(int price)
    {
        this.price = price;
    }

    public int getPrice()
    {
        return this.price;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    /**
     * The getter is named getIsGift rather than isGift; Gson reads the field directly, so the JSON
     * key stays is_gift either way.
     */
    public boolean getIsGift()
    {
        return isGift;
    }

    public void setIsGift(boolean gift)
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
     * Stores the caller's list itself, so later changes to that list show up here; a call passing
     * an ArrayList picks this overload because it is the more specific match.
     */
    public void setActivityIds(ArrayList<String> activityIds)
    {
        this.activityIds = activityIds;
    }

    /**
     * Copies any other List into a fresh ArrayList so the field does not share the caller's list;
     * for example Arrays.asList("a", "b") becomes a new ArrayList holding a and b, and null sets
     * the field to null.
     */
    public void setActivityIds(List<String> ids)
    {
        if(ids != null){
            ArrayList<String> activityIds = new ArrayList<String>();
            // Elements keep their order, duplicates stay, and null entries are copied as null.
            for(int i=0; i< ids.size(); i++){
                activityIds.add(ids.get(i));
            }
            this.activityIds = activityIds;
        }else{
            this.activityIds = null;
        }
    }
}
