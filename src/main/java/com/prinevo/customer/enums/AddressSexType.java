/*
 * Maps the address gender codes 0, 1 and 2 to constants with display text, and getEnum turns a
 * stored code back into a constant.
 */
package com.prinevo.customer.enums;

import com.prinevo.customer.R;
import com.prinevo.customer.util.UiUtils;

/**
 * desc 地址中性别选择，0：未知，1：男，2：女
 */
public enum AddressSexType {
    UNKOWN("未知",0),
    /**
     * These two labels come from UiUtils.getString once, while the enum class initializes.
     */
    MAN(UiUtils.getString(R.string.man),1),
    LADY(UiUtils.getString(R.string.lady),2);

    private String desc;
    private int code;

    AddressSexType(String desc,int code){
        this.desc = desc;
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans values() in order; any code other than 1 or 2 (for example 0 or 5) yields UNKOWN.
     */
    public static AddressSexType getEnum(int code) {
        AddressSexType types[] = AddressSexType.values();
        for (AddressSexType type : types) {
            if (type.getCode() == code) {
                return type;
            }
        }

        return UNKOWN;
    }
}
