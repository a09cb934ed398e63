/*
 * Wires the back control of CourierMapActivity to its back method and removes that link on unbind,
 * which may run only once.
 */
package com.prinevo.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class CourierMapActivity_ViewBinding implements Unbinder {
  private CourierMapActivity target;

  private View viewBack;

  @UiThread
  public CourierMapActivity_ViewBinding(CourierMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourierMapActivity_ViewBinding(final CourierMapActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no back view.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    // Debounced, so quick repeat taps are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final CourierMapActivity target = this.target;
    // Calling unbind again throws, since the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener releases the activity reference it captured.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
