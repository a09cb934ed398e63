/*
 * Connects the delegate's four view fields to views inside a given root, and later releases them.
 * The constructor looks up each id and casts the view to the field's type. unbind nulls every
 * field and the stored target. Call unbind at most once per binding, because a second call finds
 * the target already cleared and throws.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class AccountManagerViewDelegate_ViewBinding implements Unbinder {
  private AccountManagerViewDelegate target;

  @UiThread
  public AccountManagerViewDelegate_ViewBinding(AccountManagerViewDelegate target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing from source or the view is not of the
    // named class. The quoted string names the field in that error.
    target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'mHeaderImg'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'mTvWx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before anything else. A repeated
    // call then fails the null check instead of clearing the fields again.
    AccountManagerViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderImg = null;
    target.mTvNickname = null;
    target.mTvPhone = null;
    target.mTvWx = null;
  }
}
