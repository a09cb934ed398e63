/*
 * Hosts the shopping cart fragment inside an empty frame layout, hiding the delegate's own toolbar
 * and supplying the clear-cart options menu. During initWidget it creates a cart fragment with
 * newInstance(true) and adds it to the frame_layout container in a fresh transaction. The
 * container view must therefore already exist when initWidget runs.
 */
package com.prinevo.customer.delegate;

import android.support.v4.app.FragmentTransaction;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.fragment.ShoppingCartFragment;

public class FragmentContainerDelegate extends BaseViewDelegate {


    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_clear_cart;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.empty_framelayout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        hideToolbar();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        ShoppingCartFragment fragment = ShoppingCartFragment.newInstance(true);
        if (!fragment.isAdded()) {
            transaction.add(R.id.frame_layout,fragment);
            transaction.commit();
        }
    }
}
