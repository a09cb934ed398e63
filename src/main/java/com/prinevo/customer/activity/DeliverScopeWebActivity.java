/*
 * Shows the delivery-range page in the shared web screen, with a fixed Chinese title, a fixed page
 * address and the basic JavaScript bridge.
 */
package com.prinevo.customer.activity;

import com.prinevo.customer.ijs.BaseJavaScriptInterface;

public class DeliverScopeWebActivity extends BaseWebActivity {

    @Override
    protected BaseJavaScriptInterface createJsInterface() {
        return new BaseJavaScriptInterface(this);
    }

    @Override
    protected String getPageTitle() {
        return "配送范围";
    }

    @Override
    protected String getUrl() {
        return  "https://m.shop.example/Map/Stores/ServiceRegion";
    }
}
