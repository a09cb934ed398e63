/*
 * Shows the neighbour-invitation web page in the shared web screen, with a string-resource title,
 * GoodNeighborJSInterface as the page's JavaScript bridge and a fixed address.
 */
package com.prinevo.customer.activity;

import com.prinevo.customer.R;
import com.prinevo.customer.ijs.BaseJavaScriptInterface;
import com.prinevo.customer.ijs.GoodNeighborJSInterface;
import com.prinevo.customer.util.UiUtils;

public class GoodNeighborActivity extends BaseWebActivity {

    @Override
    protected String getPageTitle() {
        return UiUtils.getString(R.string.invite_neighbor);
    }

    @Override
    protected BaseJavaScriptInterface createJsInterface() {
        return new GoodNeighborJSInterface(this);
    }

    @Override
    protected String getUrl() {
        return "https://m.shop.example/Market/UserInviteLogs/UserInvite";
    }
}
