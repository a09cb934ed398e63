/*
 * Wraps one row of the category search home list, with the type constant telling which payload is
 * filled: an image URL for the banner and large category image rows, a Categories for category
 * rows, and a ProductInfo for product rows. The Categories and ProductInfo constructors set the
 * matching type together with their payload, so the other payload fields stay null.
 */
package com.prinevo.customer.bean;

import com.prinevo.customer.bean.basedata.Categories;
import com.prinevo.customer.bean.home.ProductInfo;

/**
 * 分类搜索主页数据
 */
public class HomeCategoryPageData {
    //轮播图
    public static final int TYPE_BANNER_IMG = 1;
    //分类大图
    public static final int TYPE_CATEGORY_IMG = 2;
    //分类列表
    public static final int TYPE_CATEGORY = 3;
    //商品列表
    public static final int TYPE_PRODUCT = 4;

    //顶部图片
    private String mTopHeaderImgUrl;
    //分类
    private Categories mCategory;

    //商品
    private ProductInfo mProductInfo;

    //类型
    private int mType;

    /**
     * Only the URL is filled and the type is taken as given, so any constant can be passed while
     * the category and product payloads stay null.
     */
    public HomeCategoryPageData(int type, String url) {
        this.mType = type;
        this.mTopHeaderImgUrl = url;
    }

    public HomeCategoryPageData(Categories category) {
        this.mType = TYPE_CATEGORY;
        this.mCategory = category;
    }

    public HomeCategoryPageData(ProductInfo productInfo) {
        this.mType = TYPE_PRODUCT;
        this.mProductInfo = productInfo;
    }

    public int getType() {
        return mType;
    }

    /**
     * Changes only the type and leaves the payload fields untouched, so code that switches on
     * getType may find the matching payload null.
     */
    public void setType(int type) {
        this.mType = type;
    }

    public ProductInfo getProductInfo() {
        return mProductInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.mProductInfo = productInfo;
    }

    public String getTopHeaderImgUrl() {
        return mTopHeaderImgUrl;
    }

    public void setTopHeaderImgUrl(String topHeaderImgUrl) {
        this.mTopHeaderImgUrl = topHeaderImgUrl;
    }

    public Categories getCategory() {
        return mCategory;
    }

    public void setCategory(Categories category) {
        this.mCategory = category;
    }
}
