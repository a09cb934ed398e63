/*
 * Event describing one operation on a receiver address: an operation code taken from the constants
 * below, the address itself and its position in the list. The constructor sets all three values,
 * and the setters let a handler change them on the same object.
 */
package com.prinevo.customer.bean.bus_event;

import com.prinevo.customer.bean.ReceiverAddress;

/**
 * 描述：地址操作事件
 * <p>
 */

public class AddressOperationEvent {

    /** 请求删除地址 **/
    public static final int REQ_DELETE = 0;
    /** 请求编辑地址 **/
    public static final int REQ_EDIT = 1;
    /** 请求设为默认地址 **/
    public static final int REQ_SET_DEFAULT = 2;
    /** 添加地址成功 **/
    public static final int ADD_OK = 3;
    /** 编辑地址成功 **/
    public static final int EDIT_OK = 4;
    /** 删除地址成功 **/
    public static final int DELETE_OK = 5;
    /** 无操作 **/
    public static final int NONE = -1;

    /**
     * 操作类型
     */
    private int mOperation;

    /**
     * 收货地址
     */
    private ReceiverAddress mAddress;

    /**
     * 地址所在列表的位置
     */
    private int mPos;

    /**
     * operation is stored as given, without checking it against the constants above; pos is the
     * address's index in the list.
     */
    public AddressOperationEvent(ReceiverAddress address, int operation, int pos) {
        mOperation = operation;
        mAddress = address;
        mPos = pos;
    }

    public int getOperation() {
        return mOperation;
    }

    public void setOperation(int operation) {
        mOperation = operation;
    }

    public ReceiverAddress getAddress() {
        return mAddress;
    }

    public void setAddress(ReceiverAddress address) {
        mAddress = address;
    }

    public int getPos() {
        return mPos;
    }

    public void setPos(int pos) {
        mPos = pos;
    }

}
