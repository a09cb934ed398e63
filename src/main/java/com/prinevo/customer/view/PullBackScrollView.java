/*
 * A ScrollView that lets its single child be pulled past the top or bottom scroll edge with
 * resistance, then springs it back on release. dispatchTouchEvent sees each event before normal
 * scrolling. While the view is at an edge, each move shifts the child's layout by a third of the
 * finger movement, with the child's bounds first saved in originalRect. On up or cancel, the child
 * is laid back at those bounds while a short translate animation plays from the displaced
 * position. All events still reach the ScrollView through super.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class PullBackScrollView extends ScrollView {

    /**
     * Set only in onFinishInflate; while null, touches get plain ScrollView handling.
     */
    private View child;

    private int lastY = 0;

    private int downY = 0;

    private int currentY = 0;

    private int deltaY = 0;

    /**
     * Empty means the child isn't displaced; it is filled on the first edge move of a gesture and
     * cleared on release.
     */
    private Rect originalRect = new Rect();


    public PullBackScrollView(Context context) {
        super(context);
    }

    public PullBackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullBackScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            child = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (child == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!originalRect.isEmpty()) {
                    // The animation reads the child's current displaced top, so it must be built
                    // before the child is laid back at its original bounds.
                    animateBack();
                    child.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                }
                downY = 0;
                currentY = 0;
                originalRect.setEmpty();
                break;

            case MotionEvent.ACTION_MOVE:
                currentY = (int) ev.getY();
                deltaY = lastY - currentY;
                lastY = currentY;
                // At an edge means scrolled to the top, or scrolled so far that the child's
                // remaining height fits within the view.
                if (getScrollY() == 0 || (child.getMeasuredHeight() - getHeight() <= getScrollY())) {
                    if(originalRect.isEmpty()){
                        originalRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                    }
                    // Moving the finger down 30 px gives deltaY -30, so the child shifts 10 px
                    // down. Integer division drops moves under 3 px.
                    child.layout(child.getLeft(), child.getTop() - (deltaY / 3), child.getRight(), child.getBottom() - (deltaY / 3));
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void animateBack() {
        // Starts at the displacement just released and ends at 0, the restored position.
        TranslateAnimation animation = new TranslateAnimation(0, 0, child.getTop() - originalRect.top, 0);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateInterpolator());
        child.setAnimation(animation);
    }
}
