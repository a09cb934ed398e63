package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevo.customer.bean.home.ProductInfo;

import java.util.ArrayList;

/**
 * One cart line in the cart check. The app sends price, count, source, store product, batch and
 * activities of each line; the server answers per line with the current store product and, for a
 * batch product, the current batch.
 */
public class ShoppingCartCheckResult {
    @Expose
    private int price;
    @Expose
    private int count;
    @Expose
    @SerializedName("from_id")
    private String fromId;
    @Expose
    @SerializedName("from_module")
    private int fromModule;
    @Expose
    @SerializedName("store_product_id")
    private String storeProductId;
    @Expose
    @SerializedName("batch_id")
    private String batchId;
    @Expose
    private ArrayList<ItemActivity> activitys;
    @Expose
    @SerializedName("store_product")
    private ProductInfo productInfo;
    @Expose
    private Batch batch;

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromModule(int fromModule) {
        this.fromModule = fromModule;
    }

    public void setStoreProductId(String storeProductId) {
        this.storeProductId = storeProductId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setActivitys(ArrayList<ItemActivity> activitys) {
        this.activitys = activitys;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public Batch getBatch() {
        return batch;
    }
}
