/*
 * Holds one shared CustomerApi. The eager singleton builds it through ServiceCreator at class
 * load, and getApi() rebuilds it only when the field is null.
 */
package com.prinevo.customer.api;

import com.prinevo.adk.http.ServiceCreator;

public class CustomerApiHolder {
    private static CustomerApiHolder instance = new CustomerApiHolder();
    private CustomerApi api;

    private CustomerApiHolder() {
        initApi();
    }

    public static CustomerApi getApi() {
        if (instance.api == null) {
            instance.initApi();
        }
        return instance.api;
    }

    private void initApi() {
        api = ServiceCreator.createService(CustomerApi.class);
    }
}
