/*
 * Pairs each list item kind with an int view type and the layout resource that kind uses.
 */
package com.prinevo.customer.enums;

import com.prinevo.customer.R;

/**
 * des   item数据类型，用于编写通用的 item 适配器
 */

public enum ItemType {

    DISCOVERY_TITLE(1, R.layout.rv_item_title_discovery),
    FOOT_MORE_PRODUCT(2, R.layout.foot_more_product),
    //带购买按钮的版本
    PRODUCT_ITEM(3, R.layout.rv_item_product),
    //不带购买按钮的版本
    PRODUCT_ITEM_SV(3, R.layout.rv_item_product_small_version),
    INVOICE_MONTH_TITLE(4, R.layout.rv_item_invoice_month_title),
    INVOICE_ORDER_ITEM(5, R.layout.rv_item_invoice_order_item),
    DIVIDER_OF_STOCK(6, R.layout.divider_of_stock),

    BANNER(7, R.layout.layout_static_banner),
    ORDER_ITEM(8, R.layout.rv_item_order),
    //场景
    //商品展示更多
    SCENE_MORE_PRODUCT_ITEM(9, R.layout.scene_more_product),
    //底部推荐商品
    SCENE_PRODUCT_ITEM(10, R.layout.rv_item_cart_recommended_for_scene);


    private int type;
    private int layoutId;

    ItemType(int type, int layoutId) {

        this.type = type;
        this.layoutId = layoutId;
    }

    public int getType() {
        return type;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
