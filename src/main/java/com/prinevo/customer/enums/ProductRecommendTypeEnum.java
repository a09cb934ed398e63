/*
 * Holds the product recommendation state as a long: 0 for none, 1 for recommended and -1 for not
 * recommended.
 */
package com.prinevo.customer.enums;

/**
 * desc 商品推荐类型
 */

public enum  ProductRecommendTypeEnum {
    //无
    NONE(0L),
    //推荐
    RECOMMEND(1L),
    //不推荐
    NOT_RECOMMEND(-1L);


    private long mType;

    ProductRecommendTypeEnum(long type) {
        this.mType = type;
    }

    public long getType() {
        return mType;
    }
}
