/*
 * Wires the three views of the discovery screen delegate, a list, a refresh layout and a toolbar,
 * from an inflated layout into the delegate's fields, and clears them again. The constructor looks
 * up each view by resource id and throws if one is missing or of the wrong type. unbind may run
 * only once: it nulls the target and the fields, so a second call throws.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class DiscoveryFragmentViewDelegate_ViewBinding implements Unbinder {
  private DiscoveryFragmentViewDelegate target;

  @UiThread
  public DiscoveryFragmentViewDelegate_ViewBinding(DiscoveryFragmentViewDelegate target,
      View source) {
    this.target = target;

    target.mRvDiscovery = Utils.findRequiredViewAsType(source, R.id.rv_discovery, "field 'mRvDiscovery'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragmentViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDiscovery = null;
    target.mSwipeRefreshLayout = null;
    target.mToolbar = null;
  }
}
