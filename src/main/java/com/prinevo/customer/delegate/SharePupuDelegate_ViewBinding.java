/*
 * Binds SharePupuDelegate's version text view from the source hierarchy and clears it on unbind;
 * binding fails if the id is missing or the view is of the wrong type.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class SharePupuDelegate_ViewBinding implements Unbinder {
  private SharePupuDelegate target;

  @UiThread
  public SharePupuDelegate_ViewBinding(SharePupuDelegate target, View source) {
    this.target = target;

    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePupuDelegate target = this.target;
    // A repeated unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
  }
}
