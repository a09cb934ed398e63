/*
 * Carries one return-order request's fields so it can travel between Android components as a
 * Parcel and through Java serialization. Ten fields carry Gson's @Expose. When the Gson instance
 * honours that annotation, user_id_create, user_type_create, id and time_update are left out of
 * JSON, yet all fourteen fields still go into a Parcel and a Java serialization stream. The Parcel
 * path works only while writeToParcel and the Parcel constructor handle the fields in the same
 * order.
 */
package com.prinevo.customer.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Default Java serialization covers every field declared here, because none is static or
 * transient.
 */
public class ReturnOrderRequest implements Parcelable,Serializable{

    /**
     *  订单主键ID
     */
    @Expose
    private String order_id;

    /**
     * 门店id
     */
    @Expose
    private String store_id;

    /**
     * 代购者
     */
    @Expose
    private String buyer_id;

    /**
     * 问题类型id
     */
    @Expose
    private String reason_id;

    /**
     * 问题描述
     */
    @Expose
    private String reason;

    /**
     * 订单总金额
     */
    @Expose
    private int total_price;

    /**
     * 商品种类总数
     */
    @Expose
    private int product_types_count;

    /**
     * 商品实时处理状态
     */
    @Expose
    private int product_process_status;

    /**
     * 退单流程任务ID
     */
    @Expose
    private String refund_task_id;

    /**
     * 退款退货状态
     */
    @Expose
    private int refund_status;

    //create by user_id
    private String user_id_create;

    //create by user_type
    private int user_type_create;

    private String id;

    private long time_update;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getTotal_price() {
        return total_price;
    }

    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }

    public int getProduct_types_count() {
        return product_types_count;
    }

    public void setProduct_types_count(int product_types_count) {
        this.product_types_count = product_types_count;
    }

    public int getProduct_process_status() {
        return product_process_status;
    }

    public void setProduct_process_status(int product_process_status) {
        this.product_process_status = product_process_status;
    }

    public String getRefund_task_id() {
        return refund_task_id;
    }

    public void setRefund_task_id(String refund_task_id) {
        this.refund_task_id = refund_task_id;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public String getUser_id_create() {
        return user_id_create;
    }

    public void setUser_id_create(String user_id_create) {
        this.user_id_create = user_id_create;
    }

    public int getUser_type_create() {
        return user_type_create;
    }

    public void setUser_type_create(int user_type_create) {
        this.user_type_create = user_type_create;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTime_update() {
        return time_update;
    }

    public void setTime_update(long time_update) {
        this.time_update = time_update;
    }

    /**
     * Returns 0 because nothing that writeToParcel writes is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one. A new
     * field must go in at the same position in both methods, or every later read picks up the
     * wrong value. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString gives null back, so unset string fields
        // round-trip unchanged.
        dest.writeString(this.order_id);
        dest.writeString(this.store_id);
        dest.writeString(this.buyer_id);
        dest.writeString(this.reason_id);
        dest.writeString(this.reason);
        // Numeric fields are written even while still 0, so the read side never has to test
        // whether they are present.
        dest.writeInt(this.total_price);
        dest.writeInt(this.product_types_count);
        dest.writeInt(this.product_process_status);
        dest.writeString(this.refund_task_id);
        dest.writeInt(this.refund_status);
        dest.writeString(this.user_id_create);
        dest.writeInt(this.user_type_create);
        dest.writeString(this.id);
        dest.writeLong(this.time_update);
    }

    /**
     * Leaves strings null and numbers 0; Gson can also build instances through this no-argument
     * constructor.
     */
    public ReturnOrderRequest() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; within this class, only CREATOR calls it.
     */
    protected ReturnOrderRequest(Parcel in) {
        this.order_id = in.readString();
        this.store_id = in.readString();
        this.buyer_id = in.readString();
        this.reason_id = in.readString();
        this.reason = in.readString();
        this.total_price = in.readInt();
        this.product_types_count = in.readInt();
        this.product_process_status = in.readInt();
        this.refund_task_id = in.readString();
        this.refund_status = in.readInt();
        this.user_id_create = in.readString();
        this.user_type_create = in.readInt();
        this.id = in.readString();
        this.time_update = in.readLong();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
     * newArray returns an array of nulls for the framework to fill.
     */
    public static final Parcelable.Creator<ReturnOrderRequest> CREATOR = new Parcelable.Creator<ReturnOrderRequest>() {
        @Override
        public ReturnOrderRequest createFromParcel(Parcel source) {
            return new ReturnOrderRequest(source);
        }

        @Override
        public ReturnOrderRequest[] newArray(int size) {
            return new ReturnOrderRequest[size];
        }
    };
}
