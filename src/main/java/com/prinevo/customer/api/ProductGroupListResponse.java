/*
 * Typed list response of ProductGroup items with an added loaded flag that starts false and
 * changes only through setLoaded.
 */
package com.prinevo.customer.api;

import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.customer.bean.home.ProductGroup;

public class ProductGroupListResponse extends HttpDataListResponse<ProductGroup> {
    private boolean loaded = false;

    public boolean getLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
