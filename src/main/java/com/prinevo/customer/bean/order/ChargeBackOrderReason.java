package com.prinevo.customer.bean.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 退单原因：one selectable reason of the charge-back form. The reason with sortNum 999 is "其他",
 * which takes the user's own text.
 */
public class ChargeBackOrderReason {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    @SerializedName("sort_num")
    private int sortNum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSortNum() {
        return sortNum;
    }
}
