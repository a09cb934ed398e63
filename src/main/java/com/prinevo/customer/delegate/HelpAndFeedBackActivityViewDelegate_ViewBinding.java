/*
 * Binds the single recycler view of the help screen to the delegate and nulls it on unbind. The
 * constructor throws if the id is missing or is not a RecyclerView. unbind may run only once,
 * because the second call finds the target already cleared and throws.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class HelpAndFeedBackActivityViewDelegate_ViewBinding implements Unbinder {
  private HelpAndFeedBackActivityViewDelegate target;

  @UiThread
  public HelpAndFeedBackActivityViewDelegate_ViewBinding(
      HelpAndFeedBackActivityViewDelegate target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndFeedBackActivityViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
