/*
 * Wraps cart rows for a sectioned list adapter. A row section carries a ShoppingCartItem, while a
 * header section carries an optional ItemActivity whose name becomes the header text, or empty
 * text when there is none. The no-argument constructor builds a plain header with no activity.
 */
package com.prinevo.customer.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ShoppingCartSection extends SectionEntity<ShoppingCartItem> {

    private ItemActivity mItemActivity;  // 所属活动
    private boolean mIsActivityHeader;  // 是否作为某活动的头部

    public ShoppingCartSection(ShoppingCartItem ordinaryItem) {
        super(ordinaryItem);
    }

    public ShoppingCartSection() {
        this(true, false, null);
    }

    public ShoppingCartSection(boolean isHeader, boolean isActivityHeader, ItemActivity itemActivity) {
        super(isHeader, itemActivity == null ? "" : itemActivity.getName());
        mIsActivityHeader = isActivityHeader;
        mItemActivity = itemActivity;
    }

    public boolean isActivityHeader() {
        return mIsActivityHeader;
    }

    public ItemActivity getItemActivity() {
        return mItemActivity;
    }

    public void setItemActivity(ItemActivity itemActivity) {
        mItemActivity = itemActivity;
    }
}
