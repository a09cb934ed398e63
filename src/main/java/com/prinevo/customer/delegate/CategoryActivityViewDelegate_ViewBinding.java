/*
 * Looks up the nineteen views of a CategoryActivityViewDelegate inside a given root view, stores
 * them in the delegate's fields, and clears them again on unbind. The constructor must run on the
 * UI thread after the layout holding these ids has been inflated. Unbind may run only once. After
 * it, every one of the delegate's view fields is null and must not be used.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;
import com.prinevo.customer.view.CouponOrFreeDeliverHintView;

public class CategoryActivityViewDelegate_ViewBinding implements Unbinder {
  /**
   * Set only from construction until unbind, and null afterwards. A null value is how a second
   * unbind call is detected.
   */
  private CategoryActivityViewDelegate target;

  @UiThread
  public CategoryActivityViewDelegate_ViewBinding(CategoryActivityViewDelegate target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or its view is not
    // of the requested class. The quoted field name goes into that error message. These ids must
    // therefore all exist in whatever layout is passed in as source.
    target.mSecondCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mSecondCategory'", RecyclerView.class);
    target.mProductListRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mProductListRecycleView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'mTvCartNum'", TextView.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
    target.mLlCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'mLlCheck'", LinearLayout.class);
    // Stored as a plain View with no cast, so a widget of any type carrying this id is accepted.
    // The same holds for mVBackground and mLlFirstCategory below.
    target.mVShopcart = Utils.findRequiredView(source, R.id.v_shopcart, "field 'mVShopcart'");
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
    target.mVBackground = Utils.findRequiredView(source, R.id.v_background, "field 'mVBackground'");
    target.mLlFirstCategory = Utils.findRequiredView(source, R.id.ll_first_category, "field 'mLlFirstCategory'");
    target.mRvFirstCategory = Utils.findRequiredViewAsType(source, R.id.rv_first_category, "field 'mRvFirstCategory'", RecyclerView.class);
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.hint_view, "field 'mHintView'", CouponOrFreeDeliverHintView.class);
    target.mTvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'mTvCurrentPage'", TextView.class);
    target.mTvTotalPages = Utils.findRequiredViewAsType(source, R.id.tv_total_pages, "field 'mTvTotalPages'", TextView.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mLlPageIndicator = Utils.findRequiredViewAsType(source, R.id.ll_page_indicator, "field 'mLlPageIndicator'", LinearLayout.class);
    target.mFlIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.fl_indicator_container, "field 'mFlIndicatorContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy and clears the field before nulling the views. A repeated unbind then
    // fails at the check below instead of touching the delegate a second time.
    CategoryActivityViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference means the delegate no longer keeps the old view tree reachable,
    // even if the delegate object itself lives on.
    target.mSecondCategory = null;
    target.mProductListRecycleView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvCartNum = null;
    target.mTvSelectNum = null;
    target.mTvSum = null;
    target.mTvAction = null;
    target.mLlCheck = null;
    target.mVShopcart = null;
    target.mTvDiscount = null;
    target.mVBackground = null;
    target.mLlFirstCategory = null;
    target.mRvFirstCategory = null;
    target.mHintView = null;
    target.mTvCurrentPage = null;
    target.mTvTotalPages = null;
    target.mIvTop = null;
    target.mLlPageIndicator = null;
    target.mFlIndicatorContainer = null;
  }
}
