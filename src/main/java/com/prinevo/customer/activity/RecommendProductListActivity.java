/*
 * Shows a product group in a single-frame screen and keeps its cart bar current. initViewData
 * reads the ProductGroup passed under the "data" extra, wraps it in a ProductGroupFragment and
 * adds that to R.id.frame_layout. Each later cart-change event is passed on to the fragment so its
 * cart bar is redrawn.
 */
package com.prinevo.customer.activity;

import android.content.Intent;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseCartPresenter;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.bean.home.ProductGroup;
import com.prinevo.customer.delegate.EmptyFrameTertiaryDelegate;
import com.prinevo.customer.fragment.ProductGroupFragment;
import com.prinevo.customer.util.ActivityLauncher;

public class RecommendProductListActivity extends BaseCartPresenter<EmptyFrameTertiaryDelegate> {

    private ProductGroupFragment productListFragment;

    /**
     * Redraws the cart bar of the hosted fragment. The null check skips events that arrive before
     * initViewData has created the fragment.
     */
    @Override
    protected void onCartChanged(ShoppingCartChangeEvent event) {
        if (productListFragment != null) {
            productListFragment.updateCartBar();
        }
    }

    @Override
    protected Class<EmptyFrameTertiaryDelegate> getDelegateClass() {
        return EmptyFrameTertiaryDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        Intent intent = getIntent();
        // The caller must put a Parcelable ProductGroup under "data"; the fragment is built from
        // whatever this returns.
        ProductGroup toShowProductGroup = intent.getParcelableExtra("data");
        productListFragment = ProductGroupFragment.newInstance(toShowProductGroup);
        ActivityLauncher.addFragment(getSupportFragmentManager(), productListFragment, R.id.frame_layout);
    }

}
