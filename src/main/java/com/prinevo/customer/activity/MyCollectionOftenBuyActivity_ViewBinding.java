/*
 * Links three clickable views of MyCollectionOftenBuyActivity to its onClick method and can undo
 * that link. The two-argument constructor looks up each required view in the source, keeps a
 * reference and sets a debouncing listener that passes the clicked view to onClick. The
 * one-argument form uses the activity's window decor view as the source. unbind drops the target,
 * then detaches and drops each listener.
 */
package com.prinevo.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class MyCollectionOftenBuyActivity_ViewBinding implements Unbinder {
  private MyCollectionOftenBuyActivity target;

  private View shopCartView;

  private View checkView;

  private View bottomView;

  @UiThread
  public MyCollectionOftenBuyActivity_ViewBinding(MyCollectionOftenBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionOftenBuyActivity_ViewBinding(final MyCollectionOftenBuyActivity target,
      View source) {
    this.target = target;

    View view;
    // The text names the binding for the failure message that Butterknife produces when the id is
    // not found in the source.
    view = Utils.findRequiredView(source, R.id.rl_shop_cart, "method 'onClick'");
    shopCartView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so onClick runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onClick'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom, "method 'onClick'");
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    shopCartView.setOnClickListener(null);
    shopCartView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
