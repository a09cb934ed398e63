/*
 * Connects each view field of InvoiceDetailActivityViewDelegate to its view in an inflated
 * hierarchy, and clears them again. The constructor finds every view by resource ID under source
 * and assigns it directly to the delegate's package-private field. unbind nulls the same fields
 * and the stored target, after which the delegate's view fields can't be used. A binder instance
 * can be unbound only once.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class InvoiceDetailActivityViewDelegate_ViewBinding implements Unbinder {
    private InvoiceDetailActivityViewDelegate target;

    @UiThread
    public InvoiceDetailActivityViewDelegate_ViewBinding(InvoiceDetailActivityViewDelegate target, View source) {
        this.target = target;

        // mVStateIcon is declared as a plain View, so it uses the untyped lookup with no class
        // check.
        target.mVStateIcon = Utils.findRequiredView(source, R.id.v_state_icon, "field 'mVStateIcon'");
        target.mTvInvoiceState = Utils.findRequiredViewAsType(source, R.id.tv_invoice_state, "field 'mTvInvoiceState'", TextView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'mTvTime1'", TextView.class);
        target.mLlCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'mLlCheck'", LinearLayout.class);
        target.mRlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'mRlCheck'", RelativeLayout.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
        target.mTvInvoiceHead = Utils.findRequiredViewAsType(source, R.id.tv_invoice_head, "field 'mTvInvoiceHead'", TextView.class);
        target.mTvTaxNum = Utils.findRequiredViewAsType(source, R.id.tv_tax_num, "field 'mTvTaxNum'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", TextView.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
        target.mLlCompanyTypeExtra = Utils.findRequiredViewAsType(source, R.id.ll_company_type_extra, "field 'mLlCompanyTypeExtra'", LinearLayout.class);
        target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
        target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTvTime2'", TextView.class);
        target.mTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTop'", LinearLayout.class);
        target.mTvOrderTimes = Utils.findRequiredViewAsType(source, R.id.tv_order_times, "field 'mTvOrderTimes'", TextView.class);
        target.mLlCheckOrders = Utils.findRequiredViewAsType(source, R.id.ll_check_orders, "field 'mLlCheckOrders'", LinearLayout.class);
        target.mTvResubmit = Utils.findRequiredViewAsType(source, R.id.tv_resubmit, "field 'mTvResubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceDetailActivityViewDelegate target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so that any repeat call hits the guard above.
        this.target = null;

        // Dropping every view reference lets the hierarchy be freed while the delegate lives on.
        // After this, showInvoice with non-null data would throw a NullPointerException on the
        // first field it touches.
        target.mVStateIcon = null;
        target.mTvInvoiceState = null;
        target.mTvState = null;
        target.mTvTime1 = null;
        target.mLlCheck = null;
        target.mRlCheck = null;
        target.mTvEmail = null;
        target.mTvInvoiceHead = null;
        target.mTvTaxNum = null;
        target.mTvAddress = null;
        target.mTvPhone = null;
        target.mTvBank = null;
        target.mTvAccount = null;
        target.mLlCompanyTypeExtra = null;
        target.mTvSum = null;
        target.mTvTime2 = null;
        target.mTop = null;
        target.mTvOrderTimes = null;
        target.mLlCheckOrders = null;
        target.mTvResubmit = null;
    }
}
