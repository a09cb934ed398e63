/*
 * Returns the same empty frame layout as root, adding nothing beyond what the base delegate
 * provides.
 */
package com.prinevo.customer.delegate;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;

public class EmptyFrameTertiaryDelegate extends BaseViewDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.empty_framelayout;
    }
}
