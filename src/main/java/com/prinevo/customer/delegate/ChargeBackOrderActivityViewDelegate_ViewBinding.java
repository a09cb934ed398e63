/*
 * Binds the order amount text, reason list, free-text input and hint of a
 * ChargeBackOrderActivityViewDelegate from the inflated activity root, and releases them on
 * unbind. Every lookup throws IllegalStateException naming the field when the id is missing or the
 * view has a different type.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class ChargeBackOrderActivityViewDelegate_ViewBinding implements Unbinder {
  private ChargeBackOrderActivityViewDelegate target;

  @UiThread
  public ChargeBackOrderActivityViewDelegate_ViewBinding(ChargeBackOrderActivityViewDelegate target,
      View source) {
    this.target = target;

    target.mTvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'mTvOrderMoney'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'mEtText'", EditText.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeBackOrderActivityViewDelegate target = this.target;
    // Unbinding twice throws here, since the first call set target to null. After a successful
    // unbind, the delegate's methods can no longer reach these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderMoney = null;
    target.mRecyclerView = null;
    target.mEtText = null;
    target.mTvHint = null;
  }
}
