/*
 * A RecyclerView that, once the list can scroll no further in the direction of its last scroll,
 * adds up further vertical finger movement. When the total passes SCROLL_THRESHOLD pixels it calls
 * onScrollToNext or onScrollToPrevious. onScrolled records the direction and onTouchEvent uses it
 * for the edge test, while normal RecyclerView handling still runs for every event.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.prinevo.customer.util.LogUtils;

public class ScrollToNextRecyclerView extends RecyclerView {


    private OnScrollToNextListener scrollToNextListener;

    /**
     * In raw pixels, not scaled by density.
     */
    private static final int SCROLL_THRESHOLD = 350;

    /**
     * 上一次触摸点的y值
     */
    private float lastTouchY;

    /**
     * 当前触摸点的y值
     */
    private float touchStartY;

    /**
     * 记录滚动距离
     */
    private float accumulatedDistance;

    /**
     * 滚动方向
     */
    private boolean scrollingDown;


    public ScrollToNextRecyclerView(Context context) {
        super(context);
    }

    public ScrollToNextRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollToNextRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts with no sample and no distance.
                touchStartY = lastTouchY = accumulatedDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // 向下滚动已到底部，或向上滚动已到顶部
                if (scrollingDown && !canScrollVertically(1)
                        || !scrollingDown && !canScrollVertically(-1)) {
                    LogUtils.debug("不能动啦");
                    touchStartY = e.getY();
                    // The first sample at the edge adds nothing. A finger moving up adds a
                    // positive amount: from 500 to 460 adds 40, so the total leans toward "next".
                    accumulatedDistance += lastTouchY > 0 ? (lastTouchY - touchStartY) : 0;
                    // The sum is reset after firing, so the listener is not called again until a
                    // further SCROLL_THRESHOLD px has been dragged.
                    if (scrollToNextListener != null && Math.abs(accumulatedDistance) > SCROLL_THRESHOLD) {
                        LogUtils.debug("mDistance-->" + accumulatedDistance);
                        if (accumulatedDistance > 0) {
                            //下一张
                            scrollToNextListener.onScrollToNext();
                        } else {
                            //上一张
                            scrollToNextListener.onScrollToPrevious();
                        }
                        accumulatedDistance = 0;
                    }

                    lastTouchY = e.getY();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LogUtils.debug("CustomRecyclerView dy-->" + dy);
        // A dy of 0 counts as not scrolling down.
        if (dy > 0) {
            scrollingDown = true;
        } else {
            scrollingDown = false;
        }
    }

    /**
     * 滑动距离
     */
    public int getScrollDistance() {
        // 0 until a sample has been taken at the edge in this gesture; otherwise the size of the
        // distance, which is also 0 just after a listener call.
        if (lastTouchY == 0) {
            return 0;
        } else {
            return (int) Math.abs(accumulatedDistance);
        }

    }

    public void setScrollToNextListener(OnScrollToNextListener scrollToNextListener) {
        this.scrollToNextListener = scrollToNextListener;
    }

    public interface OnScrollToNextListener {
        void onScrollToNext();

        void onScrollToPrevious();
    }

}
