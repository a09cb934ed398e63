package com.prinevo.customer.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.prinevo.customer.R;

/**
 * Load-more row of the product lists, using the same footer layout as the home category pages:
 * a spinner while loading, a failure hint, and an end-of-list hint.
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_home_loading_view;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
