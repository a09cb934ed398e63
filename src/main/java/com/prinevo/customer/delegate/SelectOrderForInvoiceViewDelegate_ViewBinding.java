/*
 * Binds the invoice order delegate's list, select-all label, total label, next button and bottom
 * bar from a root view, and nulls them again on unbind. Each lookup throws if its id is missing or
 * the view has another type, and the message names the field.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prinevo.customer.R;

public class SelectOrderForInvoiceViewDelegate_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which marks the bindings as gone.
   */
  private SelectOrderForInvoiceViewDelegate target;

  @UiThread
  public SelectOrderForInvoiceViewDelegate_ViewBinding(SelectOrderForInvoiceViewDelegate target,
      View source) {
    this.target = target;

    target.mRvOrderForInvoice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_order_for_invoice, "field 'mRvOrderForInvoice'", RecyclerView.class);
    target.mTvSelectAll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    target.mTvSum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
    target.mLlNext = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'mLlNext'", LinearLayout.class);
    target.mLlBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrderForInvoiceViewDelegate target = this.target;
    // A repeated unbind throws IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOrderForInvoice = null;
    target.mTvSelectAll = null;
    target.mTvSum = null;
    target.mLlNext = null;
    target.mLlBottom = null;
  }
}
