/*
 * A LinearLayout that, before dispatching each touch event, asks its direct parent not to
 * intercept, so a scrolling parent cannot take gestures that start inside it. It also intercepts
 * every hover event.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class NestedLinearLayout extends LinearLayout {
    public NestedLinearLayout(Context context) {
        super(context);
    }

    public NestedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NestedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks on every event, not only ACTION_DOWN, and assumes the view is attached, since
        // getParent() is used without a null check.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        // Returning true takes every hover event away from the children, and they go to this
        // layout's own onHoverEvent.
        return true;
    }
}
