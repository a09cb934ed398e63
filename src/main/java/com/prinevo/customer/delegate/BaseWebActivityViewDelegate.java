/*
 * Configures and owns the WebView of a web page screen. loadWebPage installs a chrome client that
 * logs console output and feeds load progress to the progress bar, turns on JavaScript, registers
 * a bridge object and loads the URL. The views are bound from the activity_web_view layout, so
 * loadWebPage and setErrorVisibility need that binding in place. destroy runs the base cleanup
 * first and then releases the WebView, which must not be used after that.
 */
package com.prinevo.customer.delegate;

import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.prinevo.adk.util.LogCat;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.ijs.BaseJavaScriptInterface;
import com.prinevo.customer.util.LogUtils;

public class BaseWebActivityViewDelegate extends BaseViewDelegate {

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.pb_webview)
    ProgressBar mProgressBar;

    @BindView(R.id.fl_view)
    FrameLayout mFlView;

    @BindView(R.id.ll_error)
    LinearLayout mLlError;


    public void loadWebPage(BaseJavaScriptInterface javascriptInterface, String url) {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Console lines are logged with their line number and source id; returning the
                // default result leaves normal console handling unchanged.
                LogUtils.debug("MyApplication", consoleMessage.message() + " -- From line " +
                        consoleMessage.lineNumber() + "" + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The null check covers progress callbacks that arrive after the bound fields have
                // been cleared.
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                }

                LogCat.d("onProgressChanged" + newProgress);
            }
        });

        // 设置支持js
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Mixed content mode exists only from API 21; compatibility mode lets a secure page load
        // some insecure resources.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Page scripts reach the bridge object under the global name mobile, and registering it
        // before loadUrl makes it available to the first page.
        mWebView.addJavascriptInterface(javascriptInterface, "mobile"); // 给webview注册js对象

        // 加载H5的页面
        mWebView.clearCache(true);
        mWebView.loadUrl(url);


    }

    public void setErrorVisibility(int visibility) {
        mLlError.setVisibility(visibility);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_web_view;
    }

    /**
     * Stops loading, pauses timers, detaches the WebView from mFlView before destroying it, and
     * swallows any exception so destroy always returns.
     */
    private void releaseWebView() {
        try {
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.pauseTimers();
                mFlView.removeView(mWebView);
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // destroy webview
        releaseWebView();
    }

    public void setProgressVisibility(int visibility) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(visibility);
        }
    }

    public WebView getWebView() {
        return mWebView;
    }
}
