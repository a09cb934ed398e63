/*
 * A "more products" button row for a multi-type list adapter, holding a label, a parameter and a
 * link. getItemType always returns the FOOT_MORE_PRODUCT type, so the adapter renders every
 * instance with that one view type whatever its fields hold.
 */
package com.prinevo.customer.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinevo.customer.enums.ItemType;

public class MoreProductItemEntity implements MultiItemEntity{

    /**
     * Public, unlike the other two fields, so it can be read or written directly as well as
     * through its accessors.
     */
    public String more_btn_name;
    private String more_btn_parameter;
    private String more_btn_href;

    /**
     * Leaves all three fields null.
     */
    public MoreProductItemEntity(){}

    public MoreProductItemEntity(String more_btn_name, String more_btn_parameter, String more_btn_href) {
        this.more_btn_name = more_btn_name;
        this.more_btn_parameter = more_btn_parameter;
        this.more_btn_href = more_btn_href;
    }

    public String getMore_btn_name() {
        return more_btn_name;
    }

    public void setMore_btn_name(String more_btn_name) {
        this.more_btn_name = more_btn_name;
    }

    public String getMore_btn_parameter() {
        return more_btn_parameter;
    }

    public void setMore_btn_parameter(String more_btn_parameter) {
        this.more_btn_parameter = more_btn_parameter;
    }

    public String getMore_btn_href() {
        return more_btn_href;
    }

    public void setMore_btn_href(String more_btn_href) {
        this.more_btn_href = more_btn_href;
    }

    @Override
    public int getItemType() {
        return ItemType.FOOT_MORE_PRODUCT.getType();
    }
}
