/*
 * A request body that is only written: the three setters fill it and Gson writes it out under the
 * snake_case keys given by SerializedName.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevo.customer.bean.order.OrderCartItem;

import java.util.ArrayList;

/**
 * Body of the usable-coupons query: the store, the receiver and the items about to be ordered.
 */
public class ReqParamAvailableCoupon {
    @Expose
    @SerializedName("store_id")
    private String storeId;
    @Expose
    @SerializedName("receiver_id")
    private String receiverId;
    /**
     * A field whose setter was never called stays null. By default Gson then leaves its key out of
     * the JSON.
     */
    @Expose
    @SerializedName("order_items")
    private ArrayList<OrderCartItem> orderItems;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setOrderItems(ArrayList<OrderCartItem> orderItems) {
        this.orderItems = orderItems;
    }
}
