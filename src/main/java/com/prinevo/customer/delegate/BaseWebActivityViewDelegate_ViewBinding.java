/*
 * Fills the WebView, progress bar, frame and error layout fields of a BaseWebActivityViewDelegate
 * from a bound layout, and clears them in unbind. Each lookup throws if its view is missing or has
 * another type. unbind drops the target before nulling the fields and throws if it is called a
 * second time.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class BaseWebActivityViewDelegate_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private BaseWebActivityViewDelegate target;

  @UiThread
  public BaseWebActivityViewDelegate_ViewBinding(BaseWebActivityViewDelegate target,
      View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_webview, "field 'mProgressBar'", ProgressBar.class);
    target.mFlView = Utils.findRequiredViewAsType(source, R.id.fl_view, "field 'mFlView'", FrameLayout.class);
    target.mLlError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLlError'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BaseWebActivityViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.mFlView = null;
    target.mLlError = null;
  }
}
