/*
 * Carries the parameters of an order-creation request as an object serialized with Gson. It holds
 * the buyer, store and receiver ids, payment and invoice choices, the logistics fee in fen, the
 * delivery time choice, the cart items and the discount ids. Each field's @SerializedName sets its
 * snake_case JSON key, so renaming a Java field leaves the wire format unchanged, while changing a
 * key string changes it. The class has no logic: callers fill it through setters before
 * serializing, and nothing checks that codes such as pay_type stay within the values listed beside
 * the fields.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevo.customer.bean.order.OrderCartItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable only reaches the nested order items if OrderCartItem is serializable too; otherwise
 * Java serialization of a filled instance throws NotSerializableException.
 */
public class ReqParamGenOrder implements Serializable {

    @Expose
    @SerializedName("buyer_id")
    private String buyerId;

    //订单所在的门店id
    @Expose
    @SerializedName("store_id")
    private String storeId;

    //收货人填写的id
    @Expose
    @SerializedName("receiver_id")
    private String receiverId;

    //订单备注
    @Expose
    @SerializedName("remark")
    private String remark;

    //支付类型 （0：货到付款 1：微信，2：零钱）
    @Expose
    @SerializedName("pay_type")
    private long payType;

    //是否开发票 （0：否 1：是）
    @Expose
    @SerializedName("invoice_type")
    private long invoiceType;

    //发票抬头类型 （0：个人 1：单位）
    @Expose
    @SerializedName("invoice_title_type")
    private long invoiceTitleType;

    //发票抬头名称
    @Expose
    @SerializedName("invoice_title_name")
    private String invoiceTitleName;

    //是否支持缺货替换
    @Expose
    @SerializedName("is_support_replace")
    private boolean isSupportReplace;

    //物流费 （分）
    @Expose
    @SerializedName("logistics_fee")
    private long logisticsFee;

    //配送时间类型 0：指定日期时间点  1：日期时间范围  2：日期范围
    @Expose
    @SerializedName("delivery_time_type")
    private long deliveryTimeType;

    //大于0 指定配送时间点
    @Expose
    @SerializedName("time_delivery_promise")
    private long timeDeliveryPromise;

    /**
     * Start of the delivery window, sent together with time_delivery_promise_end, where -1 stands
     * for no upper bound.
     */
    @Expose
    @SerializedName("time_delivery_promise_start")
    private long timeDeliveryPromiseStart;

    //-1 表示没有上限
    @Expose
    @SerializedName("time_delivery_promise_end")
    private long timeDeliveryPromiseEnd;

    /**
     * Null until setOrderItems is called; with Gson's default settings a null field is left out of
     * the JSON entirely rather than written as null.
     */
    @Expose
    @SerializedName("order_items")
    private ArrayList<OrderCartItem> orderItems = null;


    /**
     * Same null rule as the items above; an empty list, unlike null, is sent as an empty JSON
     * array.
     */
    @Expose
    @SerializedName("discount_entity_ids")
    private List<String> discountEntityIds = null;

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getPayType() {
        return payType;
    }

    /**
     * Stores any value as given; the codes 0 to 2 are not enforced here.
     */
    public void setPayType(long payType) {
        this.payType = payType;
    }

    public long getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(long invoiceType) {
        this.invoiceType = invoiceType;
    }

    public long getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public void setInvoiceTitleType(long invoiceTitleType) {
        this.invoiceTitleType = invoiceTitleType;
    }

    public String getInvoiceTitleName() {
        return invoiceTitleName;
    }

    public void setInvoiceTitleName(String invoiceTitleName) {
        this.invoiceTitleName = invoiceTitleName;
    }

    public boolean isSupportReplace() {
        return isSupportReplace;
    }

    public void setSupportReplace(boolean supportReplace) {
        isSupportReplace = supportReplace;
    }

    public long getLogisticsFee() {
        return logisticsFee;
    }

    public void setLogisticsFee(long logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public long getDeliveryTimeType() {
        return deliveryTimeType;
    }

    public void setDeliveryTimeType(long deliveryTimeType) {
        this.deliveryTimeType = deliveryTimeType;
    }

    public long getTimeDeliveryPromise() {
        return timeDeliveryPromise;
    }

    public void setTimeDeliveryPromise(long timeDeliveryPromise) {
        this.timeDeliveryPromise = timeDeliveryPromise;
    }

    public long getTimeDeliveryPromiseStart() {
        return timeDeliveryPromiseStart;
    }

    public void setTimeDeliveryPromiseStart(long timeDeliveryPromiseStart) {
        this.timeDeliveryPromiseStart = timeDeliveryPromiseStart;
    }

    public long getTimeDeliveryPromiseEnd() {
        return timeDeliveryPromiseEnd;
    }

    /**
     * Accepts -1 unchanged, so the open-ended window reaches the JSON as -1.
     */
    public void setTimeDeliveryPromiseEnd(long timeDeliveryPromiseEnd) {
        this.timeDeliveryPromiseEnd = timeDeliveryPromiseEnd;
    }

    public ArrayList<OrderCartItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(ArrayList<OrderCartItem> orderItems) {
        this.orderItems = orderItems;
    }

    public List<String> getDiscountEntityIds() {
        return discountEntityIds;
    }

    public void setDiscountEntityIds(List<String> discountEntityIds) {
        this.discountEntityIds = discountEntityIds;
    }
}
