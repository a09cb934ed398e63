/*
 * Binds the single WebView of a ProtocolViewDelegate and releases it. The constructor throws if
 * the layout lacks the webView id or holds a different type there. unbind nulls the field and may
 * run only once per binding.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class ProtocolViewDelegate_ViewBinding implements Unbinder {
    private ProtocolViewDelegate target;

    @UiThread
    public ProtocolViewDelegate_ViewBinding(ProtocolViewDelegate target, View source) {
        this.target = target;

        // The lookup is required and type-checked, so the layout must contain a WebView with this
        // id.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProtocolViewDelegate target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
