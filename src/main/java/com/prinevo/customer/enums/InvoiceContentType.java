/*
 * Maps the invoice content codes -1, 0 and 10 to labelled constants, and getEnum converts a stored
 * code back.
 */
package com.prinevo.customer.enums;

/**
 * 开票内容类型枚举
 */
public enum InvoiceContentType {
    ALL("不限",-1),
    CATEGORY_DETAILS("类别明细",0),
    PRODUCT_DETAILS("商品明细",10);

    private String desc;
    private int code;

    InvoiceContentType(String desc,int code){
        this.desc = desc;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * An unmatched code, for example 5, falls back to ALL, the -1 no-limit value.
     */
    public static InvoiceContentType getEnum(int code) {
        InvoiceContentType types[] = InvoiceContentType.values();
        for (int index = 0,len = types.length;index<len;index++) {
            if (types[index].getCode() == code) {
                return types[index];
            }
        }

        return ALL;
    }
}
