/*
 * A ViewPager whose touch paging can be switched off. While scrollable is false it neither
 * intercepts nor handles touches, so children still get their events.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollControlViewPager extends ViewPager {

    private boolean scrollable = true; // 默认viewpager可以滚动

    public ScrollControlViewPager(Context context) {
        super(context);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            // Returning false means the disabled pager consumes nothing, so unhandled touches go
            // back up to its parent.
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * Takes effect from the next touch event.
     */
    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
