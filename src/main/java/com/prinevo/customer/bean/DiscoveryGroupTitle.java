package com.prinevo.customer.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinevo.customer.enums.ItemType;

/**
 * Section title row of a discovery detail list, one per product group. Its item type is always
 * DISCOVERY_TITLE.
 */
public class DiscoveryGroupTitle implements MultiItemEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return ItemType.DISCOVERY_TITLE.getType();
    }
}
