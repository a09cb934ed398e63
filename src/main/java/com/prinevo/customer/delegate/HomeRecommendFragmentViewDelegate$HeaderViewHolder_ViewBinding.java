/*
 * Fills the four view fields of the nested HeaderViewHolder from the inflated header view and
 * nulls them on unbind. HeaderViewHolder's constructor reaches this class through
 * ButterKnife.bind, which finds it by the holder's binary name containing the dollar sign. Each id
 * must exist in the header layout with a matching view type, or the lookup throws.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.prinevo.customer.R;

public class HomeRecommendFragmentViewDelegate$HeaderViewHolder_ViewBinding implements Unbinder {
  private HomeRecommendFragmentViewDelegate.HeaderViewHolder target;

  @UiThread
  public HomeRecommendFragmentViewDelegate$HeaderViewHolder_ViewBinding(
      HomeRecommendFragmentViewDelegate.HeaderViewHolder target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    target.mIvCategoryBackground = Utils.findRequiredViewAsType(source, R.id.iv_category_background, "field 'mIvCategoryBackground'", ImageView.class);
    target.mRvCategoryBanner = Utils.findRequiredViewAsType(source, R.id.rv_category_banner, "field 'mRvCategoryBanner'", RecyclerView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendFragmentViewDelegate.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target already null, a second unbind stops at the check above.
    this.target = null;

    target.mBanner = null;
    target.mIvCategoryBackground = null;
    target.mRvCategoryBanner = null;
    target.mIvMore = null;
  }
}
