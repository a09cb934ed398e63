package com.prinevo.customer.activity;

import android.content.Context;
import android.content.Intent;

import com.prinevo.customer.ijs.BannerWebViewJSInterface;
import com.prinevo.customer.ijs.BaseJavaScriptInterface;

/**
 * A banner's web page, with the shop bridge (cart count, add to cart, check out).
 */
public class BannerWebViewActivity extends BaseWebActivity {
    private static final String KEY_TITLE = "intent_key_title";
    private static final String KEY_URL = "intent_key_url";

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, BannerWebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected String getPageTitle() {
        return getIntent().getStringExtra(KEY_TITLE);
    }

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra(KEY_URL);
    }

    @Override
    protected BaseJavaScriptInterface createJsInterface() {
        return new BannerWebViewJSInterface(this);
    }

    /**
     * Tells the page the cart's new count.
     */
    public void updateCount(long count) {
        viewDelegate.getWebView().loadUrl("javascript:updateCount(" + count + ")");
    }
}
