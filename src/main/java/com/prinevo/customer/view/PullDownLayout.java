/*
 * Wraps one child and, when that child is a RecyclerView already scrolled to its bottom, lets the
 * user drag the content upward by shifting this layout's scroll offset with damping.
 * onInterceptTouchEvent records where the finger went down and claims upward moves at the list's
 * bottom. onTouchEvent turns the drag into a scroll offset and a drag state, and on release starts
 * a Scroller animation that computeScroll plays back frame by frame. A listener hears when the
 * drag crosses the ready threshold and when a refresh starts and ends.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.prinevo.customer.util.RecyclerViewUtils;

public class PullDownLayout extends LinearLayout {
    private final String tag = getClass().getSimpleName();

    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    /**
     * Goes IDLE to READY while the damped drag exceeds 80 px, READY to LOADING on release, and
     * LOADING back to IDLE 300 ms later.
     */
    private int dragState = STATE_IDLE;

    private View child;
    private RecyclerView recyclerView;
    private Scroller scroller;
    /**
     * downY is written by onInterceptTouchEvent and read by onTouchEvent; downScrollY is the
     * offset that idle or cancelled drags animate back to.
     */
    private int downY, downScrollY;

    private OnDragChangeListener dragListener;

    public PullDownLayout(Context context) {
        this(context, null);
        scroller = new Scroller(context);
    }

    public PullDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        scroller = new Scroller(context);
    }

    public PullDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            throw new RuntimeException(PullDownLayout.class.getSimpleName() + "只能有一个子控件");
        }
        // With no children, child is null and no interception takes place.
        child = getChildAt(0);
        if (child instanceof RecyclerView) {
            // Interception in onInterceptTouchEvent only happens when recyclerView is set here.
            recyclerView = (RecyclerView) child;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case (MotionEvent.ACTION_DOWN):
                downScrollY = getScrollY();
                break;
            case (MotionEvent.ACTION_MOVE):
                // A new move stops any running settle animation, so computeScroll cannot overwrite
                // the scrollTo below.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                final int overY = 80;
                // 带阻尼的拖动距离
                int dragY = (int) ((downY - y) * 0.4);
                // Example: a finger 250 px above downY gives dragY 100, past 80, so READY; 150 px
                // gives 60, so back to IDLE. The listener fires only when the state changes.
                if (dragY > overY && dragState != STATE_READY) {
                    dragState = STATE_READY;
                    if (dragListener != null) {
                        dragListener.onReadyChanged(true);
                    }
                } else if (dragY <= overY && dragState != STATE_IDLE) {
                    dragState = STATE_IDLE;
                    if (dragListener != null) {
                        dragListener.onReadyChanged(false);
                    }
                }
                // Positive dragY shifts the content up by the damped distance.
                scrollTo(0, dragY);
                break;
            case (MotionEvent.ACTION_UP):
                int currentScrollY = getScrollY();
                int deltaY = currentScrollY - downScrollY;
                if (dragState == STATE_IDLE) {
                    // Animates over 300 ms from the current offset back to downScrollY.
                    scroller.startScroll(0, currentScrollY, 0, -deltaY, 300);
                } else if (dragState == STATE_READY) {
                    // Animates from offset 80 to 0 in 100 ms, whatever the offset was at release.
                    scroller.startScroll(0, 80, 0, -80, 100);
                    dragState = STATE_LOADING;
                    if (dragListener != null) {
                        dragListener.onRefreshChanged(false);
                    }
                    // After 300 ms the state returns to IDLE and the listener is told the refresh
                    // finished.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dragState = STATE_IDLE;
                            if (dragListener != null) {
                                dragListener.onRefreshChanged(true);
                            }
                        }
                    }, 300);
                }
                break;
            case (MotionEvent.ACTION_CANCEL):
                if (dragState == STATE_READY) {
                    dragState = STATE_IDLE;
                    if (dragListener != null) {
                        dragListener.onReadyChanged(false);
                    }
                }
                scroller.startScroll(0, getScrollY(), 0, downScrollY - getScrollY(), 300);
                break;
            default:
                break;
        }
        // Requests a redraw so computeScroll steps any animation that was just started.
        postInvalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case (MotionEvent.ACTION_DOWN):
                downY = y;
                break;
            case (MotionEvent.ACTION_MOVE):
                // 向上拖动且列表已到底部时拦截
                if (child instanceof RecyclerView) {
                    // Downward or zero moves are left to the child.
                    if ((y - downY) >= 0) {
                        break;
                    }
                    // Returning true sends the rest of the gesture to onTouchEvent.
                    if (RecyclerViewUtils.isAtBottom(recyclerView)) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the animation runs, applies its current Y and schedules another frame; it stops
        // once computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            int currentY = scroller.getCurrY();
            scrollTo(0, currentY);
            postInvalidate();
        }
    }

    public void setOnDragChangeListener(OnDragChangeListener listener) {
        dragListener = listener;
    }

    public interface OnDragChangeListener {
        void onReadyChanged(boolean isReady);

        void onRefreshChanged(boolean isFinish);
    }
}
