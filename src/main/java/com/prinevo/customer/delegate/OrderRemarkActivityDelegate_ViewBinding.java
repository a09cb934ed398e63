/*
 * Binds the edit text, recycler view and counter text of an OrderRemarkActivityDelegate from a
 * root view, and nulls them on unbind. The stored delegate is the only state: the constructor sets
 * it, the first unbind clears it, and a second unbind throws IllegalStateException.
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

public class OrderRemarkActivityDelegate_ViewBinding implements Unbinder {
  private OrderRemarkActivityDelegate target;

  @UiThread
  public OrderRemarkActivityDelegate_ViewBinding(OrderRemarkActivityDelegate target, View source) {
    this.target = target;

    // A missing or mistyped id throws IllegalStateException before any later field is assigned.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvNumHint = Utils.findRequiredViewAsType(source, R.id.tv_num_hint, "field 'mTvNumHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRemarkActivityDelegate target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this point the delegate's text and counter fields are null, so its text-watcher and
    // remark methods must not run past unbind.
    target.mEditText = null;
    target.mRecyclerView = null;
    target.mTvNumHint = null;
  }
}
