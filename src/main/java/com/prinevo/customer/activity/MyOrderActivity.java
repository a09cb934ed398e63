/*
 * Opens the order screen on the tab index passed in the "data" intent extra. If the extra is
 * absent, it opens the first tab, index 0.
 */
package com.prinevo.customer.activity;

import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.delegate.MyOrderActivityViewDelegate;

public class MyOrderActivity extends BaseActivityPresenter<MyOrderActivityViewDelegate> {

    @Override
    protected Class<MyOrderActivityViewDelegate> getDelegateClass() {
        return MyOrderActivityViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        int select = getIntent().getIntExtra("data", 0);
        viewDelegate.setCurrentTab(select);
    }

}
