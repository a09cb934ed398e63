/*
 * Assigns MineFragmentViewDelegate's scroll-view field from the view with id R.id.scroll_view
 * under source, and clears it on unbind.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.prinevo.customer.R;

public class MineFragmentViewDelegate_ViewBinding implements Unbinder {
  private MineFragmentViewDelegate target;

  @UiThread
  public MineFragmentViewDelegate_ViewBinding(MineFragmentViewDelegate target, View source) {
    this.target = target;

    target.mExScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mExScrollView'", PullToZoomScrollViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragmentViewDelegate target = this.target;
    // Unbinding works only once; a second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExScrollView = null;
  }
}
