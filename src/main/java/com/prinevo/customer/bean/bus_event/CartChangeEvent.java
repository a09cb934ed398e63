/*
 * Cart change event whose single flag tells whether the change came from the home page.
 */
package com.prinevo.customer.bean.bus_event;

/**
 * 描述：购物车有变化
 * <p>
 */

public class CartChangeEvent {

    /**
     * 是否来自首页
     */
    private boolean mIsHome;

    public CartChangeEvent(boolean isHome) {
        this.mIsHome = isHome;
    }

    /**
     * Leaves mIsHome at its default of false.
     */
    public CartChangeEvent() {
    }

    public boolean isHome() {
        return mIsHome;
    }

    public void setHome(boolean home) {
        mIsHome = home;
    }

}
