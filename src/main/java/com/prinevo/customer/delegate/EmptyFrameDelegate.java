/*
 * Supplies the shared empty frame layout as this screen's root view, with no other behavior.
 */
package com.prinevo.customer.delegate;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;

public class EmptyFrameDelegate extends BaseViewDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.empty_framelayout;
    }
}
