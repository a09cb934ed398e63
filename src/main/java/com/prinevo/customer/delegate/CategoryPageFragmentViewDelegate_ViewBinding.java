/*
 * Binds the banner image, banner container and category grid of a CategoryPageFragmentViewDelegate
 * from its inflated root, and releases them on unbind. Each lookup throws IllegalStateException
 * naming the field when the id is absent or its view has another type. A second unbind throws
 * because target is already null.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;
import com.prinevo.customer.view.CategoryRecyclerView;
import com.prinevo.customer.view.FixedWHRatioEqual3RelativeLayout;

public class CategoryPageFragmentViewDelegate_ViewBinding implements Unbinder {
  private CategoryPageFragmentViewDelegate target;

  @UiThread
  public CategoryPageFragmentViewDelegate_ViewBinding(CategoryPageFragmentViewDelegate target, View source) {
    this.target = target;

    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
    target.mRlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'mRlBanner'", FixedWHRatioEqual3RelativeLayout.class);
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategory'", CategoryRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryPageFragmentViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBanner = null;
    target.mRlBanner = null;
    // After this, scrollToTop is the only method in the delegate that checks for a null view.
    target.mRvCategory = null;
  }
}
