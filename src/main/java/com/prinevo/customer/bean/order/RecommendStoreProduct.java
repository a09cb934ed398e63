/*
 * Builds the per-product rating body from setters only. Gson writes each field under its
 * snake_case key, and with no getters the object is read only through serialization.
 */
package com.prinevo.customer.bean.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The rating of one ordered product inside an order rating: recommend / not recommend / none
 * (ProductRecommendTypeEnum) and an optional comment.
 */
public class RecommendStoreProduct {
    @Expose
    @SerializedName("order_id")
    private String orderId;
    @Expose
    @SerializedName("order_item_id")
    private String orderItemId;
    @Expose
    @SerializedName("product_id")
    private String productId;
    @Expose
    @SerializedName("store_product_id")
    private String storeProductId;
    /**
     * A long, so an unset type goes out as 0 rather than being left out like a null String.
     */
    @Expose
    @SerializedName("product_recommend_type")
    private long productRecommendType;
    /**
     * Optional comment text; when never set it stays null and Gson's default configuration omits
     * it.
     */
    @Expose
    private String description;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStoreProductId(String storeProductId) {
        this.storeProductId = storeProductId;
    }

    public void setProductRecommendType(long productRecommendType) {
        this.productRecommendType = productRecommendType;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
