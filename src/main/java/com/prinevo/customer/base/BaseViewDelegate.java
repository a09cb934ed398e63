package com.prinevo.customer.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.prinevo.adk.delegate.ViewDelegate;
import com.prinevo.customer.R;
import com.prinevo.customer.util.UiUtils;

/**
 * Base of the app's view delegates.
 */
public abstract class BaseViewDelegate extends ViewDelegate {

    /**
     * Gives a pull-to-refresh spinner the app's colour.
     */
    public void setRefreshColors(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.pullToRefreshColor));
    }
}
