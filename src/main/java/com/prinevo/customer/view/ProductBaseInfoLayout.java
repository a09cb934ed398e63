/*
 * Lets a vertical stack of three children be dragged, flung and over-pulled, using this layout's
 * own scroll offset. Touches are intercepted past touch slop when no child under the finger can
 * scroll that way; onTouchEvent then feeds move deltas into scrollBy, which either stretches the
 * zoom view while pulling down at the top or really scrolls. On release the zoom view animates
 * back, a ScrollToNextEvent is posted if the pull went far enough past the bottom, and a Scroller
 * springs back or flings, driven through computeScroll. Child heights from onMeasure set every
 * scroll bound.
 */
package com.prinevo.customer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.bus_event.ScrollToNextEvent;

public class ProductBaseInfoLayout extends LinearLayout {
    private static final int maxFlingDuration = 600;
    /**
     * Pixels beyond maxScrollOffset a pull must reach to switch the tip text and, on release, to
     * post the next-section event.
     */
    private static int scrollToNextThreshold = 100;
    private Scroller scroller;
    private View zoomView, indicatorView;
    private int collapsedHeight; // the zoomView's origin height;
    private int maxScrollY; // when the ProductBaseInfoLayout fully displayed
    /**
     * Raw Y of the last processed touch; onInterceptTouchEvent keeps it current, so the first
     * delta onTouchEvent computes does not jump.
     */
    private float lastY;
    private float downY;
    private float moveY;
    private int touchSlop;
    private int maxScrollOffset;
    private int unusedHeight;
    private TextView tipTextView;
    private int pendingOffset;

