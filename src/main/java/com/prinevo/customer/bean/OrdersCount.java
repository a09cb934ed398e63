package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;

/**
 * Number of the user's orders in one state. name is the state label the server sends, such as
 * 待支付, 待收货 or 待评价.
 */
public class OrdersCount {
    @Expose
    private String name;
    @Expose
    private int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
