/*
 * Binds the eight views of the continue-pay screen into a ContinuePayActivityViewDelegate by id
 * and clears them on unbind. Construction must happen on the UI thread with a source view that
 * contains every id. Otherwise ButterKnife's lookup throws IllegalStateException naming the
 * missing or mistyped field. unbind drops the target reference, so a second unbind throws.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class ContinuePayActivityViewDelegate_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind relies on that to reject a second call.
   */
  private ContinuePayActivityViewDelegate target;

  @UiThread
  public ContinuePayActivityViewDelegate_ViewBinding(ContinuePayActivityViewDelegate target,
      View source) {
    this.target = target;

    target.mTvPayRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_remain_time, "field 'mTvPayRemainTime'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvPaySum = Utils.findRequiredViewAsType(source, R.id.tv_pay_sum, "field 'mTvPaySum'", TextView.class);
    target.mTvWxPayState = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay_state, "field 'mTvWxPayState'", TextView.class);
    target.mLlWxPay = Utils.findRequiredViewAsType(source, R.id.ll_wx_pay, "field 'mLlWxPay'", LinearLayout.class);
    target.mTvZfbPayCheckState = Utils.findRequiredViewAsType(source, R.id.tv_zfb_pay_check_state, "field 'mTvZfbPayCheckState'", TextView.class);
    target.mLlZfbPay = Utils.findRequiredViewAsType(source, R.id.ll_zfb_pay, "field 'mLlZfbPay'", LinearLayout.class);
    // tv_confirm_pay is bound as a TextView, so any TextView subclass in the layout, such as a
    // Button, passes the type check.
    target.mTvConfirmPay = Utils.findRequiredViewAsType(source, R.id.tv_confirm_pay, "field 'mTvConfirmPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinuePayActivityViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Keep this list in step with the constructor so no bound view outlives unbind.
    target.mTvPayRemainTime = null;
    target.mTvOrderNum = null;
    target.mTvPaySum = null;
    target.mTvWxPayState = null;
    target.mLlWxPay = null;
    target.mTvZfbPayCheckState = null;
    target.mLlZfbPay = null;
    target.mTvConfirmPay = null;
  }
}
