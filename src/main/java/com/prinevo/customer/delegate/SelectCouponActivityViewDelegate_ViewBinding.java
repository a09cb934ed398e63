/*
 * Binds the coupon delegate's radio group from a root view and clears it on unbind; the lookup
 * throws if the id is missing or the view is not a RadioGroup.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.prinevo.customer.R;

public class SelectCouponActivityViewDelegate_ViewBinding implements Unbinder {
  private SelectCouponActivityViewDelegate target;

  @UiThread
  public SelectCouponActivityViewDelegate_ViewBinding(SelectCouponActivityViewDelegate target,
      View source) {
    this.target = target;

    target.mRadioGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponActivityViewDelegate target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
  }
}
