/*
 * Binds the ten annotated view fields of MyCollectionOftenBuyViewDelegate by looking up each id
 * under source, type-checking the result, and nulls them all on unbind. Every lookup is required,
 * so a layout that lacks any of these ids makes construction throw rather than leave a null field.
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

public class MyCollectionOftenBuyViewDelegate_ViewBinding implements Unbinder {
  private MyCollectionOftenBuyViewDelegate target;

  @UiThread
  public MyCollectionOftenBuyViewDelegate_ViewBinding(MyCollectionOftenBuyViewDelegate target,
      View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", HackyViewPager.class);
    target.mTvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'mTvCartNum'", TextView.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
    target.mLlCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'mLlCheck'", LinearLayout.class);
    // mVShopcart is declared as a plain View, so it is looked up without a type check.
    target.mVShopcart = Utils.findRequiredView(source, R.id.v_shopcart, "field 'mVShopcart'");
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.hint_view, "field 'mHintView'", CouponOrFreeDeliverHintView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionOftenBuyViewDelegate target = this.target;
    // Unbinding works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the delegate's references into the view tree so the views can be
    // released.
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
