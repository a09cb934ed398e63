/*
 * A fragment presenter whose only role is to name ProductBaseInfoDelegate as its delegate type;
 * newInstance constructs it without arguments.
 */
package com.prinevo.customer.fragment;

import com.prinevo.customer.base.BaseFragmentPresenter;
import com.prinevo.customer.delegate.ProductBaseInfoDelegate;

public class ProductDelegateFragment extends BaseFragmentPresenter<ProductBaseInfoDelegate> {
    public static ProductDelegateFragment newInstance() {
        return new ProductDelegateFragment();
    }

    @Override
    protected Class<ProductBaseInfoDelegate> getDelegateClass() {
        return ProductBaseInfoDelegate.class;
    }
}
