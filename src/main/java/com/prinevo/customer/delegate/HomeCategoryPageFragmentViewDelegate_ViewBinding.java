/*
 * Binds eleven views of the category product page into the delegate and nulls each one on unbind.
 * These views include the product, tag and brand lists, the drawer, the refresh layout and the
 * stock checkbox. Every lookup is typed and required, so a layout that lacks one of these ids, or
 * holds one under another view type, makes construction throw.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class HomeCategoryPageFragmentViewDelegate_ViewBinding implements Unbinder {
  /**
   * The delegate being bound. It becomes null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private HomeCategoryPageFragmentViewDelegate target;

  @UiThread
  public HomeCategoryPageFragmentViewDelegate_ViewBinding(
      HomeCategoryPageFragmentViewDelegate target, View source) {
    this.target = target;

    target.mRvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'mRvProduct'", RecyclerView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mRvSelectProductTag = Utils.findRequiredViewAsType(source, R.id.rv_select_product_tag, "field 'mRvSelectProductTag'", RecyclerView.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
    target.mRvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'mRvBrand'", RecyclerView.class);
    target.mLlBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'mLlBrand'", LinearLayout.class);
    target.mRlBrand = Utils.findRequiredViewAsType(source, R.id.rl_brand, "field 'mRlBrand'", FrameLayout.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawer'", DrawerLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mSwitchStock = Utils.findRequiredViewAsType(source, R.id.cb_switch_stock, "field 'mSwitchStock'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCategoryPageFragmentViewDelegate target = this.target;
    // A second unbind finds the target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the delegate's references to the view tree. Any later delegate
    // call that touches these views, such as setRefreshing or setDrawerOpen, then fails with a
    // NullPointerException.
    target.mRvProduct = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mRvSelectProductTag = null;
    target.mLlLoading = null;
    target.mRvBrand = null;
    target.mLlBrand = null;
    target.mRlBrand = null;
    target.mDrawer = null;
    target.mSwipeRefreshLayout = null;
    target.mSwitchStock = null;
  }
}
