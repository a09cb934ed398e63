package com.prinevo.customer.bean.discovery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevo.customer.bean.home.ProductInfo;

/**
 * One entry of a discovery group, wrapping the store product it shows.
 */
public class GroupItem {
    @Expose
    @SerializedName("store_product")
    private ProductInfo storeProduct;

    public ProductInfo getStoreProduct() {
        return storeProduct;
    }
}
