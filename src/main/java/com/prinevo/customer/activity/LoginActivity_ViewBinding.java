/*
 * Connects LoginActivity's layout views to its handlers. Five views call getVerifyCode, back,
 * signIn, weChatOauth and toProtocolActivity through DebouncingOnClickListener, and the phone and
 * code fields pass each onTextChanged to the matching input handler. Every bound view and text
 * watcher is kept in a field, so unbind can detach exactly what was attached. The constructors are
 * marked for the UI thread, and unbind may run only once.
 */
package com.prinevo.customer.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296317;

  private View view2131296552;

  private View view2131296316;

  private View view2131296604;

  private View view2131296685;

  private View view2131296428;

  /**
   * Kept so unbind can remove this same watcher instance from the phone field.
   */
  private TextWatcher view2131296428TextWatcher;

  private View view2131296438;

  /**
   * Kept so unbind can remove this same watcher instance from the code field.
   */
  private TextWatcher view2131296438TextWatcher;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks views up from the window's decor view, which covers the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the string names the bound
    // method, for use in that error.
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "method 'getVerifyCode'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action, "method 'signIn'");
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_login, "method 'weChatOauth'");
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weChatOauth();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_protocol, "method 'toProtocolActivity'");
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProtocolActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone, "method 'onPhoneNumInputComplete'");
    view2131296428 = view;
    view2131296428TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is passed on; the new text, cast to Editable, becomes the handler's
        // single argument. The before and after callbacks do nothing.
        target.onPhoneNumInputComplete(Utils.castParam(p0, "onTextChanged", 0, "onPhoneNumInputComplete", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296428TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_verify_code, "method 'onVerifyCodeInputComplete'");
    view2131296438 = view;
    view2131296438TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Same as the phone watcher, here calling onVerifyCodeInputComplete with the code field's
        // text.
        target.onVerifyCodeInputComplete(Utils.castParam(p0, "onTextChanged", 0, "onVerifyCodeInputComplete", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296438TextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails fast, because target is nulled the first time through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is cleared before its field is nulled, so the views no longer call into the
    // activity.
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    ((TextView) view2131296428).removeTextChangedListener(view2131296428TextWatcher);
    // The watcher is nulled only after removal, since removeTextChangedListener needs that same
    // instance.
    view2131296428TextWatcher = null;
    view2131296428 = null;
    ((TextView) view2131296438).removeTextChangedListener(view2131296438TextWatcher);
    view2131296438TextWatcher = null;
    view2131296438 = null;
  }
}
