/*
 * Shows the service agreement screen: a WebView that loads an HTML file bundled with the app once
 * widgets are initialised.
 */
package com.prinevo.customer.delegate;

import android.webkit.WebView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;

public class ProtocolViewDelegate extends BaseViewDelegate {

    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("服务协议");
        mWebView.loadUrl("file:///android_asset/agreement.html");
    }
}
