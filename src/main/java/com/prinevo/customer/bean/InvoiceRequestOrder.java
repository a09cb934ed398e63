/*
 * One order listed for invoicing. Gson fills it from the server, a multi-item adapter reads
 * getItemType to choose its layout, and Parcelable lets it move between screens. getMonth and
 * getTimeCreateStr format timeCreate for display through DateUtils. The isSelected flag is carried
 * through both JSON and the parcel. writeToParcel and the Parcel constructor list the same eight
 * fields in the same order, and a change to one must be mirrored in the other.
 */
package com.prinevo.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevo.customer.bean.order.OrderItem;
import com.prinevo.customer.enums.ItemType;
import com.prinevo.customer.util.DateUtils;

import java.util.ArrayList;

public class InvoiceRequestOrder implements Parcelable, MultiItemEntity {
    @Expose
    private String id;
    @SerializedName("is_request_invoice")
    @Expose
    private boolean isRequestInvoice;
    @SerializedName("order_items")
    @Expose
    private ArrayList<OrderItem> orderItems;
    @SerializedName("order_num")
    @Expose
    private String orderNum;
    @SerializedName("refund_amount")
    @Expose
    private int refundAmount;
    @SerializedName("time_create")
    @Expose
    private long timeCreate;
    @SerializedName("total_price")
    @Expose
    private int totalPrice;

    @Expose
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setRequestInvoice(boolean requestInvoice) {
        isRequestInvoice = requestInvoice;
    }

    public boolean isRequestInvoice() {
        return isRequestInvoice;
    }

    public void setOrderItems(ArrayList<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public ArrayList<OrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setRefundAmount(int refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getRefundAmount() {
        return refundAmount;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public long getTimeCreate() {
        return timeCreate;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    @Override
    public int getItemType() {
        // Every instance reports the same item type, so all orders share one layout in the
        // adapter.
        return ItemType.INVOICE_ORDER_ITEM.getType();
    }

    public String getMonth() {
        // Both labels are computed on each call from timeCreate, so they follow any later
        // setTimeCreate.
        return DateUtils.formatYearMonthChinese(timeCreate);
    }

    public String getTimeCreateStr() {
        return DateUtils.formatDateTimeSeconds(timeCreate);
    }

    public static final Parcelable.Creator<InvoiceRequestOrder> CREATOR = new Parcelable.Creator<InvoiceRequestOrder>() {
        @Override
        public InvoiceRequestOrder createFromParcel(Parcel source) {
            return new InvoiceRequestOrder(source);
        }

        @Override
        public InvoiceRequestOrder[] newArray(int size) {
            return new InvoiceRequestOrder[size];
        }
    };

    /**
     * Needed once a Parcel constructor exists; Gson and callers use it and all fields keep their
     * defaults.
     */
    public InvoiceRequestOrder() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // Booleans travel as a byte, 1 or 0, and are read back with != 0.
        dest.writeByte(this.isRequestInvoice ? (byte) 1 : (byte) 0);
        // A null orderItems writes length -1, and readList then adds nothing, so a null list comes
        // back as an empty list.
        dest.writeList(this.orderItems);
        dest.writeString(this.orderNum);
        dest.writeInt(this.refundAmount);
        dest.writeLong(this.timeCreate);
        dest.writeInt(this.totalPrice);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected InvoiceRequestOrder(Parcel in) {
        this.id = in.readString();
        this.isRequestInvoice = in.readByte() != 0;
        // A fresh list is made first because readList appends into an existing list; the OrderItem
        // class loader lets the items be rebuilt.
        this.orderItems = new ArrayList<OrderItem>();
        in.readList(this.orderItems, OrderItem.class.getClassLoader());
        this.orderNum = in.readString();
        this.refundAmount = in.readInt();
        this.timeCreate = in.readLong();
        this.totalPrice = in.readInt();
        this.isSelected = in.readByte() != 0;
    }
}
