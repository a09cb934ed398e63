/*
 * Binds the settings delegate's cache text view and switch to views in the source hierarchy, and
 * nulls both fields and the target on unbind.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class SettingActivityViewDelegate_ViewBinding implements Unbinder {
  private SettingActivityViewDelegate target;

  @UiThread
  public SettingActivityViewDelegate_ViewBinding(SettingActivityViewDelegate target,
      View source) {
    this.target = target;

    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.Switch, "field 'mSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivityViewDelegate target = this.target;
    // A second unbind finds target already null and throws, because the first call clears it
    // before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCache = null;
    target.mSwitch = null;
  }
}
