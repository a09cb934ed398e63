/*
 * A ScrollView that stretches a header view when the user pulls down while already at the top, and
 * shrinks it back. Each move is measured from the raw Y change since the last event. At the top,
 * pulling down grows the header by half the finger distance, and pushing up shrinks it, but not
 * below the height captured at first layout. On release the header animates back over 200 ms, and
 * touches are swallowed until the animation ends. Scroll changes are forwarded to an optional
 * listener.
 */
package com.prinevo.customer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.prinevo.customer.R;

/**
 * 描述:头部放大的scrollview
 */

public class ZoomHeaderScrollView extends ScrollView {

    /**
     * The header's layout params are cast to FrameLayout's, so it must be a direct child of a
     * FrameLayout.
     */
    private View zoomView;
    private float lastRawY;
    private float currentRawY;
    /**
     * Header height from the first layout; it is the lower bound when shrinking and the target of
     * the return animation.
     */
    private int zoomHeight;
    private boolean firstLayout = true;
    private OnScrollViewListener scrollViewListener = null;
    private boolean isAnimating;

    public ZoomHeaderScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZoomHeaderScrollView(Context context) {
        this(context, null);
    }

    public ZoomHeaderScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        zoomView = findViewById(R.id.view_zoomview);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (firstLayout) {
            firstLayout = false;
            zoomHeight = zoomView.getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down position is also recorded here, because a child may take ACTION_DOWN and
            // keep it from reaching onTouchEvent. The first move then still has a starting point.
            lastRawY = ev.getRawY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Events are consumed without reaching ScrollView, so scrolling is frozen while the
            // header springs back.
            if (isAnimating) {
                return true;
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentRawY = ev.getRawY();
                    // A positive diff means the finger moved up; for example, 500 then 540 gives
                    // -40, a downward pull.
                    int diffY = (int) (lastRawY - currentRawY);
                    Log.d("move", getScrollY() + "------diffY-->" + diffY);
                    lastRawY = currentRawY;
                    // A move used for zooming is consumed, so the ScrollView does not also scroll.
                    if (applyZoom(MotionEvent.ACTION_MOVE, diffY)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A cancel is treated like a release, so the header is restored either way.
                    applyZoom(MotionEvent.ACTION_UP, 0);
                    break;
                default:
            }
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean applyZoom(int motionAction, final float yDiff) {
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) zoomView.getLayoutParams();
        if (motionAction == MotionEvent.ACTION_MOVE) {
            if (getScrollY() <= 0 && yDiff < 0) {
                // Grows from the current measured height; for example, 300 px with a diff of -40
                // becomes 320 px.
                params.height = (int) (zoomView.getMeasuredHeight() - yDiff / 2);
                zoomView.setLayoutParams(params);
                return true;
            } else if (getScrollY() <= 0 && yDiff >= 0 && params.height > zoomHeight) {
                // Example: 320 px with a diff of 10 becomes 315 px, and any result below
                // zoomHeight is clamped to it.
                params.height = (int) (params.height + (-yDiff / 2));
                if (params.height < zoomHeight) {
                    params.height = zoomHeight;
                }
                zoomView.setLayoutParams(params);
                return true;
            }
        } else if (params.height > zoomHeight) {
            // Animate the header back to its original height on release
            ValueAnimator animator = ObjectAnimator.ofFloat(0, 1).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float factor = (float) animation.getAnimatedValue();
                    // Each frame removes the current fraction of the remaining gap from the
                    // already reduced height. With 400 px and a target of 300, a factor of 0.5
                    // gives 350, and a factor of 1 lands exactly on the target.
                    params.height = (int) (params.height - (params.height - zoomHeight) * factor);
                    zoomView.setLayoutParams(params);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Set when the animation starts, so onTouchEvent ignores touches from then on.
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Touches are handled again once the header is back at its original height.
                    isAnimating = false;
                }
            });
            animator.start();
        }
        // Releases and moves not used for zooming return false, so ScrollView handles them
        // normally.
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // Forwards the new and old scroll positions unchanged to the listener.
            scrollViewListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(OnScrollViewListener listener) {
        scrollViewListener = listener;
    }

    public interface OnScrollViewListener {
        void onScrolled(ScrollView scrollView, int l, int t, int oldl, int oldt);
    }

}
