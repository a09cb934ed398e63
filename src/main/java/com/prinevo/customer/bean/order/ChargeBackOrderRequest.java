package com.prinevo.customer.bean.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 申请退单：body of a charge-back request for an order, with the chosen reason id and the reason
 * text.
 */
public class ChargeBackOrderRequest {
    @Expose
    @SerializedName("order_id")
    private String orderId;
    @Expose
    @SerializedName("reason_id")
    private String reasonId;
    @Expose
    private String reason;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
