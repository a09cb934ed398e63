package com.prinevo.customer.delegate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.adapter.OrderAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.util.UiUtils;

/**
 * List screen taken from fragment_common: a RecyclerView with a vertical LinearLayoutManager and a
 * SwipeRefreshLayout.
 */
public class OrderFragmentViewDelegate extends BaseViewDelegate {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private View rootView;

    @Override
    public void initWidget() {
        super.initWidget();
        mSwipeRefreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.pullToRefreshColor));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Shows or hides the refresh indicator.
     *
     * @param isRefresh isRefresh
     */
    public void setRefreshing(boolean isRefresh) {
        if (isRefresh) {
            // setRefreshing is called only when isRefreshing() returns the opposite of the wanted state. A
            // matching state leaves the layout untouched.
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * set adapter
     *
     * @param orderAdapter orderAdapter
     */
    public void setAdapter(OrderAdapter orderAdapter) {
        mRecyclerView.setAdapter(orderAdapter);
    }


    @Override
    public int getRootLayoutId() {
        // This layout must contain recycler_view and SwipeRefreshLayout, or binding throws.
        return R.layout.fragment_common;
    }

}
