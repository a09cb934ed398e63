/*
 * A second delegate over the same empty frame layout, differing from its siblings only by class.
 */
package com.prinevo.customer.delegate;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;

public class EmptyFrameSecondaryDelegate extends BaseViewDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.empty_framelayout;
    }
}
