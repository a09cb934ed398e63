/*
 * Assigns MyReceiverViewDelegate's RecyclerView field from R.id.rv_my_address under source with a
 * type check, and nulls it on unbind.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class MyReceiverViewDelegate_ViewBinding implements Unbinder {
  private MyReceiverViewDelegate target;

  @UiThread
  public MyReceiverViewDelegate_ViewBinding(MyReceiverViewDelegate target, View source) {
    this.target = target;

    target.mRvMyAddress = Utils.findRequiredViewAsType(source, R.id.rv_my_address, "field 'mRvMyAddress'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReceiverViewDelegate target = this.target;
    // Unbinding works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMyAddress = null;
  }
}
