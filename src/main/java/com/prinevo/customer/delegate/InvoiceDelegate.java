/*
 * Shows the invoice screen layout and sets its fixed title string after the base setup runs.
 */
package com.prinevo.customer.delegate;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;

public class InvoiceDelegate extends BaseViewDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_invoice;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("发票与报销");

    }


}
