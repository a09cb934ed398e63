/*
 * Holds one rating as Gson maps it from snake_case keys: knight, order and store ids, separate
 * delivery and product scores with their texts, two timestamps, comment tags and recommended store
 * products. It is a plain data holder with no checks in its accessors.
 */
package com.prinevo.customer.bean.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * define rating result
 *
 */
public class RatingResult {
	
	@Expose
	@SerializedName(value = "knight_id")
	private String knightId;
	
	@Expose
	@SerializedName(value = "order_id")
	private String orderId;
	
	@Expose
	@SerializedName(value = "store_id")
	private String storeId;
	
	/**
	 * Scores and times are boxed Long, so a key absent from the JSON leaves null rather than 0;
	 * assigning the getter result to a primitive long then throws NullPointerException.
	 */
	@Expose
	@SerializedName(value = "score_delivery")
	private Long scoreDelivery;
	
	@Expose
	@SerializedName(value = "score_product")
	private Long scoreProduct;

	@Expose
	@SerializedName(value = "content_delivery")
	private String contentDelivery;
	
	@Expose
	@SerializedName(value = "content_product")
	private String contentProduct;
	
	/**
	 * Timestamps are kept as the raw Long from the JSON; this class applies no unit or time zone
	 * conversion.
	 */
	@Expose
	@SerializedName(value = "time_delivery_customer")
	private Long timeDeliveryCustomer;
	
	@Expose
	@SerializedName(value = "time_order_create")
	private Long timeOrderCreate;

	/**
	 * Both lists start as null and stay null when the JSON lacks the key, so callers must check
	 * for null before iterating; an empty JSON array gives an empty list instead.
	 */
	@Expose
	@SerializedName(value = "comment_tags")
	private List<CommentTag> commentTags = null;
	@Expose
	@SerializedName(value = "recommend_store_products")
	private List<RecommendStoreProduct> recommendStoreProducts = null;

	public String getKnightId() {
		return knightId;
	}

	public void setKnightId(String knightId) {
		this.knightId = knightId;
	}
	
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public Long getScoreDelivery() {
		return scoreDelivery;
	}

	public void setScoreDelivery(Long scoreDelivery) {
		this.scoreDelivery = scoreDelivery;
	}
	
	public Long getScoreProduct() {
		return scoreProduct;
	}

	public void setScoreProduct(Long scoreProduct) {
		this.scoreProduct = scoreProduct;
	}
	
	public String getContentDelivery() {
		return contentDelivery;
	}

	public void setContentDelivery(String contentDelivery) {
		this.contentDelivery = contentDelivery;
	}
	
	public String getContentProduct() {
		return contentProduct;
	}

	public void setContentProduct(String contentProduct) {
		this.contentProduct = contentProduct;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public Long getTimeDeliveryCustomer() {
		return timeDeliveryCustomer;
	}

	public void setTimeDeliveryCustomer(Long timeDeliveryCustomer) {
		this.timeDeliveryCustomer = timeDeliveryCustomer;
	}

	public Long getTimeOrderCreate() {
		return timeOrderCreate;
	}

	public void setTimeOrderCreate(Long timeOrderCreate) {
		this.timeOrderCreate = timeOrderCreate;
	}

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

}
