/*
 * Sets up a category product page whose filter panel sits in a drawer that opens from the end
 * edge. initWidget sets the pull-to-refresh colours and turns off change animations on the product
 * list. It also lays out the brand and tag lists as two-column grids with a 10 dp top gap per
 * item. The owner then supplies the adapters, opens or closes the drawer, sets the stock checkbox
 * and drives the refresh spinner through the public methods.
 */
package com.prinevo.customer.delegate;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.enums.FilterPositionEnum;
import com.prinevo.customer.util.StatEvents;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.TopSpaceDecoration;

public class HomeCategoryPageFragmentViewDelegate extends BaseViewDelegate {
    @BindView(R.id.drawer)
    DrawerLayout mDrawer;
    @BindView(R.id.rv_product)
    RecyclerView mRvProduct;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.rv_select_product_tag)
    RecyclerView mRvSelectProductTag;
    @BindView(R.id.ll_loading)
    LinearLayout mLlLoading;
    @BindView(R.id.rv_brand)
    RecyclerView mRvBrand;
    @BindView(R.id.ll_brand)
    LinearLayout mLlBrand;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.cb_switch_stock)
    CheckBox mSwitchStock;
    @BindView(R.id.rl_brand)
    FrameLayout mRlBrand;

    @Override
    public void initWidget() {
        super.initWidget();

        // Refresh colours come from the base delegate. The following cast relies on the product
        // list keeping its default item animator, a SimpleItemAnimator. Turning off change
        // animations lets updated product rows redraw in place instead of cross-fading.
        setRefreshColors(mSwipeRefreshLayout);
        ((SimpleItemAnimator) mRvProduct.getItemAnimator()).setSupportsChangeAnimations(false);

        // The brand and tag grids share the same setup: two columns, a top gap converted from 10
        // dp to pixels for the device density, and no overscroll glow.
        mRvBrand.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRvBrand.addItemDecoration(new TopSpaceDecoration(UiUtils.dp2px(10.0F)));
        mRvBrand.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mRvSelectProductTag.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRvSelectProductTag.addItemDecoration(new TopSpaceDecoration(UiUtils.dp2px(10.0F)));
        mRvSelectProductTag.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public void setRefreshing(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    public void setDrawerOpen(boolean open) {
        if (open) {
            // Only opening is recorded as a filter click for this page. Closing calls
            // closeDrawers, which closes every open drawer in the layout, not just the end one.
            StatEvents.trackFilterClick(FilterPositionEnum.HOME_CATEGORY_PAGE);
            mDrawer.openDrawer(Gravity.END);
        } else {
            mDrawer.closeDrawers();
        }
    }

    public void hideBrandLayout() {
        mRlBrand.setVisibility(View.GONE);
    }

    public void setBrandAdapter(RecyclerView.Adapter adapter) {
        // Attaching the brand adapter also hides the loading row, so the loader stays on screen
        // until the brand data arrives.
        mLlLoading.setVisibility(View.GONE);
        mRvBrand.setAdapter(adapter);
    }

    public void setSelectTagAdapter(RecyclerView.Adapter adapter) {
        mRvSelectProductTag.setAdapter(adapter);
    }

    @Override
    public boolean isWrapRootLayout() {
        return false;
    }

    /**
     * setChecked fires any checked-change listener the owner has set, so setting the value from
     * code can look like a user toggle.
     */
    public void setStockChecked(boolean checked) {
        mSwitchStock.setChecked(checked);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_home_category_page;
    }
}
