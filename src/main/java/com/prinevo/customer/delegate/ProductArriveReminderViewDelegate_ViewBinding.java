/*
 * Connects each annotated view field of ProductArriveReminderViewDelegate to its view in the
 * inflated layout, and clears those fields again in unbind. The constructor looks up every id in
 * source and casts it to the field's type. A second call to unbind throws.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;
import com.prinevo.customer.view.CouponOrFreeDeliverHintView;
import com.prinevo.customer.view.HackyViewPager;

public class ProductArriveReminderViewDelegate_ViewBinding implements Unbinder {
  private ProductArriveReminderViewDelegate target;

  @UiThread
  public ProductArriveReminderViewDelegate_ViewBinding(ProductArriveReminderViewDelegate target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing from source or has another type, so the
    // layout must contain all ten ids.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", HackyViewPager.class);
    target.mTvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'mTvCartNum'", TextView.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
    target.mLlCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'mLlCheck'", LinearLayout.class);
    // mVShopcart is a plain View, so it is looked up without a type cast.
    target.mVShopcart = Utils.findRequiredView(source, R.id.v_shopcart, "field 'mVShopcart'");
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.hint_view, "field 'mHintView'", CouponOrFreeDeliverHintView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductArriveReminderViewDelegate target = this.target;
    // Guards against unbinding twice, and target is cleared before the fields so a repeat call
    // reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so the delegate must not touch its views after unbind.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvCartNum = null;
    target.mTvSelectNum = null;
    target.mTvSum = null;
    target.mTvAction = null;
    target.mLlCheck = null;
    target.mVShopcart = null;
    target.mTvDiscount = null;
    target.mHintView = null;
  }
}
