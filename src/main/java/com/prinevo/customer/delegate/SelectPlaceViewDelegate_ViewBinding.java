/*
 * Binds SelectPlaceViewDelegate's annotated fields to views found in a source view hierarchy and
 * clears them on unbind. The constructor looks up each id and assigns the view to the matching
 * field. unbind nulls the same fields and the stored target, so the delegate stops holding view
 * references.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class SelectPlaceViewDelegate_ViewBinding implements Unbinder {
  private SelectPlaceViewDelegate target;

  @UiThread
  public SelectPlaceViewDelegate_ViewBinding(SelectPlaceViewDelegate target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is not of the requested class, so the layout must contain every bound id.
    target.mLlInputAddressFake = Utils.findRequiredViewAsType(source, R.id.ll_input_address_fake, "field 'mLlInputAddressFake'", LinearLayout.class);
    target.mTvRelocate = Utils.findRequiredViewAsType(source, R.id.tv_relocate, "field 'mTvRelocate'", TextView.class);
    target.mRvRelocate = Utils.findRequiredViewAsType(source, R.id.rv_relocate, "field 'mRvRelocate'", RelativeLayout.class);
    target.mTvMyAddress = Utils.findRequiredViewAsType(source, R.id.tv_my_address, "field 'mTvMyAddress'", TextView.class);
    target.mRvMyAddress = Utils.findRequiredViewAsType(source, R.id.rv_my_address, "field 'mRvMyAddress'", RecyclerView.class);
    target.mLlLogout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'mLlLogout'", LinearLayout.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPlaceViewDelegate target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind call throws here
    // instead of running again silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlInputAddressFake = null;
    target.mTvRelocate = null;
    target.mRvRelocate = null;
    target.mTvMyAddress = null;
    target.mRvMyAddress = null;
    target.mLlLogout = null;
    target.mIvEmpty = null;
    target.mLlEmpty = null;
    target.mTvAdd = null;
  }
}
