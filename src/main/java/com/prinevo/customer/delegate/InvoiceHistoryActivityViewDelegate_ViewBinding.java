/*
 * Assigns the delegate's single RecyclerView field from the inflated layout by resource ID, and
 * nulls it on unbind. A missing or mistyped view throws at binding time, and a second unbind
 * throws IllegalStateException.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class InvoiceHistoryActivityViewDelegate_ViewBinding implements Unbinder {
    private InvoiceHistoryActivityViewDelegate target;

    @UiThread
    public InvoiceHistoryActivityViewDelegate_ViewBinding(InvoiceHistoryActivityViewDelegate target, View source) {
        this.target = target;

        target.mRvInvoiceHistory = Utils.findRequiredViewAsType(source, R.id.rv_invoice_history, "field 'mRvInvoiceHistory'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceHistoryActivityViewDelegate target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, setHistoryAdapter would throw a NullPointerException.
        target.mRvInvoiceHistory = null;
    }
}
