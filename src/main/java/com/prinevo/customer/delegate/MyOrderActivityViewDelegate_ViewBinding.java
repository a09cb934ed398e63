/*
 * Assigns MyOrderActivityViewDelegate's tab layout and pager from source by id with a type check,
 * and nulls both on unbind.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;
import com.prinevo.customer.view.HackyViewPager;

public class MyOrderActivityViewDelegate_ViewBinding implements Unbinder {
  private MyOrderActivityViewDelegate target;

  @UiThread
  public MyOrderActivityViewDelegate_ViewBinding(MyOrderActivityViewDelegate target, View source) {
    this.target = target;

    // Both lookups are required, so the root layout must define R.id.TabLayout and R.id.ViewPager
    // with matching view types.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivityViewDelegate target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
