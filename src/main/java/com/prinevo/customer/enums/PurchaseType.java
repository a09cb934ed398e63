/*
 * Maps the purchase type codes -1, 0 and 10 to labelled constants, and getEnum turns a stored code
 * back.
 */
package com.prinevo.customer.enums;

/**
 * 购买类型枚举
 */
public enum PurchaseType {
    ALL("不限",-1),
    GENERAL("普通",0),
    RESERVE("预定",10);

    private String desc;
    private int code;

    PurchaseType(String desc,int code){
        this.desc=desc;
        this.code=code;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * An unmatched code, for example 20, gives ALL, the same result as the -1 no-limit code.
     */
    public static PurchaseType getEnum(int code) {
        PurchaseType types[] = PurchaseType.values();
        for (int index = 0,len = types.length;index<len;index++) {
            if (types[index].getCode() == code) {
                return types[index];
            }
        }

        return ALL;
    }
}
