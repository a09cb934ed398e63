/*
 * Invoice menu screen whose four text controls share one click listener. They start a new invoice,
 * show invoice history, open a chat through MeiqiaUtils.openChatWithOrder, or open the help
 * questions.
 */
package com.prinevo.customer.activity;

import android.view.View;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.delegate.InvoiceDelegate;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.MeiqiaUtils;

public class InvoiceActivity extends BaseActivityPresenter<InvoiceDelegate> implements View.OnClickListener {
    @Override
    protected Class<InvoiceDelegate> getDelegateClass() {
        return InvoiceDelegate.class;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // All four ids route to onClick below; an id added here also needs a case there, or its
        // clicks are ignored.
        viewDelegate.setOnClickListener(this, R.id.tv_make_invoice,R.id.tv_invoice_history,R.id.tv_contact_us,R.id.tv_make_invoice_desc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_make_invoice:
                // Both invoice screens are opened by class through the shared start helper.
                SelectOrderForInvoiceActivity.start(InvoiceActivity.this,SelectOrderForInvoiceActivity.class);
                break;
            case R.id.tv_invoice_history:
                InvoiceHistoryActivity.start(InvoiceActivity.this,InvoiceHistoryActivity.class);
                break;
            case R.id.tv_contact_us:
                MeiqiaUtils.openChatWithOrder(this);
                break;
            case R.id.tv_make_invoice_desc:
                BannerNavigator.openHelpQa(this);
                break;
            default:
                break;
        }
    }
}
