/*
 * Wires four views of SearchMyLocationOnMapActivity's layout to the activity's single onViewClick
 * handler, and unbind detaches them again. Each view is looked up as required, so a layout missing
 * any of the four ids fails at bind time rather than on a later click. The one-argument
 * constructor binds against the window's decor view, so the activity's content view must already
 * be set when it runs.
 */
package com.prinevo.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class SearchMyLocationOnMapActivity_ViewBinding implements Unbinder {
  private SearchMyLocationOnMapActivity target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor and drop the references.
   */
  private View btnStartLocation,tvCheckDeliverMap,llInputAddressFake,tvCancel;

  @UiThread
  public SearchMyLocationOnMapActivity_ViewBinding(SearchMyLocationOnMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMyLocationOnMapActivity_ViewBinding(SearchMyLocationOnMapActivity target,View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_start_location, "method 'onViewClick'");
    btnStartLocation = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_deliver_map, "method 'onViewClick'");
    tvCheckDeliverMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input_address_fake, "method 'onViewClick'");
    llInputAddressFake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    tvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMyLocationOnMapActivity target = this.target;
    // Clearing target before the views makes a second unbind call fail at this check instead of
    // dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnStartLocation.setOnClickListener(null);
    btnStartLocation = null;
    tvCheckDeliverMap.setOnClickListener(null);
    tvCheckDeliverMap = null;
    llInputAddressFake.setOnClickListener(null);
    llInputAddressFake = null;
    tvCancel.setOnClickListener(null);
    tvCancel = null;
  }
}
