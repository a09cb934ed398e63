/*
 * Declares a single bridge method, jsinterface, marked as callable from page JavaScript.
 */
package com.prinevo.customer.ijs;

import android.webkit.JavascriptInterface;

public interface JavaScriptInterface {
    @JavascriptInterface
    void jsinterface();

}
