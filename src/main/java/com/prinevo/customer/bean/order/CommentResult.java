/*
 * Holds one order review as parsed from JSON by Gson. It carries the ids of the user, order, store
 * and knight, several timestamps, and separate scores and text for delivery and for product. It
 * also holds the attached tags and recommended store products. Each field has Expose and a
 * snake_case SerializedName, and the getters and setters only read and write those fields.
 */
package com.prinevo.customer.bean.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 评价信息
 */
public class CommentResult {

    /**
     * When Gson is built to require Expose, only annotated fields like these are read or written.
     * The SerializedName values are the JSON keys, not the Java names.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("order_id")
    private String orderId;
    /**
     * Timestamps use boxed Long, so a key absent from the JSON leaves null, and callers must check
     * before unboxing.
     */
    @Expose
    @SerializedName("time_order_create")
    private Long timeOrderCreate;
    @Expose
    @SerializedName("store_id")
    private String storeId;
    @Expose
    @SerializedName("knight_id")
    private String knightId;
    @Expose
    @SerializedName("time_delivery_system")
    private Long timeDeliverySystem;
    @Expose
    @SerializedName("time_delivery_customer")
    private Long timeDeliveryCustomer;
    /**
     * Scores are primitive int, so a missing score reads as 0 rather than null and cannot be told
     * apart from a real 0.
     */
    @Expose
    @SerializedName("score_delivery")
    private int scoreDelivery;
    @Expose
    @SerializedName("content_delivery")
    private String contentDelivery;
    @Expose
    @SerializedName("score_product")
    private int scoreProduct;
    @Expose
    @SerializedName("content_product")
    private String contentProduct;
    /**
     * Both lists stay null, not empty, when the JSON omits them.
     */
    @Expose
    @SerializedName("comment_tags")
    private List<CommentTag> commentTags = null;
    @Expose
    @SerializedName("recommend_store_products")
    private List<RecommendStoreProduct> recommendStoreProducts = null;
    @Expose
    @SerializedName("time_update")
    private Long timeUpdate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Long getTimeOrderCreate() {
        return timeOrderCreate;
    }

    public void setTimeOrderCreate(Long timeOrderCreate) {
        this.timeOrderCreate = timeOrderCreate;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getKnightId() {
        return knightId;
    }

    public void setKnightId(String knightId) {
        this.knightId = knightId;
    }

    public Long getTimeDeliverySystem() {
        return timeDeliverySystem;
    }

    public void setTimeDeliverySystem(Long timeDeliverySystem) {
        this.timeDeliverySystem = timeDeliverySystem;
    }

    public Long getTimeDeliveryCustomer() {
        return timeDeliveryCustomer;
    }

    public void setTimeDeliveryCustomer(Long timeDeliveryCustomer) {
        this.timeDeliveryCustomer = timeDeliveryCustomer;
    }

    public int getScoreDelivery() {
        return scoreDelivery;
    }

    public void setScoreDelivery(int scoreDelivery) {
        this.scoreDelivery = scoreDelivery;
    }

    public String getContentDelivery() {
        return contentDelivery;
    }

    public void setContentDelivery(String contentDelivery) {
        this.contentDelivery = contentDelivery;
    }

    public int getScoreProduct() {
        return scoreProduct;
    }

    public void setScoreProduct(int scoreProduct) {
        this.scoreProduct = scoreProduct;
    }

    public String getContentProduct() {
        return contentProduct;
    }

    public void setContentProduct(String contentProduct) {
        this.contentProduct = contentProduct;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this object.
     */
    public List<CommentTag> getCommentTags() {
        return commentTags;
    }

    public void setCommentTags(List<CommentTag> commentTags) {
        this.commentTags = commentTags;
    }

    public List<RecommendStoreProduct> getRecommendStoreProducts() {
        return recommendStoreProducts;
    }

    public void setRecommendStoreProducts(List<RecommendStoreProduct> recommendStoreProducts) {
        this.recommendStoreProducts = recommendStoreProducts;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(Long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }
}
