/*
 * Connects the three pay controls of ContinuePayActivity to its onSelectPayWay handler and
 * detaches them again. The one-argument constructor searches from the window's decor view, and
 * unbind clears the listeners and the target and may run only once.
 */
package com.prinevo.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class ContinuePayActivity_ViewBinding implements Unbinder {
  private ContinuePayActivity target;

  private View viewConfirmPay;

  private View viewWxPay;

  private View viewZfbPay;

  @UiThread
  public ContinuePayActivity_ViewBinding(ContinuePayActivity target) {
    // Binds against the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContinuePayActivity_ViewBinding(final ContinuePayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is missing, naming the bound method in the message.
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "method 'onSelectPayWay'");
    viewWxPay = view;
    // The debouncing listener ignores clicks that follow too closely on an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPayWay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zfb_pay, "method 'onSelectPayWay'");
    viewZfbPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPayWay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "method 'onSelectPayWay'");
    viewConfirmPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPayWay(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final ContinuePayActivity target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed so that the views stop referring to the activity.
    viewWxPay.setOnClickListener(null);
    viewWxPay = null;
    viewZfbPay.setOnClickListener(null);
    viewZfbPay = null;
    viewConfirmPay.setOnClickListener(null);
    viewConfirmPay = null;
  }
}
