/*
 * Wires three views of SelectPlaceActivity's layout to its onClick method through debouncing click
 * listeners, and unbind removes those listeners again. Each view is required, so a layout lacking
 * one of the ids fails while binding. The one-argument form binds from the window's decor view,
 * which needs the content view set first. All three share one handler because the activity's
 * onClick branches on the clicked view's id.
 */
package com.prinevo.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class SelectPlaceActivity_ViewBinding implements Unbinder {
  private SelectPlaceActivity target;

  private View llInputAddressFake,rvRelocate,tvAdd;

  @UiThread
  public SelectPlaceActivity_ViewBinding(SelectPlaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPlaceActivity_ViewBinding(final SelectPlaceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_input_address_fake, "method 'onClick'");
    llInputAddressFake = view;
    // A click arriving before the previous one has been handled is dropped, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_relocate, "method 'onClick'");
    rvRelocate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    tvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPlaceActivity target = this.target;
    // A second unbind fails here, because target is cleared before the views are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    llInputAddressFake.setOnClickListener(null);
    llInputAddressFake = null;
    rvRelocate.setOnClickListener(null);
    rvRelocate = null;
    tvAdd.setOnClickListener(null);
    tvAdd = null;
  }
}
