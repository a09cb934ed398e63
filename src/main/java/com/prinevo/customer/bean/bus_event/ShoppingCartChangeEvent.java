/*
 * Cart item change event that names the affected product id and whether the change started in the
 * shopping cart itself. Its three constructors let a sender leave out either value.
 */
package com.prinevo.customer.bean.bus_event;

/**
 * 描述：购物车商品变化事件
 * <p>
 */

public class ShoppingCartChangeEvent {

    private String productId;

    private boolean mIsFromShoppingCart;

    /**
     * Leaves productId null and mIsFromShoppingCart false.
     */
    public ShoppingCartChangeEvent() {
    }

    /**
     * mIsFromShoppingCart stays false.
     */
    public ShoppingCartChangeEvent(String productId) {
        this.productId = productId;
    }

    public ShoppingCartChangeEvent(String productId, boolean isFromShoppingCart) {
        this.productId = productId;
        this.mIsFromShoppingCart = isFromShoppingCart;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isFromShoppingCart() {
        return mIsFromShoppingCart;
    }

    public void setFromShoppingCart(boolean fromShoppingCart) {
        mIsFromShoppingCart = fromShoppingCart;
    }

}