    private android.support.v4.view.NestedScrollingParentHelper dragHelper = new android.support.v4.view.NestedScrollingParentHelper(this);
    private android.support.v4.widget.ViewDragHelper.Callback dragCallback = new android.support.v4.widget.ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == zoomView;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }
    };

    private boolean firstMeasure = true;
    /**
     * True while restoreZoomView's animation runs; a release during it starts no fling.
     */
    boolean animating = false;


    public ProductBaseInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    /**
     * onTouchEvent calls this first, so the tracker exists when ACTION_UP reads it.
     */
    private void trackVelocity(MotionEvent event) {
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

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        zoomView = findViewById(R.id.view_zoomview);
        indicatorView = findViewById(R.id.view_indicator);
        tipTextView = ((TextView) findViewById(R.id.tv_tip));
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Taken only once, so later growth of the zoom view does not change the height it is
        // restored to.
        if (firstMeasure) {
            firstMeasure = false;
            collapsedHeight = getChildAt(0).getMeasuredHeight();
        }
        // Needs at least three children. Example: heights 400, 600 and 120 in an 800 px view give
        // maxScrollY 200 and maxScrollOffset 320.
        contentHeight = getChildAt(0).getMeasuredHeight() + getChildAt(1).getMeasuredHeight();
        maxScrollY = contentHeight - getMeasuredHeight();
        maxScrollOffset = getChildAt(0).getMeasuredHeight() + getChildAt(1).getMeasuredHeight() + getChildAt(2).getMeasuredHeight() - getMeasuredHeight();
    }

    private int contentHeight;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running spring-back or fling so the finger catches the
                // content where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    Log.d("onTouchEvent", "------abortAnimation-->");
                }
                downY = event.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = event.getRawY();
                float absDY = Math.abs(moveY - downY);
                lastY = moveY;
                // Beyond touch slop the gesture is taken over unless canScroll accepts it. The
                // signed delta is passed, so up and down drags are checked in their own direction.
                if (absDY > touchSlop) {
                    if (!canScroll(this, (int) (moveY - downY), (int) event.getX(), (int) event.getY())) {
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Walks from the topmost child under the point down the hierarchy, moving the point into each
     * child's coordinates with the parent's scroll, and returns true if any of them, or v itself,
     * can scroll the drag's way. Dragging up gives a negative delta, so -delta asks whether
     * content can scroll further down.
     */
    protected boolean canScroll(View v, int delta, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = viewGroup.getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                final View child = viewGroup.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight() &&
                        y + scrollY >= child.getTop() && y + scrollY < child.getBottom() &&
                        canScroll(child, delta, x + scrollX - child.getLeft(),
                                y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        boolean canScroll = android.support.v4.view.ViewCompat.canScrollVertically(v, -delta);
        Log.d("canScroll", "-->" + canScroll);
        return canScroll;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                this.moveY = event.getRawY();
                // A finger moving up gives a positive step, scrolling content up. Past
                // maxScrollOffset the step is cut to a third, so a 30 px drag moves 10 px.
                int scrolledY = (int) (lastY - moveY);
                if (getScrollY() >= maxScrollOffset) {
                    scrolledY /= 3;
                }
                scrollBy(0, scrolledY);
                lastY = this.moveY;
                Log.d("move", getScrollY() + "------scrolledY-->" + scrolledY);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                restoreZoomView();
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final int yVelocity = (int) velocityTracker.getYVelocity();
                if (getScrollY() - maxScrollOffset >= scrollToNextThreshold) {
                    // pulled past the threshold: ask for the next section to be shown
                    RxRelayBus.post(new ScrollToNextEvent());
                }
                // Pulled past maxScrollY: slide back to it over 3000 ms; otherwise fling within 0
                // to maxScrollY unless the zoom view is still animating back.
                if (getScrollY() > maxScrollY) {
                    scroller.startScroll(0, getScrollY(), 0, maxScrollY - getScrollY(), 3000);
                    invalidate();
                } else {
                    if (!animating) {
                        flingByVelocity(yVelocity);
                    }
                }
                recycleVelocityTracker();
                Log.d("computeScroll", getScrollY() + "------");
                break;
        }
        return super.onTouchEvent(event);
    }

    private void pullIndicatorUp(int scrolledY) {
        Log.d("pullIIndicatorUp", "scrolledY-->" + scrolledY);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
        indicatorView.setPadding(0, 0, 0, indicatorView.getPaddingBottom() + scrolledY);
    }


    public void restoreZoomView() {
        indicatorView.setPadding(0, 0, 0, 0);
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) zoomView.getLayoutParams();
        // The zoom view must carry FrameLayout params. A negative height such as WRAP_CONTENT
        // fails this test, so nothing animates.
        if (params.height > collapsedHeight) {
            ValueAnimator animator = ObjectAnimator.ofFloat(0f, 1f).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // Each frame shrinks from the already reduced height and lands exactly on
                    // collapsedHeight at value 1. Example with collapsed 400: 500 at value 0.5
                    // becomes 450, at 0.8 becomes 410, at 1 becomes 400.
                    params.height = (int) (params.height - (params.height - ProductBaseInfoLayout.this.collapsedHeight) * value);
                    ProductBaseInfoLayout.this.zoomView.setLayoutParams(params);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                }
            });
            animator.start();

        }
    }

    /**
     * Movement goes into the zoom view before the scroll offset. Pulling down at the top pins
     * scroll at 0 and grows the zoom view by a third of the pull; while it is taller than
     * collapsedHeight, moves shrink it by a third, clamped at collapsedHeight, without scrolling.
     */
    @Override public void scrollBy(int x, int y) {
        Log.e("scrollBy", "y--->" + y + "getScrollY()-->" + getScrollY());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) zoomView.getLayoutParams();
        if (getScrollY() <= 0 && y < 0) {
            scrollTo(0, 0);
            if (params.height < 0) {
                // A negative height is a layout constant, so growth starts from collapsedHeight: a
                // 30 px pull gives collapsedHeight + 10.
                params.height = collapsedHeight + (-y) / 3;
            } else {
                params.height += -y / 3;
            }
            zoomView.setLayoutParams(params);
        } else {
            if (collapsedHeight < params.height) {
                params.height -= y / 3;
                if (params.height < collapsedHeight) {
                    params.height = collapsedHeight;
                }
                zoomView.setLayoutParams(params);
            } else {
                super.scrollBy(x, y);
                // Same threshold test that onTouchEvent applies on release.
                if (getScrollY() - maxScrollOffset >= scrollToNextThreshold) {
                    tipTextView.setText("释放查看商品详情");
                } else {
                    tipTextView.setText("上拉查看商品详情");
                }
            }
        }
    }


    private void flingByVelocity(float velocityY) {
        int scrollY = getScrollY();
        Log.d("scrollByVelocityY", "velocityY-->" + velocityY + "--scrollY-->" + scrollY);
        // Positive velocity means the finger moved down, so the fling heads toward 0 and cannot
        // pass the current offset; negative velocity flings toward maxScrollY.
        if (velocityY > 0) {
            Log.d("scrollByVelocityY","向下的加速滑动-->"+velocityY+"--scrollY-->"+scrollY);
            if (scrollY <= 0) // the view fully displayed
                return;
            scroller.fling(0, scrollY, 0, (int) (-velocityY), 0, 0, 0, scrollY);
            invalidate();
        } else {
            Log.d("scrollByVelocityY","向上的加速滑动-->"+velocityY+"-->scrollY-->"+scrollY);
            if (scrollY >= maxScrollY)// the view cannot scroll vertically anymore
                return;
            scroller.fling(0, scrollY, 0, (int) (-velocityY), 0, 0, 0, maxScrollY);
            invalidate();
        }
    }

    /**
     * Scroller motion uses scrollTo, not the overridden scrollBy, so it never resizes the zoom
     * view.
     */
    @Override public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            Log.d("computeScroll", scroller.getCurrX() + "------" + scroller.getCurrY());
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }


    public void fling(int velocityY) {
        Log.d("fling", "velocityY------" + velocityY + "getScrollY-->" + getScrollY());
        scroller.startScroll(0, getScrollY(), 0, -getScrollY(), computeFlingDuration(getScrollY(), velocityY));
        invalidate();
    }

    /**
     * Example with height 800 and distance 400: distanceRatio 0.5, sineEase gives 0,
     * distanceEffect 400. At velocity 2000 this is 4 × 200 = 800 ms, capped to 600; at velocity 0
     * it is (0.5 + 1) × 200 = 300 ms.
     */
    private int computeFlingDuration(int distanceY, float velocityY) {
        final int height = getHeight();
        final int halfHeight = height / 2;
        final float distance = Math.abs(distanceY) * 1.0f;
        float distanceRatio = Math.min(1.0f, distance / height);
        float distanceEffect = halfHeight + halfHeight * sineEase(distanceRatio);
        int duration;
        velocityY = Math.abs(velocityY);
        if (velocityY > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distanceEffect / velocityY));
        } else {
            final float range = (Math.abs(distanceY) / (float) height + 1);
            duration = (int) (range * 200);
        }
        return Math.min(duration, maxFlingDuration);
    }

    /**
     * Returns 0 at f = 0.5, negative below and positive above, so distanceEffect is under
     * halfHeight for short distances and over it for long ones.
     */
    private float sineEase(float f) {
        return (float) (Math.sin((float) ((f - 0.5f) * 0.4712389167638204)));
    }

}
