/*
 * Looks up the coupon list's RecyclerView and SwipeRefreshLayout by id, stores them in a
 * CouponFragmentViewDelegate, and nulls both on unbind. A second unbind throws
 * IllegalStateException because the target is already cleared.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class CouponFragmentViewDelegate_ViewBinding implements Unbinder {
  private CouponFragmentViewDelegate target;

  @UiThread
  public CouponFragmentViewDelegate_ViewBinding(CouponFragmentViewDelegate target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The id is R.id.SwipeRefreshLayout, capitalised like the class name, so the layout must use
    // exactly that id.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragmentViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
