/*
 * Opens a fixed web page under the recruit title, with a RecruitJSInterface bound to this activity
 * so the page's scripts can call back into it.
 */
package com.prinevo.customer.activity;

import com.prinevo.customer.R;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.ijs.BaseJavaScriptInterface;
import com.prinevo.customer.ijs.RecruitJSInterface;

public class RecruitActivity extends BaseWebActivity {

    @Override
    protected String getPageTitle() {
        return UiUtils.getString(R.string.pupu_recruit);
    }

    @Override
    protected BaseJavaScriptInterface createJsInterface() {
        return new RecruitJSInterface(this);
    }

    @Override
    protected String getUrl() {
        return "https://m.shop.example//Market/Recruitment/index";
    }
}
