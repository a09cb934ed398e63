/*
 * Binds the four coupon screen views to the delegate's fields and releases them on unbind. The
 * text label and the edit field are type-checked as TextView and EditText, while the other two are
 * taken as plain views. After unbind, those delegate fields are null and a second unbind throws,
 * so the delegate must not touch its views after release.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class ExchangeCouponActivityDelegate_ViewBinding implements Unbinder {
  private ExchangeCouponActivityDelegate target;

  @UiThread
  public ExchangeCouponActivityDelegate_ViewBinding(ExchangeCouponActivityDelegate target,
      View source) {
    this.target = target;

    target.mTvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'mTvExchange'", TextView.class);
    target.mVExchange = Utils.findRequiredView(source, R.id.v_exchange, "field 'mVExchange'");
    target.mEtExchangeCode = Utils.findRequiredViewAsType(source, R.id.et_exchange_code, "field 'mEtExchangeCode'", EditText.class);
    target.mIcoClose = Utils.findRequiredView(source, R.id.ico_close, "field 'mIcoClose'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeCouponActivityDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExchange = null;
    target.mVExchange = null;
    target.mEtExchangeCode = null;
    target.mIcoClose = null;
  }
}
