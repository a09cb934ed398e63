/*
 * A vertical layout that acts as nested-scrolling parent for a top view, an indicator and a pager.
 * The layout's own scroll offset is kept between 0 and the top view's height. Before a nested
 * child scrolls, upward drags hide the top view by scrolling this layout, and downward drags show
 * it again once the child is at its own top. A pre-fling while the top view is partly visible
 * drives an OverScroller, and computeScroll applies its position on each frame. Listeners learn
 * whether the offset is at 0 and when it reaches the top view's height.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.prinevo.adk.util.LogCat;
import com.prinevo.customer.R;

public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {

    private View topView;
    private View indicatorView;
    private HackyViewPager viewPager;
    private NestedScrollingParentHelper nestedHelper;
    /**
     * The top view's measured height, which is the largest scroll offset allowed.
     */
    private int topHeight;
    private OverScroller scroller;
    private int touchSlop;


    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        nestedHelper = new NestedScrollingParentHelper(this);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These ids must be found among the inflated children, because onMeasure uses the views
        // without null checks.
        topView = findViewById(R.id.id_stickynavlayout_topview);
        indicatorView = findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = (HackyViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 改变ViewPager的高度以充满屏幕
        topHeight = topView.getMeasuredHeight();
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // Sizing the pager to the layout height minus the indicator lets the indicator and pager
        // fill the view once the top view is scrolled off. For example, a 1000 px layout with a
        // 100 px indicator gives a 900 px pager.
        params.height = getMeasuredHeight() - indicatorView.getMeasuredHeight();
        viewPager.setLayoutParams(params);
    }

    @Override
    public void scrollTo(int x, int y) {
        // The top-state listener is called on every scroll, true at 0 and false otherwise, not
        // only when the state changes.
        if (y <= 0) {
            LogCat.d("scrollTo--->0");
            if (topStateListener != null) {
                topStateListener.onTopStateChanged(true);
            }
            y = 0;
        } else {
            if (topStateListener != null) {
                topStateListener.onTopStateChanged(false);
            }
        }
        // Clamps the offset so that no more than the top view's height can be scrolled away.
        if (y >= topHeight) {
            y = topHeight;
        }
        super.scrollTo(x, y);
        // The callback fires each time the offset lands on the limit, including repeated calls
        // while it stays there.
        if (y == topHeight) {
            if (scrollToTopListener != null) {
                scrollToTopListener.onScrollToTop();
            }
        }
    }

    @Override
    public void computeScroll() {
        // The scroller reports true while a fling is running, and invalidate asks for the next
        // frame so that this method runs again.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    public void flingScroll(int vy) {
        // The fling is bounded to offsets 0 to topHeight, so it can only hide or show the top
        // view.
        scroller.fling(0, getScrollY(), 0, vy, 0, 0, 0, topHeight);
        invalidate();
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        nestedHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Every nested scroll is accepted on any axis; onNestedPreScroll then uses only the
        // vertical part.
        return true;
    }

    @Override
    public void onStopNestedScroll(View target) {
        nestedHelper.onStopNestedScroll(target);
    }

    /**
     * Scroll distance left over by the child is not used here.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Consume the scroll while the top view is being hidden, or shown again once the child is at its top
        final boolean hiding = dy > 0 && getScrollY() < topHeight;
        // The child cannot scroll further up when canScrollVertically(target, -1) is false.
        // Example: with an offset of 50, a dy of -30 and the child at its top, the layout scrolls
        // to 20.
        final boolean showing = dy < 0 && getScrollY() >= 0 && !ViewCompat.canScrollVertically(target, -1);
        if (hiding || showing) {
            scrollBy(0, dy);
            // The whole dy is reported as consumed, so the child scrolls none of this step.
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        Log.e("onNestedFling", "called");
        // Returning false tells the child that this layout did not take the fling.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        Log.e("onNestedPreFling", "called");
        // While the top view is partly visible, this layout flings itself and returns true so the
        // child does not fling too.
        if (getScrollY() < topHeight) {
            flingScroll((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedHelper.getNestedScrollAxes();
    }

    private VelocityTracker lastVT;
    private float lastTouchY;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private boolean isDragging;
    private OnTopStateListener topStateListener;
    private OnScrollToTopListener scrollToTopListener;

    /**
     * Either listener may be null, since each use is null-checked.
     */
    public void setScrollListeners(OnTopStateListener topStateListener, OnScrollToTopListener scrollToTopListener) {
        this.topStateListener = topStateListener;
        this.scrollToTopListener = scrollToTopListener;
    }

    public interface OnTopStateListener {
        void onTopStateChanged(boolean isTop);
    }

    public interface OnScrollToTopListener {
        void onScrollToTop();
    }


}
