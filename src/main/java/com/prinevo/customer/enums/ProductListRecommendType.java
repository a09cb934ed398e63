/*
 * Gives the product list recommendation filter three int codes: -1 for no limit, 0 for
 * non-recommended only and 1 for recommended only.
 */
package com.prinevo.customer.enums;

/**
 * desc   :商品列表推荐枚举
 */

public enum ProductListRecommendType {

    ALL("不限", -1),

    ONLY_NOT_RECOMMEND("只不推荐商品",  0),

    ONLY_RECOMMEND("只推荐商品",  1);

    private String desc;
    private int code;

    ProductListRecommendType(String desc, int code) {
        this.desc = desc;
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
