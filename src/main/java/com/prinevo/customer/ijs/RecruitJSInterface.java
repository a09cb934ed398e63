/*
 * Bridge for the recruit page that adds the device id and withholds user info. It returns null
 * where the base class returns the serialized sign map.
 */
package com.prinevo.customer.ijs;

import android.webkit.JavascriptInterface;

import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.util.AppUtils;

public class RecruitJSInterface extends BaseJavaScriptInterface {

    public RecruitJSInterface(BaseActivityPresenter activity) {
        super(activity);
    }

    @JavascriptInterface
    public String getDeviceID(){
        return AppUtils.getDeviceId();
    }

    @Override
    @JavascriptInterface
    public String getUserInfo() {
        return null;
    }
}
