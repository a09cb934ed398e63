/*
 * Supplies the product base-info layout as the root view; initWidget adds nothing beyond the base
 * setup.
 */
package com.prinevo.customer.delegate;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;

public class ProductBaseInfoDelegate extends BaseViewDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_product_base_info;
    }

    @Override
    public void initWidget() {
        super.initWidget();

    }

}
