package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.prinevo.customer.bean.home.ProductInfo;

/**
 * 到货提醒：an arrival reminder of the user and the store product it watches. id is the reminder
 * id that cancelling a reminder sends back.
 */
public class ArrivalReminderDTO {
    @Expose
    private String id;
    @Expose
    private ProductInfo product;

    public String getId() {
        return id;
    }

    public ProductInfo getProduct() {
        return product;
    }
}
