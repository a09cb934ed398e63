/*
 * Wires the three cart-related views of ProductArriveReminderActivity to its onClick. It looks
 * each view up by id in a source view, attaches a debouncing listener that forwards to
 * target.onClick, and keeps the view so unbind can detach it. unbind clears the target first, so a
 * second call throws.
 */
package com.prinevo.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class ProductArriveReminderActivity_ViewBinding implements Unbinder {
  private ProductArriveReminderActivity target;

  private View shopCartView;

  private View checkView;

  private View bottomView;

  @UiThread
  public ProductArriveReminderActivity_ViewBinding(ProductArriveReminderActivity target) {
    // With no source given, views are looked up in the activity window's decor view, so the
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductArriveReminderActivity_ViewBinding(final ProductArriveReminderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so a layout without rl_shop_cart fails here
    // rather than on a later click.
    view = Utils.findRequiredView(source, R.id.rl_shop_cart, "method 'onClick'");
    shopCartView = view;
    // DebouncingOnClickListener drops clicks that come too quickly after one it has already passed
    // on, which avoids opening the cart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onClick'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom, "method 'onClick'");
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A null target marks bindings already released, so a second unbind fails instead of running
    // on views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    shopCartView.setOnClickListener(null);
    shopCartView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
