/*
 * Connects each annotated view field of PayOkActivityViewDelegate to its view in the inflated
 * layout, and later clears those fields. The constructor looks up every id in source and casts it
 * to the field's type. unbind nulls the same fields and may run once per instance.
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
import com.prinevo.customer.view.ScratchView;

public class PayOkActivityViewDelegate_ViewBinding implements Unbinder {
  /**
   * The delegate whose fields are filled, or null once unbind has run.
   */
  private PayOkActivityViewDelegate target;

  @UiThread
  public PayOkActivityViewDelegate_ViewBinding(PayOkActivityViewDelegate target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or has another view type, so
    // the layout must hold every id listed here.
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvCheckOrder = Utils.findRequiredViewAsType(source, R.id.tv_check_order, "field 'mTvCheckOrder'", TextView.class);
    target.mTvGoAround = Utils.findRequiredViewAsType(source, R.id.tv_go_around, "field 'mTvGoAround'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTake = Utils.findRequiredViewAsType(source, R.id.tv_take, "field 'mTvTake'", TextView.class);
    target.mScratchView = Utils.findRequiredViewAsType(source, R.id.scratchView, "field 'mScratchView'", ScratchView.class);
    target.mTvScratch = Utils.findRequiredViewAsType(source, R.id.tv_scratch, "field 'mTvScratch'", TextView.class);
    target.mLlScratch = Utils.findRequiredViewAsType(source, R.id.ll_scratch, "field 'mLlScratch'", LinearLayout.class);
    target.mLlRandomCoupon = Utils.findRequiredViewAsType(source, R.id.ll_random_coupon, "field 'mLlRandomCoupon'", LinearLayout.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mRvRec = Utils.findRequiredViewAsType(source, R.id.rv_rec, "field 'mRvRec'", RecyclerView.class);
    target.mLlRec = Utils.findRequiredViewAsType(source, R.id.ll_rec, "field 'mLlRec'", LinearLayout.class);
    target.mRlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'mRlBanner'", RelativeLayout.class);
    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
  }

  /**
   * Subclasses that override this must call it, because it is the step that releases the view
   * references.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayOkActivityViewDelegate target = this.target;
    // A second unbind call throws instead of running quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call reaches the check above.
    this.target = null;

    // After this point every bound field is null, which is why the scratch animation callback
    // checks mScratchView before using it.
    target.mTvDesc = null;
    target.mTvCheckOrder = null;
    target.mTvGoAround = null;
    target.mTvState = null;
    target.mTvContent = null;
    target.mTvTake = null;
    target.mScratchView = null;
    target.mTvScratch = null;
    target.mLlScratch = null;
    target.mLlRandomCoupon = null;
    target.mTvLabel = null;
    target.mRvRec = null;
    target.mLlRec = null;
    target.mRlBanner = null;
    target.mIvBanner = null;
  }
}
