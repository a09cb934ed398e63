/*
 * Binds the category grid and toolbar of a CategoryFragmentViewDelegate from the inflated fragment
 * root, and clears both fields again on unbind. A lookup throws IllegalStateException if its id is
 * missing or its view has the wrong type.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class CategoryFragmentViewDelegate_ViewBinding implements Unbinder {
  private CategoryFragmentViewDelegate target;

  @UiThread
  public CategoryFragmentViewDelegate_ViewBinding(CategoryFragmentViewDelegate target, View source) {
    this.target = target;

    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategory'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragmentViewDelegate target = this.target;
    // A second unbind finds target already null and throws, because the field is cleared before
    // the views are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCategory = null;
    target.mToolbar = null;
  }
}
