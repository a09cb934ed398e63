/*
 * Binds the four widget fields of InvoiceImageActivity to views by id and sets them back to null
 * on unbind. ButterKnife.bind in onCreate creates this binding, and onDestroy calls unbind.
 */
package com.prinevo.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;
import com.prinevo.customer.view.HackyViewPager;

public class InvoiceImageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are bound; null marks the bindings as cleared.
   */
  private InvoiceImageActivity target;

  @UiThread
  public InvoiceImageActivity_ViewBinding(InvoiceImageActivity target) {
    // Uses the window's decor view as the root for finding views by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceImageActivity_ViewBinding(InvoiceImageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that message.
    target.mHackyViewPager = Utils.findRequiredViewAsType(source, R.id.hvp_photo, "field 'mHackyViewPager'", HackyViewPager.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mIv_action = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'mIv_action'", ImageView.class);
    target.mTv_pager = Utils.findRequiredViewAsType(source, R.id.tv_pager, "field 'mTv_pager'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceImageActivity target = this.target;
    // A second unbind throws, not silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, which is why the activity null-checks mPbLoading and
    // mIv_action inside load callbacks.
    target.mHackyViewPager = null;
    target.mPbLoading = null;
    target.mIv_action = null;
    target.mTv_pager = null;
  }
}
