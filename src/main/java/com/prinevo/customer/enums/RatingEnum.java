/*
 * Carries the product review rating type as an int: 10 for good and 20 for bad.
 */
package com.prinevo.customer.enums;

/**
 * @Description: 商品评论 好评与差评
 */
public enum RatingEnum {
    GOOD(10),
    BAD(20);
    private int mType;
    RatingEnum(int type){
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
