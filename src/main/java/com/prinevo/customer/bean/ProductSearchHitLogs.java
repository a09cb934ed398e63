/*
 * Holds one search hit record: the keyword, the product and store ids, a sort number and two time
 * values. Gson maps each field to the snake_case key given in SerializedName, and Expose marks
 * every field for a Gson instance configured to skip unannotated fields.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductSearchHitLogs {

    @SerializedName("keyword")
    @Expose
    private String keyword;
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("store_id")
    @Expose
    private String storeId;
    /**
     * The three long fields stay 0 when their key is absent from the JSON, so a 0 cannot be told
     * apart from a value that was never sent.
     */
    @SerializedName("sort_num")
    @Expose
    private long sortNum;
    @SerializedName("time_search")
    @Expose
    private long timeSearch;
    @SerializedName("time_add_cart")
    @Expose
    private long timeAddCart;


    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public long getSortNum() {
        return sortNum;
    }

    public void setSortNum(long sortNum) {
        this.sortNum = sortNum;
    }

    public long getTimeSearch() {
        return timeSearch;
    }

    public void setTimeSearch(long timeSearch) {
        this.timeSearch = timeSearch;
    }

    public long getTimeAddCart() {
        return timeAddCart;
    }

    public void setTimeAddCart(long timeAddCart) {
        this.timeAddCart = timeAddCart;
    }
}
