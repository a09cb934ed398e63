/*
 * Maps the invoice type codes 0, 10 and 20 to labelled constants, and getEnum converts a stored
 * code back.
 */
package com.prinevo.customer.enums;

/**
 * 发票类型枚举
 */

public enum InvoiceType {
    NOTUSE("不使用",0),
    ELECTRONIC("普通",10),
    PAPER("预定",20);

    private String desc;
    private int code;

    InvoiceType (String desc,int code){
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
     * An unmatched code, for example 15, returns NOTUSE, the same result as code 0.
     */
    public static InvoiceType getEnum(int code) {
        InvoiceType types[] = InvoiceType.values();
        for (int index = 0,len = types.length;index<len;index++) {
            if (types[index].getCode() == code) {
                return types[index];
            }
        }

        return NOTUSE;
    }
}
