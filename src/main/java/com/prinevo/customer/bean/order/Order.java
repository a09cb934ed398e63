/*
 * Models an order that Gson fills from JSON and that is carried between components as a
 * Parcelable, while getItemType tags it as an order row for a multi-type list adapter. Every field
 * has a getter and none has a setter, so after deserialization or unparceling the values are only
 * read. The Parcel constructor and writeToParcel handle the same 29 fields in one fixed order:
 * receiver and logisticsTasks as Parcelables, orderItems as a typed list and activities as one
 * Serializable.
 */
package com.prinevo.customer.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevo.customer.bean.ItemActivity;
import com.prinevo.customer.bean.ReceiverAddress;
import com.prinevo.customer.enums.ItemType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单：an order as the order list and detail endpoints return it. status, payStatus and
 * logisticsStatus are the raw codes OrderStatusHelper maps to a display state. Amounts are in fen,
 * times in epoch milliseconds. It is a row of the order list (ORDER_ITEM) and is parceled to
 * ContinuePayActivity.
 */
public class Order implements Parcelable, Serializable, MultiItemEntity {
    /**
     * Server-side identifier, distinct from orderNum below; both are kept as strings and are null
     * when absent from the JSON.
     */
    @Expose
    private String id;
    @Expose
    @SerializedName("order_num")
    private String orderNum;
    @Expose
    @SerializedName("store_id")
    private String storeId;
    /**
     * 10 created, 20 paid, 30 done (OrderStatusHelper.STATUS_*).
     */
    @Expose
    @SerializedName("order_status")
    private int status;
    /**
     * 0 unpaid, 10 paid, 20 refunding, 30 refunded.
     */
    @Expose
    @SerializedName("pay_status")
    private int payStatus;
    /**
     * 0 none, 110 to 150 from pending to received.
     */
    @Expose
    @SerializedName("logistics_status")
    private int logisticsStatus;
    /**
     * 0 WeChat Pay, 10 Alipay.
     */
    @Expose
    @SerializedName("pay_type")
    private int payType;
    /**
     * In fen, so a value of 1280 stands for 12.80 yuan; as an int it tops out at 2147483647 fen,
     * about 21.47 million yuan.
     */
    @Expose
    @SerializedName("total_price")
    private int totalPrice;
    /**
     * Delivery fee, also in fen.
     */
    @Expose
    @SerializedName("logistics_fee")
    private int logisticsFee;
    /**
     * Coupon discount.
     */
    @Expose
    @SerializedName("discount_amount")
    private int discountAmount;
    /**
     * 0 as soon as possible (by timeDeliveryPromise), 10 within the window
     * timeDeliveryPromiseStart to timeDeliveryPromiseEnd.
     */
    @Expose
    @SerializedName("delivery_time_type")
    private int deliveryTimeType;
    /**
     * Epoch milliseconds like the other time_ fields; each stays 0 when its key is missing from
     * the JSON.
     */
    @Expose
    @SerializedName("time_delivery_promise")
    private long timeDeliveryPromise;
    @Expose
    @SerializedName("time_delivery_promise_start")
    private long timeDeliveryPromiseStart;
    @Expose
    @SerializedName("time_delivery_promise_end")
    private long timeDeliveryPromiseEnd;
    @Expose
    @SerializedName("time_create")
    private long timeCreate;
    @Expose
    @SerializedName("time_update")
    private long timeUpdate;
    /**
     * Time payment succeeded; stays 0 for an order whose JSON has no time_pay_successed.
     */
    @Expose
    @SerializedName("time_pay_successed")
    private long timePaySuccessed;
    @Expose
    private String remark;
    /**
     * 0 none, 20 invoice wanted.
     */
    @Expose
    @SerializedName("invoice_type")
    private int invoiceType;
    /**
     * 0 personal, 10 company.
     */
    @Expose
    @SerializedName("invoice_title_type")
    private int invoiceTitleType;
    @Expose
    @SerializedName("invoice_title_name")
    private String invoiceTitleName;
    /**
     * Whether the order has been rated.
     */
    @Expose
    @SerializedName("is_comment")
    private boolean isComment;
    /**
     * Whether the order can be rated now.
     */
    @Expose
    @SerializedName("is_comment_enabled")
    private boolean isCommentEnabled;
    /**
     * Whether a charge-back may be requested, as the server reports it; false when the key is
     * absent.
     */
    @Expose
    @SerializedName("is_allow_chargeback")
    private boolean isAllowChargeback;
    /**
     * Whether the user may delete (hide) the order from the list.
     */
    @Expose
    @SerializedName("is_can_hide")
    private boolean isCanHide;
    /**
     * Written with writeParcelable, so ReceiverAddress has to implement Parcelable.
     */
    @Expose
    private ReceiverAddress receiver;
    /**
     * Goes through writeTypedList and OrderItem.CREATOR, so OrderItem must be Parcelable; a null
     * list is written as a marker and read back as null.
     */
    @Expose
    @SerializedName("order_items")
    private ArrayList<OrderItem> orderItems;
    /**
     * A single task, although the name is plural: the delivery of this order.
     */
    @Expose
    @SerializedName("logistics_tasks")
    private LogisticsTask logisticsTasks;
    /**
     * The promotions the order's items took part in.
     */
    @Expose
    private ArrayList<ItemActivity> activities;

    public String getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getStoreId() {
        return storeId;
    }

