/*
 * Hosts a web page inside a WebView: subclasses supply the title, the URL and the JavaScript
 * interface, and this class loads the page and reflects its state on screen. initViewData creates
 * the interface before fetchData hands it and the URL to the view delegate. The WebViewClient
 * shows the progress view while a page loads and chooses the error or content state when it
 * finishes, using the loadError flag that onReceivedError sets and the retry button clears. After
 * login, the user info is pushed into the page by calling a JavaScript function.
 */
package com.prinevo.customer.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinevo.adk.util.LogCat;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.bus_event.LoginSuccessEvent;
import com.prinevo.customer.delegate.BaseWebActivityViewDelegate;
import com.prinevo.customer.ijs.BaseJavaScriptInterface;
import com.prinevo.customer.util.ActivityLauncher;

public abstract class BaseWebActivity extends BaseActivityPresenter<BaseWebActivityViewDelegate> {

    private BaseJavaScriptInterface jsInterface;
    /**
     * Set by onPageError and cleared only by the retry click; onPageFinished reads it to choose
     * between the error view and the page.
     */
    private boolean loadError = false;
    /**
     * Becomes true after the first load that finishes without error and is never reset, so it
     * stays true even if a later reload fails.
     */
    private boolean pageLoaded = false;

    @Override
    protected Class<BaseWebActivityViewDelegate> getDelegateClass() {
        return BaseWebActivityViewDelegate.class;
    }

    @Override
    protected void subscribeEvent() {
        super.subscribeEvent();
    }

    protected abstract String getPageTitle();

    protected abstract String getUrl();

    protected abstract BaseJavaScriptInterface createJsInterface();

    @Override
    protected void initViewData() {
        super.initViewData();
        setTitle(getPageTitle());
        // fetchData passes this field to the delegate, so it must run after this assignment or the
        // page is loaded with a null interface.
        jsInterface = createJsInterface();
    }

    @Override
    protected void fetchData() {
        viewDelegate.loadWebPage(jsInterface, getUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        WebView webView = viewDelegate.get(R.id.webView);
        // Replaces any client the delegate may have set, so every page event below goes through
        // these overrides.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (viewDelegate != null) {
                    viewDelegate.setProgressVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (viewDelegate != null) {
                    viewDelegate.setProgressVisibility(View.INVISIBLE);
                    // The error view is switched on here rather than in onReceivedError, because
                    // this callback is where the progress view is hidden and the final state is
                    // decided.
                    if (loadError) {
                        viewDelegate.setErrorVisibility(View.VISIBLE);
                    } else {
                        viewDelegate.setErrorVisibility(View.GONE);

                        pageLoaded = true;
                    }
                }
                LogCat.d("onPageFinished");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this same WebView and returns true, so no outside app is
                // asked to handle the navigation.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                onPageError();
            }
        });
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before reloading; otherwise the next onPageFinished would
                // show the error view again even if the reload succeeds.
                loadError = false;
                WebView webView = viewDelegate.get(R.id.webView);
                webView.reload();
            }
        }, R.id.tv_retry);
    }

    private void onPageError() {
        loadError = true;
        LogCat.d("onReceivedError");
    }

    @Override
    protected void onLoginSuccess(LoginSuccessEvent event) {
        // Skips the call if the view was never set up or is already torn down, since both are
        // needed to reach the page.
        if (jsInterface == null || viewDelegate == null) {
            return;
        }
        WebView webView = viewDelegate.getWebView();
        // escape the value so it stays inside the single-quoted JS string literal
        String userInfo = String.valueOf(jsInterface.getUserInfo())
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
        // String.valueOf turns a null user info into the text "null". Example: user info a'b
        // becomes a\'b, giving javascript:notifyLoginOk('a\'b'); the backslash is escaped first so
        // the backslashes added by the later replacements are not doubled.
        webView.loadUrl("javascript:notifyLoginOk('" + userInfo + "')");
    }

    public boolean isLoadError() {
        return loadError;
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    public void hideToolbarOnUiThread() {
        // Can be called from any thread, for example from JavaScript interface methods, which
        // WebView invokes off the UI thread; the window and toolbar changes are posted to the UI
        // thread.
        runOnUiThread(this::hideToolbarInternal);
    }

    private void hideToolbarInternal() {
        ActivityLauncher.enterFullScreen(this);
        if (viewDelegate != null) {
            viewDelegate.hideToolbar();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen at once instead of stepping back through the WebView's page history.
        finish();
    }

}
