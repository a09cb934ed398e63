/*
 * Fills twelve view fields of HomeFragmentViewDelegate from a root view and sets them to null on
 * unbind. The fields cover a ConvenientBanner, a category ViewPager with a PageIndicatorView, tabs
 * and a content pager under sticky-nav ids, a custom swipe-refresh layout and the StickyNavLayout.
 * They also cover the place, hint, side and search views that the new home delegate binds too.
 * Every lookup is required, so a missing id or a wrong view class throws while binding, and unbind
 * may run only once.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.prinevo.customer.R;
import com.prinevo.customer.view.CouponOrFreeDeliverHintView;
import com.prinevo.customer.view.CustomSwipeRefreshLayout;
import com.prinevo.customer.view.HomeSideView;
import com.prinevo.customer.view.StickyNavLayout;
import com.rd.PageIndicatorView;

public class HomeFragmentViewDelegate_ViewBinding implements Unbinder {
  private HomeFragmentViewDelegate target;

  @UiThread
  public HomeFragmentViewDelegate_ViewBinding(HomeFragmentViewDelegate target, View source) {
    // Stored so unbind can null the same object's fields later.
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    target.mHomeCategoryViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mHomeCategoryViewPager'", ViewPager.class);
    target.mPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'mPageIndicatorView'", PageIndicatorView.class);
    // The tab field and the content pager are bound to the id_stickynavlayout_ ids rather than to
    // ids matching their names, so a layout change must keep these exact ids.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'mTabs'", TabLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'mVpContent'", ViewPager.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", StickyNavLayout.class);
    // This field lacks the m prefix; the quoted name only shows up in the error message when the
    // lookup fails.
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.hint_view, "field 'mHintView'", CouponOrFreeDeliverHintView.class);
    target.mIvSide = Utils.findRequiredViewAsType(source, R.id.iv_side, "field 'mIvSide'", HomeSideView.class);
    target.mIvCategoryBackground = Utils.findRequiredViewAsType(source, R.id.iv_category_background, "field 'mIvCategoryBackground'", ImageView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentViewDelegate target = this.target;
    // Clearing the target first makes any repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mHomeCategoryViewPager = null;
    target.mPageIndicatorView = null;
    target.mTabs = null;
    target.mVpContent = null;
    target.mSwipeRefreshLayout = null;
    target.mMainContent = null;
    target.tvPlaceName = null;
    target.mHintView = null;
    target.mIvSide = null;
    target.mIvCategoryBackground = null;
    target.mTvSearch = null;
  }
}
