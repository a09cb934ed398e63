package com.prinevo.customer.activity;

import com.prinevo.customer.base.BaseCartPresenter;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.delegate.EmptyFrameTertiaryDelegate;
import com.prinevo.customer.fragment.ActivityProductListFragment;

/**
 * Hosts an ActivityProductListFragment built from the "data" and "extra" intent extras. Cart changes are
 * forwarded to it so its cart bar stays current.
 */
public class ProductActivityActivity extends BaseCartPresenter<EmptyFrameTertiaryDelegate> {

    private ActivityProductListFragment productListFragment;

    @Override
    protected void onCartChanged(ShoppingCartChangeEvent changeEvent) {
        productListFragment.updateCartBar();
    }

    @Override
    protected Class<EmptyFrameTertiaryDelegate> getDelegateClass() {
        return EmptyFrameTertiaryDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        productListFragment = ActivityProductListFragment.newInstance(this, getIntent().getStringExtra("data"), getIntent().getStringExtra("extra"));
    }

}
