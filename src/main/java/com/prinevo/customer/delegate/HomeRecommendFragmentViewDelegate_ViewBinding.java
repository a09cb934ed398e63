/*
 * Fills the three view fields of HomeRecommendFragmentViewDelegate from a root view and nulls them
 * on unbind, which may run only once. Each id is required and must match its view class, or
 * binding throws.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;
import com.prinevo.customer.view.HomeSideView;

public class HomeRecommendFragmentViewDelegate_ViewBinding implements Unbinder {
  private HomeRecommendFragmentViewDelegate target;

  @UiThread
  public HomeRecommendFragmentViewDelegate_ViewBinding(HomeRecommendFragmentViewDelegate target,
      View source) {
    this.target = target;

    target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The float ad field uses the iv_side id, the same id the home delegate binds as its side
    // view.
    target.mHomeFloatAdView = Utils.findRequiredViewAsType(source, R.id.iv_side, "field 'mHomeFloatAdView'", HomeSideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendFragmentViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference before clearing the fields is what makes a repeated unbind
    // fail at the check above.
    this.target = null;

    target.mRvRecommend = null;
    target.mSwipeRefreshLayout = null;
    target.mHomeFloatAdView = null;
  }
}
