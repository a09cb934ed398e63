/*
 * Binds the recycler view and swipe-refresh layout of an OrderFragmentViewDelegate from a root
 * view and nulls them on unbind. The constructor must come before unbind. unbind may run only
 * once, since a null target marks the bindings as cleared.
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

public class OrderFragmentViewDelegate_ViewBinding implements Unbinder {
  private OrderFragmentViewDelegate target;

  @UiThread
  public OrderFragmentViewDelegate_ViewBinding(OrderFragmentViewDelegate target, View source) {
    this.target = target;

    // Both lookups are required and typed. A missing id or a wrong view class throws
    // IllegalStateException naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragmentViewDelegate target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the fields are cleared, so a repeated unbind throws above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
