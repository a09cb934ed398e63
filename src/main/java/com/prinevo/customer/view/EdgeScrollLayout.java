/*
 * Stacks its children vertically and lets the whole stack scroll by up to the first child's
 * height, so that child can be pushed out of view. onInterceptTouchEvent decides for each gesture
 * whether the layout drags itself, or leaves the touch to a child that can scroll or to a mostly
 * horizontal swipe. Once it takes over, onTouchEvent moves the offset with the finger, clamped to
 * [0, maxScrollY]. On release, a fast enough fling animates to one edge, and otherwise settleAt
 * moves the offset. Both run through the shared Scroller, which computeScroll advances frame by
 * frame, and each offset change reaches the optional listener.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import com.prinevo.adk.util.LogCat;

public class EdgeScrollLayout extends ViewGroup {

    /**
     * Marks that no pointer is tracked; findPointerIndex falls back to index 0 when it meets this
     * id.
     */
    private static final int INVALID_POINTER_ID = -1;

    private OnScrollChangeListener scrollListener;
    /**
     * Unit for animations without velocity: computeScrollDuration gives (distance/height + 1)
     * times this, so 200 ms for no distance and 400 ms for a full height.
     */
    private static final int MIN_FLING_DURATION = 200; // ms

    /**
     * Scroll range in pixels, set on each onLayout: the first child's measured height when there
     * are two or more children, else 0.
     */
    private int maxScrollY;

    /**
     * Position of the active pointer at the last processed step; each move is measured from here,
     * not from the initial touch.
     */
    private float lastMotionY;

    private float lastMotionX;

    private float initialX;

    private VelocityTracker velocityTracker;

    private int maxFlingVelocity;

    private int activePointerId = INVALID_POINTER_ID;

    private float initialY;
    /**
     * True while this layout owns the vertical gesture; onInterceptTouchEvent returns it to take
     * events from the children.
     */
    private boolean dragging;
    private int touchSlop;

    /**
     * Minimum release speed, in pixels per second, that counts as a fling instead of a settle.
     */
    private int flingThreshold;
    /**
     * Set once a gesture has been left to the children; it stays set until the next ACTION_DOWN,
     * so the layout never takes that gesture back.
     */
    private boolean childConsumed;

    /**
     * Upper cap on every animation duration from computeScrollDuration.
     */
    private static final int BASE_DURATION = 600; // ms

    /**
     * Shared by flings, settles and both smooth scrolls; startScroll replaces whatever animation
     * was running.
     */
    private Scroller scroller;

    public EdgeScrollLayout(Context context) {
        super(context);
        initView(context);
    }

    public EdgeScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EdgeScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        // 200 dp per second in pixels; at density 3 this is 600 px/s.
        flingThreshold = (int) (200 * context.getResources().getDisplayMetrics().density);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured against the layout's own specs, independent of the others, so the
        // stack can be taller than the layout, which is what leaves room to scroll.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom, right;
        // Example: a 300 px header above a list gives maxScrollY 300, and scrolling fully hides
        // the header.
        if (getChildCount() > 1) {
            maxScrollY = getChildAt(0).getMeasuredHeight();
        } else {
            maxScrollY = 0;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            bottom = top + child.getMeasuredHeight();
            right = left + child.getMeasuredWidth();
            child.layout(left, top, right, bottom);
            top = bottom;
        }
        // After a size or position change, any partial scroll is snapped to the full, possibly
        // new, maxScrollY.
        if(changed){
            //恢复滚动位置
            restoreScrollPosition();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        int pointerIndex = MotionEventCompat.getActionIndex(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Starts a new gesture. If an animation is running it is stopped and the layout
                // claims the gesture at once, so the finger catches the moving content.
                activePointerId = ev.getPointerId(0);

                initialX = lastMotionX = ev.getX();
                initialY = lastMotionY = ev.getY();
                childConsumed = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    dragging = true;
                } else {
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    return true;
                }

                if (childConsumed) {
                    return false;
                }

                final int index = findPointerIndex(ev, activePointerId);
                final float x = ev.getX(index);
                final float xDiff = Math.abs(x - lastMotionX);
                final float y = ev.getY(index);
                final float dy = y - lastMotionY;
                final float yDiff = Math.abs(dy);
                final int dyInt = (int) dy;
                // If the layout is at 0 and the finger moves down, or at maxScrollY and the finger
                // moves up, or a descendant under the finger can scroll for this move, the rest of
                // the gesture goes to the children.
                if (dy != 0 && (canScrollInDirection(dyInt) || canChildScroll(this, false, dyInt, (int) x, (int) y))) {
                    lastMotionX = x;
                    lastMotionY = y;
                    childConsumed = true;
                    return false;
                }

                // A move is treated as mostly horizontal when x change is over twice y change. For
                // example, xDiff 40 and yDiff 15 gives 20 > 15, so the swipe is left to the
                // children.
                if (xDiff > touchSlop && xDiff * 0.5f > yDiff) {
                    childConsumed = true;
                } else if (yDiff > touchSlop) {
                    dragging = true;
                    requestParentDisallow(dragging);
                    // Rebases the reference by the slop so the slop distance isn't scrolled. With
                    // initialY 100, slop 16 and finger at 140, lastMotionY becomes 116 and the
                    // first drag step is 24 px.
                    lastMotionY = dy > 0 ? initialY + touchSlop : initialY - touchSlop;
                    lastMotionX = x;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                recycleVelocityTracker();

                // Runs only for gestures this layout never dragged; settleAt ignores offsets
                // already at 0 or maxScrollY.
                settleAt(getScrollY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A newly pressed pointer becomes the active one, and its position becomes the
                // reference.
                activePointerId =  MotionEventCompat.getPointerId(ev, pointerIndex);
                lastMotionX =  MotionEventCompat.getX(ev, pointerIndex);
                lastMotionY =  MotionEventCompat.getY(ev, pointerIndex);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;

        }

        // Returning true sends the rest of the gesture to onTouchEvent and cancels it for the
        // children.
        return dragging;
    }

    /**
     * Recursive hit test that visits children topmost first and translates the point by each
     * parent's scroll and each child's left/top. The first call passes checkV false, so only
     * descendants are tested, not the view itself. A finger moving down (dy > 0) asks whether a
     * view can scroll up.
     */
    protected boolean canChildScroll(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft()
                        && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop()
                        && y + scrollY < child.getBottom()
                        && canChildScroll(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        return checkV && ViewCompat.canScrollVertically(v, -dy);
    }

    /**
     * True only when the move would push past the range: at offset 0 with positive direction, or
     * at maxScrollY with negative direction. It is false mid-range and when there is no range.
     */
    protected boolean canScrollInDirection(int direction) {
        if(maxScrollY == 0){
            return false;
        }
        if (getScrollY() == 0) {
            return direction > 0;
        } else if (getScrollY() == maxScrollY) {
            return direction < 0;
        } else {
            return false;
        }
    }

    private void requestParentDisallow(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event feeds the tracker; it is created lazily here and recycled on up or cancel.
        addVelocityTrackerEvent(ev);

        final int pointerIndex =  MotionEventCompat.getActionIndex(ev);
        switch ( MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                // The finger takes over from the current offset, so any running animation is
                // stopped.
                scroller.abortAnimation();

                activePointerId =  MotionEventCompat.getPointerId(ev, 0);
                initialX = lastMotionX = ev.getX();
                initialY = lastMotionY = ev.getY();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                lastMotionY =  MotionEventCompat.getY(ev, pointerIndex);
                activePointerId =  MotionEventCompat.getPointerId(ev, pointerIndex);

                break;

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);

                final int index = findPointerIndex(ev, activePointerId);
                lastMotionY =  MotionEventCompat.getY(ev, index);


                break;

            case MotionEvent.ACTION_MOVE:
                final int moveIndex = findPointerIndex(ev, activePointerId);
                final float x =  MotionEventCompat.getX(ev, moveIndex);
                final float y =  MotionEventCompat.getY(ev, moveIndex);

                final float dy = y - lastMotionY;
                final float yDiff = Math.abs(dy);
                // Gestures can reach here without being intercepted, for example when no child
                // took the DOWN, so the slop check is repeated.
                if (!dragging) {
                    if (yDiff > touchSlop) {
                        dragging = true;
                        requestParentDisallow(dragging);
                        lastMotionY = dy > 0 ? initialY + touchSlop : initialY - touchSlop;
                        lastMotionX = x;
                    }

                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                if (dragging) {
                    // A positive value means the finger moved down, so scrollBy with the negated
                    // value lowers the offset toward 0; the int cast drops fractions.
                    final int dyInt = (int) (y - lastMotionY);
                    if (canScrollBy(dyInt)) {
                        scrollBy(0, -dyInt);
                    }

                    // Updated even when canScrollBy refused, so blocked movement doesn't build up.
                    lastMotionY = y;
                    lastMotionX = x;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at maxFlingVelocity; positive Y means the
                // finger moved down.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final float velocityY = velocityTracker.getYVelocity();
                fling(velocityY);
                recycleVelocityTracker();

                break;
        }

        return true;
    }

    /**
     * Falls back to index 0 when the id is absent from the event, such as INVALID_POINTER_ID.
     */
    private int findPointerIndex(MotionEvent event, int pointerId) {
        final int pointerIndex =  MotionEventCompat.findPointerIndex(event, pointerId);
        return (pointerIndex != -1) ? pointerIndex : 0;
    }

    /**
     * When the active pointer lifts, the other pointer takes over (index 1 if index 0 lifted, else
     * 0). The reference is rebased to its position so the scroll doesn't jump.
     */
    private void onPointerUp(MotionEvent event) {
        final int pointerIndex =  MotionEventCompat.getActionIndex(event);

        if ( MotionEventCompat.getPointerId(event, pointerIndex) == activePointerId) {
            final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
            activePointerId =  MotionEventCompat.getPointerId(event, newPointerIndex);
            lastMotionX =  MotionEventCompat.getX(event, newPointerIndex);
            lastMotionY =  MotionEventCompat.getY(event, newPointerIndex);
        }
    }

    /**
     * Above the threshold, a downward fling animates to 0 and an upward one to maxScrollY, and
     * nothing happens if already at that edge; slower releases go to settleAt.
     */
    private void fling(float velocityY) {
        final int scrollY = getScrollY();

        if (Math.abs(velocityY) > flingThreshold) {
            if (velocityY > 0) {
                if (scrollY > 0) {
                    scroller.startScroll(0, scrollY, 0, -scrollY, computeScrollDuration(scrollY, velocityY));
                    invalidate();
                }
            } else {
                if (scrollY < maxScrollY) {
                    scroller.startScroll(0, scrollY, 0, maxScrollY - scrollY, computeScrollDuration(maxScrollY - scrollY, velocityY));
                    invalidate();
                }
            }
        } else {
            settleAt(scrollY);
        }
    }

    /**
     * Does nothing at either edge. With maxScrollY 300, scrollY 150 animates to 0, while 450
     * animates back to 300; every offset between 0 and maxScrollY + 100 goes to 0.
     */
    private void settleAt(int scrollY) {
        int scrollDy;
        if (scrollY == 0 || scrollY == maxScrollY) {
            return;
        } else  if (scrollY >= (maxScrollY + 100)){
            LogCat.d("scrollToEdage "+scrollY+"--"+(maxScrollY/2));
            scrollDy = maxScrollY - scrollY;
            scroller.startScroll(0, scrollY, 0, scrollDy, computeScrollDuration(maxScrollY - scrollY, 0));
        } else {
            scrollDy = -scrollY;
            scroller.startScroll(0, scrollY, 0, scrollDy, computeScrollDuration(scrollY, 0));
        }
        invalidate();
    }

    /**
     * With height 1000 and dy 500: at velocity 0 the result is (0.5 + 1) × 200 = 300 ms. At
     * velocity 8000, distance is 500 and 4 × round(62.5) = 252 ms. At velocity 2000 the raw 1000
     * ms is capped to 600.
     */
    private int computeScrollDuration(int dy, float velocityY) {
        final int h = getHeight();
        final int halfHeight = h / 2;
        final float distanceRatio = Math.min(1f, 1f * Math.abs(dy) / h);
        final float distance = halfHeight + halfHeight * easeOut(distanceRatio);

        int duration;
        velocityY = Math.abs(velocityY);
        if (velocityY > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocityY));
        } else {
            final float pageDelta = 1f * Math.abs(dy) / h;
            duration = (int) ((pageDelta + 1.0F) * MIN_FLING_DURATION);
        }

        return Math.min(duration, BASE_DURATION);
    }

    /**
     * 缓动
     *
     * @param t [0, 1]
     */
    private float easeOut(float t) {
        // Maps [0, 1] onto about [-0.233, 0.233], with 0 at t = 0.5, so the eased distance spans
        // roughly 0.77 to 1.23 of half the height.
        return (float) Math.sin((float) ((t - 0.5f) * (0.3f * Math.PI / 2.0f)));
    }

    /**
     * Clamps overshoot rather than scrolling past the range. With scrollY 10 and dy 25 it snaps to
     * 0 and returns false; likewise, a step beyond maxScrollY snaps there.
     */
    private boolean canScrollBy(int dy) {
        final int scrollY = getScrollY();
        if (dy > 0) {
            if(scrollY <= 0){
                return false;
            }
            //如果滚动距离超过了控制范围
            if(dy - scrollY > 0){
                scrollTo(0, 0);
                return false;
            }
        } else {
            if(scrollY >= maxScrollY){
                return false;
            }
            //如果滚动距离超过了控制范围
            if(scrollY - dy > maxScrollY){
                scrollTo(0, maxScrollY);
                return false;
            }
        }
        return true;
    }

    private void addVelocityTrackerEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * While the Scroller runs, each frame applies its position and posts another redraw, which
     * calls this again until the animation finishes.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * True once the layout has scrolled even one pixel from the top.
     */
    public boolean isScrolledFromTop() {
        return getScrollY() > 0;
    }

    public int getScrollHeight() {
        return maxScrollY;
    }

    /**
     * No-op when already at 0; otherwise animates at the velocity-free duration.
     */
    public void smoothScrollToTop() {
        int scrollY = getScrollY();
        if (scrollY == 0) {
            return;
        }

        scroller.startScroll(0, scrollY, 0, -scrollY, computeScrollDuration(scrollY, 0.0F));
        invalidate();
    }

    /**
     * Any partial offset becomes a full scroll to maxScrollY.
     */
    private void restoreScrollPosition() {
        if(isScrolledFromTop()){
            scrollTo(0, maxScrollY);
        }
    }

    /**
     * No-op when already at maxScrollY; otherwise animates to it.
     */
    public void smoothScrollToBottom() {
        int scrollY = getScrollY();
        if (scrollY == maxScrollY) {
            return;
        }

        scroller.startScroll(0, scrollY, 0, maxScrollY - scrollY, computeScrollDuration(maxScrollY - scrollY, 0.0F));
        invalidate();
    }

    /**
     * Fires for drags, snaps and animation frames alike, after the view's own handling.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null){
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener){
        scrollListener = listener;
    }
    public interface OnScrollChangeListener{
        void onScrolled(EdgeScrollLayout scrollLayout, int currentX, int currentY, int oldX, int oldY);
    }
}