    public int getStatus() {
        return status;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public int getPayType() {
        return payType;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public int getLogisticsFee() {
        return logisticsFee;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public int getDeliveryTimeType() {
        return deliveryTimeType;
    }

    public long getTimeDeliveryPromise() {
        return timeDeliveryPromise;
    }

    public long getTimeDeliveryPromiseStart() {
        return timeDeliveryPromiseStart;
    }

    public long getTimeDeliveryPromiseEnd() {
        return timeDeliveryPromiseEnd;
    }

    public long getTimeCreate() {
        return timeCreate;
    }

    public long getTimeUpdate() {
        return timeUpdate;
    }

    public long getTimePaySuccessed() {
        return timePaySuccessed;
    }

    public String getRemark() {
        return remark;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public int getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public String getInvoiceTitleName() {
        return invoiceTitleName;
    }

    public boolean isComment() {
        return isComment;
    }

    public boolean isCommentEnabled() {
        return isCommentEnabled;
    }

    public boolean isAllowChargeback() {
        return isAllowChargeback;
    }

    public boolean isCanHide() {
        return isCanHide;
    }

    public ReceiverAddress getReceiver() {
        return receiver;
    }

    public ArrayList<OrderItem> getOrderItems() {
        return orderItems;
    }

    public LogisticsTask getLogisticsTasks() {
        return logisticsTasks;
    }

    public ArrayList<ItemActivity> getActivities() {
        return activities;
    }

    /**
     * Every Order reports ORDER_ITEM, so a multi-type adapter picks the layout registered for that
     * type.
     */
    @Override
    public int getItemType() {
        return ItemType.ORDER_ITEM.getType();
    }

    /**
     * Leaves every field at its default so Gson can fill it afterwards.
     */
    public Order() {
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order and types.
     */
    @SuppressWarnings("unchecked")
    protected Order(Parcel in) {
        id = in.readString();
        orderNum = in.readString();
        storeId = in.readString();
        // Eight ints follow in declaration order; skipping or reordering one read shifts every
        // later value.
        status = in.readInt();
        payStatus = in.readInt();
        logisticsStatus = in.readInt();
        payType = in.readInt();
        totalPrice = in.readInt();
        logisticsFee = in.readInt();
        discountAmount = in.readInt();
        deliveryTimeType = in.readInt();
        // Six longs for the time fields, again in declaration order.
        timeDeliveryPromise = in.readLong();
        timeDeliveryPromiseStart = in.readLong();
        timeDeliveryPromiseEnd = in.readLong();
        timeCreate = in.readLong();
        timeUpdate = in.readLong();
        timePaySuccessed = in.readLong();
        remark = in.readString();
        invoiceType = in.readInt();
        invoiceTitleType = in.readInt();
        invoiceTitleName = in.readString();
        // Each flag was written as one byte, 1 or 0; any nonzero byte reads back as true.
        isComment = in.readByte() != 0;
        isCommentEnabled = in.readByte() != 0;
        isAllowChargeback = in.readByte() != 0;
        isCanHide = in.readByte() != 0;
        // ReceiverAddress's class loader lets the Parcel resolve the class name written before the
        // object; a receiver written as null reads back as null.
        receiver = in.readParcelable(ReceiverAddress.class.getClassLoader());
        orderItems = in.createTypedArrayList(OrderItem.CREATOR);
        // Read the same way as receiver, so LogisticsTask must be Parcelable too.
        logisticsTasks = in.readParcelable(LogisticsTask.class.getClassLoader());
        // ItemActivity is not Parcelable, so the list travels as one Serializable.
        activities = (ArrayList<ItemActivity>) in.readSerializable();
    }

    /**
     * Android calls createFromParcel to rebuild an Order from a Parcel, such as an Intent extra,
     * and newArray for typed arrays.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back; a new field must be
        // added at the same position in both.
        dest.writeString(id);
        dest.writeString(orderNum);
        dest.writeString(storeId);
        dest.writeInt(status);
        dest.writeInt(payStatus);
        dest.writeInt(logisticsStatus);
        dest.writeInt(payType);
        dest.writeInt(totalPrice);
        dest.writeInt(logisticsFee);
        dest.writeInt(discountAmount);
        dest.writeInt(deliveryTimeType);
        dest.writeLong(timeDeliveryPromise);
        dest.writeLong(timeDeliveryPromiseStart);
        dest.writeLong(timeDeliveryPromiseEnd);
        dest.writeLong(timeCreate);
        dest.writeLong(timeUpdate);
        dest.writeLong(timePaySuccessed);
        dest.writeString(remark);
        dest.writeInt(invoiceType);
        dest.writeInt(invoiceTitleType);
        dest.writeString(invoiceTitleName);
        // One byte per flag, 1 for true and 0 for false, matching the readByte checks in the
        // constructor.
        dest.writeByte(isComment ? (byte) 1 : (byte) 0);
        dest.writeByte(isCommentEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(isAllowChargeback ? (byte) 1 : (byte) 0);
        dest.writeByte(isCanHide ? (byte) 1 : (byte) 0);
        // flags is passed on so nested objects see the same write context, such as
        // PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeParcelable(receiver, flags);
        dest.writeTypedList(orderItems);
        dest.writeParcelable(logisticsTasks, flags);
        // Uses Java serialization, so the list and every ItemActivity in it must be serializable
        // or Parcel throws a RuntimeException during the write.
        dest.writeSerializable(activities);
    }
}
