package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.prinevo.customer.bean.home.ProductInfo;

import java.util.List;

/**
 * A named group of products recommended with a product; each group is one tab on the product
 * detail page.
 */
public class RecommendGroup {
    @Expose
    private String name;
    @Expose
    private List<ProductInfo> items;

    public String getName() {
        return name;
    }

    public List<ProductInfo> getItems() {
        return items;
    }
}
