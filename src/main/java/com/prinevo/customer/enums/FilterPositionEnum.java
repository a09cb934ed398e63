/*
 * Names the places filters can appear; each constant carries a numeric string position, "0", "20"
 * or "40".
 */
package com.prinevo.customer.enums;

/**
 * desc   :筛选的可显示位置
 */

public enum FilterPositionEnum {

    //首页类目页四级类目
    HOME_CATEGORY_PAGE("0"),
    //商品列表
    PRODUCT_LIST("20"),
    //搜索
    SEARCH("40");

    private String position;

    FilterPositionEnum(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
