/*
 * Sets up a pull-to-refresh coupon list. initWidget colours the refresh spinner and gives the
 * RecyclerView a vertical LinearLayoutManager. The owner then supplies a CouponAdapter and a
 * load-more listener. setRefreshing toggles the spinner, and getRecyclerView exposes the list to
 * callers that need it directly.
 */
package com.prinevo.customer.delegate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.CouponAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.util.UiUtils;

public class CouponFragmentViewDelegate extends BaseViewDelegate {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void initWidget() {
        super.initWidget();
        mSwipeRefreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.pullToRefreshColor));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Passes the listener and this delegate's RecyclerView to the adapter through its setOnLoadMoreListener method.
     */
    public void bindAdapterWithListener(BaseQuickAdapter.RequestLoadMoreListener listener, CouponAdapter adapter) {
        adapter.setOnLoadMoreListener(listener, mRecyclerView);
    }

    /**
     * true shows the spinner and false hides it; this changes only the view state and does not
     * invoke the layout's refresh listener.
     */
    public void setRefreshing(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    public void setAdapter(CouponAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_coupon;
    }
}
