/*
 * Pairs each discount kind with an int type code and a label; ALL uses -1 as the no-filter value.
 */
package com.prinevo.customer.enums;

/**
 * 折扣类型
 */
public enum DiscountType {
    ALL(-1, "全部"),
    /**
     * Type codes step by ten from 0 to 40, so they differ from ordinal positions.
     */
    ABSOLUTE(0, "满减"),
    PERCENTAGE(10, "百分比折扣"),
    GIFT_PRODUCT(20, "买赠"),
    EACH_GIFT_PRODUCT(30, "每买赠"),
    EACH_GIFT_MONEY(40, "每满减");

    private int type;
    private String desc;

    DiscountType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
