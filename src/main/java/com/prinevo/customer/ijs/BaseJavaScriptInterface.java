/*
 * Base bridge object that WebView pages call into. It holds the hosting activity and gives every
 * subclass closing, full-screen, user sign data and login navigation.
 */
package com.prinevo.customer.ijs;

import android.webkit.JavascriptInterface;

import com.prinevo.customer.activity.BaseWebActivity;
import com.prinevo.customer.activity.LoginActivity;
import com.prinevo.customer.api.SignHelper;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.util.GsonUtils;

/**
 * JS与Java交互的类
 */

public class BaseJavaScriptInterface {
    /**
     * Shared with subclasses, which cast it to their own activity type.
     */
    public BaseActivityPresenter mActivity;

    public BaseJavaScriptInterface(BaseActivityPresenter activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void setWebBackColor(String value) {

    }

    @JavascriptInterface
    public void back() {
        mActivity.finish();
    }

    /**
     * Works only when the host is a BaseWebActivity; any other host fails the cast.
     */
    @JavascriptInterface
    public void setFullScreen() {
        ((BaseWebActivity) mActivity).hideToolbarOnUiThread();
    }

    @JavascriptInterface
    public String getUserInfo() {
        return GsonUtils.toJson(SignHelper.getInstance().getSignMap());
    }

    @JavascriptInterface
    public void goLogin() {
        LoginActivity.launch(mActivity, LoginActivity.class);
    }
}
