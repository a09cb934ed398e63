/*
 * Scroll event carrying one direction code, SCROLL_UP or SCROLL_DOWN.
 */
package com.prinevo.customer.bean.bus_event;

/**
 * 描述：滑动事件
 * <p>
 */

public class ScrollEvent {

    /**
     * 向上滑动
     */
    public static final int SCROLL_UP = 1;

    /**
     * 向下滑动
     */
    public static final int SCROLL_DOWN = 2;

    /**
     * Holds SCROLL_UP or SCROLL_DOWN, although any other int passed in is stored as given.
     */
    private int mScrollType;

    public ScrollEvent(int scrollType) {
        this.mScrollType = scrollType;
    }

    public int getScrollType() {
        return mScrollType;
    }

    public void setScrollType(int scrollType) {
        this.mScrollType = scrollType;
    }

}
