/*
 * Lists the sort orders for usable coupons, each with a resource-based label and an int code of 0,
 * 10 or 20.
 */
package com.prinevo.customer.enums;

import com.prinevo.customer.R;
import com.prinevo.customer.util.UiUtils;

/**
 *描述：可用优惠券的排序枚举
 */
public enum UsableCouponSortType {
    /**
     * These labels are read through UiUtils.getString once, while the enum class initializes.
     */
    MAX_MONEY(UiUtils.getString(R.string.max_money),0),
    MAX_DISCOUNT(UiUtils.getString(R.string.max_discount),10),
    EXPIRING_SOON(UiUtils.getString(R.string.expiring_soon),20);

    private String desc;
    private int code;

    UsableCouponSortType (String desc, int code){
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
     * Any code that is not matched, for example 5, returns MAX_MONEY, the same result as code 0.
     */
    public static UsableCouponSortType getEnum(int code) {
        for (UsableCouponSortType type:UsableCouponSortType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }

        return MAX_MONEY;
    }
}
