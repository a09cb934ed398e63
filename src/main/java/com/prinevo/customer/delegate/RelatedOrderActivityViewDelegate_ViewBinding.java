/*
 * Fills RelatedOrderActivityViewDelegate's summary text and order list fields from a layout by
 * resource id, and nulls both on unbind. Each lookup throws if the id is missing or the view has a
 * different class. Because unbind drops the target before clearing the fields, a second unbind
 * throws instead of running again.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class RelatedOrderActivityViewDelegate_ViewBinding implements Unbinder {
  private RelatedOrderActivityViewDelegate target;

  @UiThread
  public RelatedOrderActivityViewDelegate_ViewBinding(RelatedOrderActivityViewDelegate target,
                                                      View source) {
    this.target = target;

    target.mTvSummaryDesc = Utils.findRequiredViewAsType(source, R.id.tv_summary_desc, "field 'mTvSummaryDesc'", TextView.class);
    target.mRvRelatedOrder = Utils.findRequiredViewAsType(source, R.id.rv_related_order, "field 'mRvRelatedOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedOrderActivityViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSummaryDesc = null;
    target.mRvRelatedOrder = null;
  }
}
