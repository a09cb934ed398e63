/*
 * Wires the views of an inflated product-list screen into the fields of a
 * ProductListActivityViewDelegate, and later releases them. The constructor looks up each id under
 * the given root view with ButterKnife's required lookups and assigns the result directly into the
 * delegate's package-visible fields. unbind then nulls those fields. The constructor must run
 * first, and unbind works only once, because it clears the stored target before it releases the
 * views.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class ProductListActivityViewDelegate_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterward; that null is how a repeated
     * unbind is detected.
     */
    private ProductListActivityViewDelegate target;

    /**
     * Every lookup here is required: if an id is missing from source, or the view found is not the
     * requested class, the call throws. The delegate then keeps only the fields that were assigned
     * before the failure.
     */
    @UiThread
    public ProductListActivityViewDelegate_ViewBinding(ProductListActivityViewDelegate target, View source) {
        this.target = target;

        // The quoted description is used only in the exception message, to name the field whose
        // lookup failed.
        target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        target.mIvClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'mIvClearSearch'", ImageView.class);
        target.mTvCategoryTabName = Utils.findRequiredViewAsType(source, R.id.tv_category_tab_name, "field 'mTvCategoryTabName'", TextView.class);
        // The arrow and icon views use the untyped findRequiredView, so they are stored as plain
        // View with no class check, unlike the typed lookups around them.
        target.mVCategoryTabArrow = Utils.findRequiredView(source, R.id.iv_category_tab_arrow, "field 'mVCategoryTabArrow'");
        target.mLlCategoryTab = Utils.findRequiredViewAsType(source, R.id.ll_category_tab, "field 'mLlCategoryTab'", LinearLayout.class);
        target.mTvSortTabName = Utils.findRequiredViewAsType(source, R.id.tv_sort_tab_name, "field 'mTvSortTabName'", TextView.class);
        target.mVSortTabArrow = Utils.findRequiredView(source, R.id.iv_sort_tab_arrow, "field 'mVSortTabArrow'");
        target.mLlSortTab = Utils.findRequiredViewAsType(source, R.id.ll_sort_tab, "field 'mLlSortTab'", LinearLayout.class);
        target.mTvFilterTabName = Utils.findRequiredViewAsType(source, R.id.tv_selector_tab_name, "field 'mTvFilterTabName'", TextView.class);
        target.mVFilterTabIcon = Utils.findRequiredView(source, R.id.v_filter_tab_icon, "field 'mVFilterTabIcon'");
        target.mLlFilterTab = Utils.findRequiredViewAsType(source, R.id.ll_filter_tab, "field 'mLlFilterTab'", LinearLayout.class);
        target.mLlSearchFilterBar = Utils.findRequiredViewAsType(source, R.id.ll_search_filter_bar, "field 'mLlSearchFilterBar'", LinearLayout.class);
        target.mRvRelativeCategory = Utils.findRequiredViewAsType(source, R.id.rv_relative_category, "field 'mRvRelativeCategory'", RecyclerView.class);
        target.mLlRelativeCategory = Utils.findRequiredViewAsType(source, R.id.ll_relative_category, "field 'mLlRelativeCategory'", LinearLayout.class);
        target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
        target.mFlProductList = Utils.findRequiredViewAsType(source, R.id.fl_product_list, "field 'mFlProductList'", FrameLayout.class);
        target.mRlPopupCategory = Utils.findRequiredViewAsType(source, R.id.rl_popup_category, "field 'mRlPopupCategory'", RelativeLayout.class);
        // view_space_category is requested as a FrameLayout, so the layout must declare that id as
        // a FrameLayout or a subclass, or this lookup throws.
        target.mViewSpaceCategory = Utils.findRequiredViewAsType(source, R.id.view_space_category, "field 'mViewSpaceCategory'", FrameLayout.class);
        target.mLlLayoutCategory = Utils.findRequiredViewAsType(source, R.id.ll_layout_category, "field 'mLlLayoutCategory'", LinearLayout.class);
        target.mFlPopupSort = Utils.findRequiredViewAsType(source, R.id.fl_popup_sort, "field 'mFlPopupSort'", FrameLayout.class);
        target.mViewSpaceSort = Utils.findRequiredViewAsType(source, R.id.view_space_sort, "field 'mViewSpaceSort'", FrameLayout.class);
        target.mLlLayoutSort = Utils.findRequiredViewAsType(source, R.id.ll_layout_sort, "field 'mLlLayoutSort'", LinearLayout.class);
        target.mFlPopupFilter = Utils.findRequiredViewAsType(source, R.id.fl_popup_filter, "field 'mFlPopupFilter'", FrameLayout.class);
        target.mLlLayoutFilter = Utils.findRequiredViewAsType(source, R.id.ll_layout_filter, "field 'mLlLayoutFilter'", LinearLayout.class);
    }

    /**
     * Subclasses that override unbind must call this implementation, or the delegate's fields stay
     * set.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local lets this.target be cleared before the fields are nulled,
        // so any second call fails at the check below.
        ProductListActivityViewDelegate target = this.target;
        // A second unbind on the same binding throws IllegalStateException instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the delegate from holding the view hierarchy after unbind.
        // Delegate code that touches these fields afterward will hit null.
        target.mTvSearch = null;
        target.mIvClearSearch = null;
        target.mTvCategoryTabName = null;
        target.mVCategoryTabArrow = null;
        target.mLlCategoryTab = null;
        target.mTvSortTabName = null;
        target.mVSortTabArrow = null;
        target.mLlSortTab = null;
        target.mTvFilterTabName = null;
        target.mVFilterTabIcon = null;
        target.mLlFilterTab = null;
        target.mLlSearchFilterBar = null;
        target.mRvRelativeCategory = null;
        target.mLlRelativeCategory = null;
        target.mViewDivider = null;
        target.mFlProductList = null;
        target.mRlPopupCategory = null;
        target.mViewSpaceCategory = null;
        target.mLlLayoutCategory = null;
        target.mFlPopupSort = null;
        target.mViewSpaceSort = null;
        target.mLlLayoutSort = null;
        target.mFlPopupFilter = null;
        target.mLlLayoutFilter = null;
    }
}
