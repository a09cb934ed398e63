/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it turns mainly horizontal, so
 * children that scroll sideways keep the gesture instead of starting a refresh.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * The platform's minimum travel, in pixels, before a movement counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean horizontalDrag;

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is marked horizontal, none of its later moves are intercepted;
                // only the next down, up or cancel clears the flag.
                if (horizontalDrag) {
                    return false;
                }
                float cy = ev.getY();
                float cx = ev.getX();
                float xDiff = Math.abs(cx - downX);
                float yDiff = Math.abs(cy - downY);

                // E.g. with a slop of 16, a move of 30 across and 10 down is horizontal, while 30
                // across and 40 down goes to the normal refresh logic.
                if (xDiff > touchSlop && xDiff > yDiff) {
                    horizontalDrag = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
