/*
 * A RecyclerView that controls whether its grandparent view may take over a touch gesture, based
 * on the finger's Y movement and on how far the list can still scroll. The touch handler records
 * the start and latest Y of each gesture; getScrollDistance turns them into the distance
 * travelled. findParentScroller runs on attach and keeps the grandparent when it is a
 * NestedScrollingParent. onScrolled records whether the most recent scroll moved the content
 * toward its end.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.prinevo.customer.util.LogUtils;

/**
 * 按下时禁止外层父View拦截事件，
 * 当列表无法再沿手指方向滚动时，允许外层父View拦截事件
 */
public class CategoryRecyclerView extends RecyclerView {

    private static final int SCROLL_DURATION_MS = 350;
    private float startY;
    private float endY;
    private float distance;
    private android.support.v4.view.NestedScrollingParent parentScroller;
    private boolean scrollingDown;
    private ScrollToNextListener scrollToNextListener;

    public CategoryRecyclerView(Context context) {
        this(context, null);
    }

    public CategoryRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void findParentScroller() {
        // Looks two levels up, the same view the touch handler sends its intercept requests to;
        // this needs both parent levels to exist.
        ViewParent parent = getParent().getParent();
        if(parent instanceof android.support.v4.view.NestedScrollingParent) {
            parentScroller = (android.support.v4.view.NestedScrollingParent) parent;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Done on attach because the parent chain is only in place from then on.
        findParentScroller();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // All three values are reset on down, so each gesture is measured from its own
                // starting point.
                startY = e.getY();
                endY = startY;
                distance = 0;

                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Change since the previous move, positive when the finger goes up; e.g. last Y
                // 500, now 480 gives 20, which is tested against scrolling toward the end.
                distance = endY - e.getY();
                endY = e.getY();

                //根据滑动的距离来进行处理
                LogUtils.debug("mDistance--->" + distance);
                LogUtils.debug("mStartY--->" + startY);
                // A list too short to scroll either way hands the gesture back whatever the
                // direction.
                if (Math.abs(distance) > 0) {
                    //根本不能上拉也不能下拉
                    if (!canScrollVertically(-1) && !canScrollVertically(1)) {
                        LogUtils.debug("不能上拉也不能下拉");
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

                // Finger moving up with the list already at its end lets the grandparent
                // intercept; the opposite case is checked against the start.
                if (distance > 0) {
                    //手指上拉
                    if (!canScrollVertically(1)) {
                        LogUtils.debug("不能上拉");
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else if (distance < 0) {
                    //手指下拉
                    if (!canScrollVertically(-1)) {
                        LogUtils.debug("不能下拉");
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                endY = e.getY();
                LogUtils.debug("mEndY--->" + endY);
                break;
            default:
                break;
        }
        // The event always also reaches the normal RecyclerView handling, so the list scrolls
        // itself whenever it can.
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        LogUtils.debug("CustomRecyclerView dy-->" + dy);
        // A dy of 0 counts as not scrolling down.
        if(dy>0) {
            scrollingDown = true;
        } else {
            scrollingDown = false;
        }
    }

    public int getScrollDistance() {
        // An endY of 0 is read as "no gesture yet" and gives 0; otherwise e.g. start 600 and end
        // 450 give 150, whichever way the finger went.
        if(endY == 0) {
            return 0;
        }
        return (int) Math.abs(startY - endY);
    }

    public void setScrollToNextListener(ScrollToNextListener scrollToNextListener) {
        this.scrollToNextListener = scrollToNextListener;
    }

    /**
     * Callbacks for moving to the next or the previous item; the listener is stored by
     * setScrollToNextListener.
     */
    public interface ScrollToNextListener {
        void onScrollToNext();
        void onScrollToPrevious();
    }

}
