package com.prinevo.customer.delegate;

import android.support.annotation.at;
import android.support.annotation.i;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.e_2;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.prinevo.customer.R;

/**
 * Assigns the holder's four fields from views under the header view passed in. The quoted text
 * names each field.
 */
public class HomeRecommendFragmentViewDelegate$HeaderViewHolder_ViewBinding implements Unbinder {
  private HomeRecommendFragmentViewDelegate.HeaderViewHolder target;

  @at
  public HomeRecommendFragmentViewDelegate$HeaderViewHolder_ViewBinding(
      HomeRecommendFragmentViewDelegate.HeaderViewHolder target, View source) {
    this.target = target;

    target.mBanner = e_2.b(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    target.mIvCategoryBackground = e_2.b(source, R.id.iv_category_background, "field 'mIvCategoryBackground'", ImageView.class);
    target.mRvCategoryBanner = e_2.b(source, R.id.rv_category_banner, "field 'mRvCategoryBanner'", RecyclerView.class);
    target.mIvMore = e_2.b(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
  }

  @Override
  @i
  public void unbind() {
    HomeRecommendFragmentViewDelegate.HeaderViewHolder target = this.target;
    // Unbinding twice throws. The target is cleared before the fields, so the binding no longer
    // references the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mIvCategoryBackground = null;
    target.mRvCategoryBanner = null;
    target.mIvMore = null;
  }
}
