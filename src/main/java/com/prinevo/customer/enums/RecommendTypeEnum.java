/*
 * Holds the recommendation kinds as int type ids 0, 10 and 20, read through getTypeId.
 */
package com.prinevo.customer.enums;

/**
 * @description 推荐类型
 */
public enum RecommendTypeEnum {

    //常规推荐
    COMMON(0),

    //购买推荐
    BUY(10),

    //相似推荐
    SIMILAR(20);

    private int mTypeId;

    RecommendTypeEnum(int typeId) {
        this.mTypeId = typeId;
    }

    public int getTypeId() {
        return mTypeId;
    }
}
