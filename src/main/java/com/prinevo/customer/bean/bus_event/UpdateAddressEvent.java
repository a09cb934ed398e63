/*
 * Event carrying a receiver address together with a flag saying whether that address was deleted
 * rather than updated. The one-argument constructor leaves the flag false, so a sender reporting a
 * deletion uses the two-argument form or setDeleted.
 */
package com.prinevo.customer.bean.bus_event;

import com.prinevo.customer.bean.ReceiverAddress;

/**
 * 描述：更新地址事件
 * <p>
 */

public class UpdateAddressEvent {

    private ReceiverAddress mReceiverAddress;

    /** 是否是删除地址 **/
    private boolean mDeleted = false;

    public boolean isDeleted() {
        return mDeleted;
    }

    public void setDeleted(boolean deleted) {
        mDeleted = deleted;
    }

    public UpdateAddressEvent(ReceiverAddress receiverAddress) {
        mReceiverAddress = receiverAddress;
    }

    public UpdateAddressEvent(ReceiverAddress receiverAddress, boolean deleted) {
        mReceiverAddress = receiverAddress;
        mDeleted = deleted;
    }

    public ReceiverAddress getReceiverAddress() {
        return mReceiverAddress;
    }

    public void setReceiverAddress(ReceiverAddress receiverAddress) {
        mReceiverAddress = receiverAddress;
    }

}
