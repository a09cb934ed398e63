/*
 * Gives the product list stock filter three int codes: -1 for no limit, 0 for out of stock only
 * and 1 for in stock only.
 */
package com.prinevo.customer.enums;

/**
 * desc   :库存枚举
 */

public enum ProductListStockType {

    ALL("不限", -1),

    ONLY_STOCK_LESS("只无货商品",  0),

    ONLY_STOCK_ABLE("只有货商品",  1);

    private String desc;
    private int code;

    ProductListStockType(String desc, int code) {
        this.desc = desc;
        this.code = code;
    }

    public int getCode() {
        return code;
    }


    /**
     * Any other code, for example 2, falls back to ALL rather than failing.
     */
    public static ProductListStockType getEnum(int code) {
        ProductListStockType types[] = ProductListStockType.values();
        for (ProductListStockType type : types) {
            if (type.getCode() == code) {
                return type;
            }
        }

        return ALL;
    }
}
