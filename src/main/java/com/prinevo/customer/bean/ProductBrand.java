package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A brand offered in a category, used by the brand filter. code is the value the filter selects
 * and sends. Cached in the ProductBrand table, where productBrandWrapId links the row to its
 * ProductBrandWrap; that link is local and not part of the JSON.
 */
public class ProductBrand extends BaseModel {
    private String productBrandWrapId;
    @Expose
    private String id;
    @Expose
    private int code;
    @Expose
    private int count;
    @Expose
    private String logo;
    @Expose
    private String name;

    public String getProductBrandWrapId() {
        return productBrandWrapId;
    }

    public void setProductBrandWrapId(String productBrandWrapId) {
        this.productBrandWrapId = productBrandWrapId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
