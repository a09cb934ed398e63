/*
 * Presents a paged product list: a RecyclerView of items, plus an overlay that shows either a
 * current/total page indicator or a back-to-top button. The matching ViewBinding injects the
 * views; initWidget then sets up the list. The owner later calls the setters to attach an adapter,
 * update the page text and switch which overlay control is visible. The view fields are valid only
 * between binding and unbind, and destroy clears the list reference early.
 */
package com.prinevo.customer.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.view.LinearLayoutManagerEx;
import com.prinevo.customer.adapter.ProductListAdapter;
import com.prinevo.customer.base.BaseViewDelegate;

public class ProductListDelegate extends BaseViewDelegate {

    @BindView(R.id.rv_items)
    RecyclerView mRvItems;
    @BindView(R.id.tv_current_page)
    TextView mTvCurrentPage;
    @BindView(R.id.tv_total_pages)
    TextView mTvTotalPages;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    /**
     * mIvTop and mLlPageIndicator are toggled as a pair: after showPageIndicator or showTopButton,
     * exactly one of them is visible.
     */
    @BindView(R.id.ll_page_indicator)
    LinearLayout mLlPageIndicator;
    @BindView(R.id.fl_indicator_container)
    FrameLayout mFlIndicatorContainer;

    @Override
    public int getRootLayoutId() {
        // This layout must contain every id bound above, or the ViewBinding constructor throws.
        return R.layout.fragment_home_item;
    }


    @Override
    public void initWidget() {
        super.initWidget();

        final LinearLayoutManager layoutManager = new LinearLayoutManagerEx(getActivity());
        // The cast that follows assumes the RecyclerView still has its default item animator,
        // which is a SimpleItemAnimator. Turning off change animations keeps rows from
        // cross-fading when a single item is refreshed.
        mRvItems.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRvItems.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void destroy() {
        super.destroy();
        // After destroy, the methods that use mRvItems, such as setProductAdapter, scrollToTop and
        // getRecyclerView, must not be called. The other view fields are not cleared here.
        mRvItems = null;
    }

    public void setProductAdapter(ProductListAdapter productAdapter) {
        mRvItems.setAdapter(productAdapter);
    }

    public void showPageIndicator() {
        mIvTop.setVisibility(View.GONE);
        mLlPageIndicator.setVisibility(View.VISIBLE);
    }

    public void showTopButton() {
        mIvTop.setVisibility(View.VISIBLE);
        mLlPageIndicator.setVisibility(View.GONE);
    }

    public void scrollToTop() {
        // scrollToPosition jumps straight to the first row without animating. The indicator
        // container is then made visible again, undoing any earlier hideIndicatorContainer.
        mRvItems.scrollToPosition(0);
        showIndicatorContainer();
    }

    public void setCurrentPage(String currentPage) {
        mTvCurrentPage.setText(currentPage);
    }

    public void setTotalPages(String totalPages) {
        mTvTotalPages.setText(totalPages);
    }

    public void showIndicatorContainer() {
        mFlIndicatorContainer.setVisibility(View.VISIBLE);
    }

    public void hideIndicatorContainer() {
        // INVISIBLE keeps the container's space in the layout. The top button and page indicator
        // use GONE instead, which frees their space.
        mFlIndicatorContainer.setVisibility(View.INVISIBLE);
    }

    public RecyclerView getRecyclerView() {
        return mRvItems;
    }
}
