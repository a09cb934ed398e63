/*
 * Names the places hot search words appear, each with a numeric string position, "0" or "20".
 */
package com.prinevo.customer.enums;

/**
 * desc   : 热搜词的位置
 */

public enum SearchWordPositionEnum {

    //搜索推荐
    SEARCH_REC("0"),
    //商品列表三级类目跳转搜索
    PRODUCT_LIST_THIRD_CATEGORY("20");

    private String position;

    SearchWordPositionEnum(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
