/*
 * Holds the title text for a month header row and reports the invoice month title item type, so a
 * multi-type list adapter can choose the header layout for it.
 */
package com.prinevo.customer.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinevo.customer.enums.ItemType;

public class MonthTitleItem implements MultiItemEntity {

    private String title;

    public MonthTitleItem(String data) {
        this.title = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return ItemType.INVOICE_MONTH_TITLE.getType();
    }
}
