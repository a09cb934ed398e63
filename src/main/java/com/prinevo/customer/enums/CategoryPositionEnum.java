/*
 * Names the places a category can appear, each with a numeric string position from "0" to "30".
 */
package com.prinevo.customer.enums;

/**
 * desc   : 类目的可显示位置
 */

public enum CategoryPositionEnum {

    HOME("0"),

    CATEGORY("10"),

    PRODUCT_LIST_SIDE("20"),

    PRODUCT_LIST_TOP("30");

    private String position;

    CategoryPositionEnum(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
