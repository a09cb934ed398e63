/*
 * Drives a pull-down sheet: a NestedScrollView in a CoordinatorLayout is moved by setting its Y
 * rather than by scrolling, between a 48dp top limit and a pull limit. The layout pass
 * (onLayoutChild and layoutContent) finds the sibling views once and derives every threshold from
 * the parent height. Nested pre-scroll events and fling frames both go through dispatchPreScroll,
 * which moves the sheet and keeps the indicator, toolbar, buttons, refresh header and tip in step.
 * When a gesture stops, settleScroll starts a refresh, expands the map or snaps back through
 * reset. The refreshing, animating and mapExpanded flags gate gesture movement: while any is set,
 * pre-scroll is swallowed, and while either of the first two is set, touches are intercepted.
 */
package com.prinevo.customer.view.order;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.prinevo.customer.R;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.UiUtils;

import java.lang.ref.WeakReference;

public class OrderDetailBehavior extends CoordinatorLayout.Behavior {

    private static final String TAG = "OrderDetailBehavior";

    private WeakReference<View> anchorRef;
    /**
     * Set on the first layout pass; relayout and the expand and reset animations read the sheet
     * through it.
     */
    private WeakReference<NestedScrollView> scrollViewRef;
    private View closeButton;
    private View centerIndicator;
    private View backButton;
    private View serviceButton;
    private MaterialHeader refreshHeader;
    private View refreshIcon;
    private View backIcon;
    private View toolBar;
    private View tipLayout;
    private TextView tipText;
    private TextureMapView mapView;
    private FlingRunnable flingRunnable;
    private ValueAnimator snapAnimator;
    private VelocityTracker velocityTracker;
    private int activePointer = -1;
    private boolean pendingLayout;
    private boolean pendingInit;
    /**
     * Resting Y of the sheet: 45% of the parent height with a map, otherwise collapsedOffset.
     * Flings are bounded by it and reset returns to it.
     */
    private float mapTopOffset = -1;
    /**
     * Sheet Y at or beyond which releasing expands the map (75% of parent height); computed only
     * when the map is visible.
     */
    private float expandOffset = -1;
    /**
     * Sheet Y (70% of parent height) from which the expand tip appears; refresh triggers only
     * while the sheet is above it.
     */
    private float collapseOffset = -1;
    /**
     * Negative header height, so a header Y of this value places the header just above the top
     * edge.
     */
    private float headerHiddenY = -1;
    private float tipHiddenY = -1;
    /**
     * Header Y (10% of parent height) at which a release triggers refresh; also the divisor for
     * pull progress and button fades.
     */
    private float headerTriggerOffset = -1;
    /**
     * Smallest sheet Y, 48dp; the sheet is also laid out this much shorter than the parent.
     */
    private float collapsedOffset = -1;
    /**
     * Largest sheet Y: with a map, parent height plus a third of the indicator height, which
     * pushes the sheet off screen; otherwise 220dp.
     */
    private float maxPullY = -1;
    /**
     * Guards the tip show and hide animations so each runs only on a real state change.
     */
    private boolean tipShown;
    private boolean refreshing = false;
    private boolean hasMap = false;
    private boolean mapExpanded = false;
    /**
     * Set by updateTip during pre-scroll; settleScroll expands the map on release only when it is
     * true.
     */
    private boolean readyToExpand;
    private boolean initialized = false;
    /**
     * True while reset or the refresh snap animation runs; it blocks pre-scroll and makes
     * handleTouchEvent intercept touches.
     */
    private boolean animating;
    private RefreshListener refreshListener;
    private ExpandListener expandListener;
    private Resources resources;
    private int maxFlingVelocity;
    private int minFlingDistance;
    private OverScroller scroller;
    private static final int MIN_FLING_DP = 100;
    private static final int MAX_SCROLL_RANGE = 600;

    public interface RefreshListener {
        /**
         * 刷新回调
         */
        void onRefresh();
    }

    public OrderDetailBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        resources = context.getResources();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        // 100dp in pixels; FlingRunnable.fling compares it against fling velocity, not against a
        // distance.
        minFlingDistance = (int) (MIN_FLING_DP * context.getResources().getDisplayMetrics().density);
        scroller = new OverScroller(context);
    }

    public boolean isMapExpanded() {
        return mapExpanded;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Obtains a tracker lazily; startFling recycles it after each release, so the next gesture
     * starts fresh.
     */
    private void trackVelocity(MotionEvent motionEvent) {
        if (velocityTracker == null) {
            velocityTracker = android.view.VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 监听刷新回调
     */
    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }


    /**
     * Clears initialized so the next layout pass finds the views again, re-hides header and tip,
     * and puts the sheet back at mapTopOffset. Before the first layout scrollViewRef is null; the
     * resulting exception is caught and only printed.
     */
    public void relayout() {
        try {
            initialized = false;
            layoutContent((CoordinatorLayout) scrollViewRef.get().getParent(), scrollViewRef.get(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return layoutContent(parent, (NestedScrollView) child, layoutDirection);
    }

    /**
     * 初始化NestedScrollView高度，并摆放HeaderView的位置
     */
    public boolean layoutContent(final CoordinatorLayout parent, final NestedScrollView nestedScrollView, int l) {
        // Recomputed on every pass; the sheet height, the top limit and the toolbar fade below all
        // depend on it.
        collapsedOffset = UiUtils.dp2px(48.0F);
        if (!initialized) {
            scrollViewRef = new WeakReference<>(nestedScrollView);
            refreshHeader = (MaterialHeader) parent.findViewById(R.id.iv_refresh);
            centerIndicator = parent.findViewById(R.id.ll_center_indicator);
            backButton = parent.findViewById(R.id.iv_back);
            serviceButton = parent.findViewById(R.id.iv_service);
            toolBar = parent.findViewById(R.id.tool_bar);
            backIcon = parent.findViewById(R.id.ico_back);
            refreshIcon = parent.findViewById(R.id.icon_refresh);
            mapView = (TextureMapView) parent.findViewById(R.id.mapView);
            tipLayout = parent.findViewById(R.id.ll_tip);
            tipText = (TextView) parent.findViewById(R.id.tv_tip);
            closeButton = parent.findViewById(R.id.close);
            // Measured heights are read here, which relies on CoordinatorLayout measuring its
            // children before it calls layout.
            headerHiddenY = -refreshHeader.getMeasuredHeight();
            tipHiddenY = -tipLayout.getMeasuredHeight();
            tipLayout.setTranslationY(tipHiddenY);
            refreshHeader.setTranslationY(headerHiddenY);
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LogUtils.debug("onScrollChange", "scrollY----" + scrollY);

                    // scrollY is divided by a float, so this is real division: the used fraction
                    // of the content scroll range, where the range is content height minus view
                    // height plus 48dp. Example: content 2000, view 1000 and collapsed 144 give a
                    // range of 1144; scrollY 572 gives scale and alpha 0.5, floored at 0.
                    float alpha = Math.max(0, 1 - scrollY / (v.getChildAt(0).getMeasuredHeight() - (v.getMeasuredHeight() - collapsedOffset)));
                    ViewCompat.setScaleX(centerIndicator, alpha);
                    ViewCompat.setScaleY(centerIndicator, alpha);
                    centerIndicator.setAlpha(alpha);
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns everything to the resting state, including after the map was
                    // expanded.
                    reset();
                }
            });
        }

        // Lays the sheet out at the top; its position on screen comes entirely from translationY
        // set below.
        nestedScrollView.layout(0, 0, parent.getWidth(), (int) (parent.getMeasuredHeight() - collapsedOffset));

        if (mapView.getVisibility() == View.VISIBLE) {//存在地图
            hasMap = true;
            // Example for a 2000px parent with a map: the sheet rests at 900, the tip appears from
            // 1400, the map expands from 1500 and refresh triggers when the header reaches 200.
            mapTopOffset = parent.getMeasuredHeight() * 0.45f;
            expandOffset = parent.getMeasuredHeight() * 0.75f;
            // Indicator height divided by 3 is integer division, matching the one-third offset the
            // indicator keeps above the sheet top everywhere else.
            maxPullY = parent.getMeasuredHeight() + centerIndicator.getMeasuredHeight() / 3;
        } else {
            // Without a map the sheet rests at its top limit, so pulling it down serves
            // pull-to-refresh.
            mapTopOffset = collapsedOffset;
            maxPullY = UiUtils.dp2px(220.0F);
        }
        // With a map, the back and service buttons start disabled; pre-scroll enables them once
        // the indicator reaches the top bar.
        backButton.setEnabled(!hasMap);
        serviceButton.setEnabled(!hasMap);
        // Toolbar opacity grows as the indicator rises past collapsedOffset and reaches 1 a third
        // of an indicator height above it. Example: collapsed 144 and an indicator 90 tall
        // (divisor 30) at Y 129 give 0.5; while the indicator is lower, the value is negative.
        toolBar.setAlpha((collapsedOffset - centerIndicator.getY()) / (centerIndicator.getMeasuredHeight() / 3));
        collapseOffset = parent.getMeasuredHeight() * 0.7f;
        headerTriggerOffset = parent.getMeasuredHeight() * 0.1f;
        // The layout top is 0, so getY equals the current translation; reapplying it stops a later
        // layout pass from moving a sheet the user has dragged.
        if (initialized) {
            nestedScrollView.setTranslationY(nestedScrollView.getY());
        } else {
            nestedScrollView.setTranslationY(mapTopOffset);
        }

        // The indicator sits a third of its own height above the sheet top; every path that moves
        // the sheet repeats this.
        centerIndicator.setTranslationY(nestedScrollView.getY() - centerIndicator.getMeasuredHeight() / 3);
        initialized = true;
        return true;
    }

    /**
     * Each frame moves the header from its current Y by rate times its distance to headerHiddenY,
     * so it lands exactly on the hidden position at rate 1 and, since Y is read again each frame,
     * moves faster than linearly. Example: Y 100, hidden -60, rate 0.5 gives 20.
     */
    private void animateHeaderHide() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = (Float) animation.getAnimatedValue();
                float y = refreshHeader.getY() - (refreshHeader.getY() + Math.abs(headerHiddenY)) * rate;
                refreshHeader.setY(y);
            }
        });
        animator.start();
    }

    /**
     * 地图展开动画
     */
    private void animateMapExpand() {
        // Set before animating, so dispatchPreScroll swallows scrolls while the map is open; only
        // reset clears it.
        mapExpanded = true;
        hideTip();
        final float startY = scrollViewRef.get().getY();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = (Float) animation.getAnimatedValue();
                // Linear from the release position to maxPullY over 800ms, taking the sheet past
                // the bottom edge when a map is shown.
                float y = startY + (maxPullY - startY) * rate;
                scrollViewRef.get().setY(y);
                centerIndicator.setY(scrollViewRef.get().getY() - centerIndicator.getMeasuredHeight() / 3);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The listener hears about expansion when the animation starts, not when it ends.
                if (expandListener != null) {
                    expandListener.onExpand();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Called on every pre-scroll event inside the tip zone: each call starts a new header-hide
     * animation and refreshes readyToExpand. The tip slides in only on the first call, until
     * hideTip clears tipShown.
     */
    private void updateTip(boolean ready) {
        animateHeaderHide();
        readyToExpand = ready;
        if (ready) {
            // ready selects the release prompt; otherwise the keep-pulling prompt is shown.
            tipText.setText("松手展开地图");
        } else {
            tipText.setText("继续下拉展开地图");
        }
        if (!tipShown) {
            tipShown = true;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float rate = (Float) animation.getAnimatedValue();
                    // Slides the tip from tipHiddenY down to 0, where it is fully visible.
                    float y = tipHiddenY + Math.abs(tipHiddenY) * rate;
                    Log.d(TAG, "tipY----" + y);
                    tipLayout.setY(y);
                }
            });
            animator.start();
        }
    }

    private void hideTip() {
        if (tipShown) {
            tipShown = false;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float rate = (Float) animation.getAnimatedValue();
                    // Slides the tip from 0 back to tipHiddenY, starting from the shown position.
                    float y = tipHiddenY * rate;
                    tipLayout.setY(y);
                }
            });
            animator.start();
        }
    }

    /**
     * Ends the refresh started in settleScroll: the header finishes its refresh animation, then
     * reset returns the sheet to rest.
     */
    public void stopRefreshing() {
        Log.d(TAG, "stopRefreshing");
        refreshing = false;
        refreshHeader.completeRefresh();
        reset();
    }

    /**
     * 恢复初始状态
     */
    private void reset() {
        Log.i(TAG, "reset------reset");
        // Flags are cleared first, so once animating ends, gestures are accepted again from a
        // clean state.
        refreshing = false;
        mapExpanded = false;
        readyToExpand = false;
        refreshHeader.reset();
        hideTip();
        backButton.setAlpha(1f);
        backButton.setEnabled(true);
        serviceButton.setAlpha(1f);
        serviceButton.setEnabled(true);
        // While this 200ms animation runs, animating is true, so handleTouchEvent intercepts
        // touches and dispatchPreScroll swallows scrolls.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                if (expandListener != null) {
                    expandListener.onReset();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // The header is made visible again only after it is back in its hidden position.
                refreshHeader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = (float) animation.getAnimatedValue();
                // Same convergence as animateHeaderHide: the header ends at headerHiddenY.
                float y = refreshHeader.getY() - (refreshHeader.getY() + Math.abs(headerHiddenY)) * rate;
                refreshHeader.setY(y);
                NestedScrollView nestedScrollView = scrollViewRef.get();
                // The sheet moves from its current Y to mapTopOffset and reaches it at rate 1; the
                // indicator and toolbar alpha are recomputed each frame, so they end in their
                // resting state.
                float scrollY = nestedScrollView.getY() - (nestedScrollView.getY() - mapTopOffset) * rate;
                nestedScrollView.setY(scrollY);
                centerIndicator.setY(scrollY - centerIndicator.getMeasuredHeight() / 3);
                toolBar.setAlpha((collapsedOffset - centerIndicator.getY()) / (centerIndicator.getMeasuredHeight() / 3));
            }
        });
        animator.start();
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        dispatchPreScroll(coordinatorLayout, (NestedScrollView) child, target, dx, dy, consumed);
    }

    /**
     * 下拉列表，调整headerview的位置
     */
    public void dispatchPreScroll(CoordinatorLayout coordinatorLayout, final NestedScrollView child, View target, int dx, int dy, int[] consumed) {
        // While busy or with the map open, all of dy is reported consumed, so the list itself does
        // not scroll either.
        if (refreshing || animating || mapExpanded) {
            Log.d(TAG, "--isOnAnim------>isMapExpand" + mapExpanded);
            if (consumed != null)
                consumed[1] = dy;
            return;
        }

        // The sheet moves only while the list is at its top, and then only if it is still below
        // collapsedOffset or the gesture pulls down; otherwise nothing is consumed and the list
        // scrolls its content.
        if ((child.getY() > collapsedOffset || dy <= 0) && child.getScrollY() <= 0) {//已收起后继续上滑或内容已滚动时，不移动顶部视图，也不消耗事件
            Log.d(TAG, "--onNestedPreScroll------>" + dy);
            // A positive dy means the finger moves up, so the sheet rises; the result is clamped
            // to collapsedOffset to maxPullY. Example: Y 500 with dy 30 gives 470.
            float childY = child.getY() - dy;
            Log.d(TAG, "childY--" + childY + "---minHead--" + collapsedOffset + "--maxPullY--" + maxPullY);
            child.setY(Math.min(Math.max(childY, collapsedOffset), maxPullY));
            // 中心指示器的位置跟随手势下拉
            float abc = Math.max(child.getY() - centerIndicator.getMeasuredHeight() / 3, collapsedOffset - centerIndicator.getHeight() / 2);
            centerIndicator.setY(abc);
            if (hasMap) {//存在地图，需要处理动画效果
                // With the indicator at or above the top bar, the toolbar fades in, the back and
                // refresh icons fade out by the same fraction and the buttons work; below it the
                // map controls show and the buttons are disabled.
                if (centerIndicator.getY() <= collapsedOffset) {
                    toolBar.setAlpha((collapsedOffset - centerIndicator.getY()) / (centerIndicator.getMeasuredHeight() / 3));
                    backIcon.setAlpha(1 - (collapsedOffset - centerIndicator.getY()) / (centerIndicator.getMeasuredHeight() / 3));
                    refreshIcon.setAlpha(1 - (collapsedOffset - centerIndicator.getY()) / (centerIndicator.getMeasuredHeight() / 3));
                    backButton.setEnabled(true);
                    serviceButton.setEnabled(true);
                } else {
                    toolBar.setAlpha(0f);
                    refreshIcon.setAlpha(1f);
                    backIcon.setAlpha(1f);
                    backButton.setEnabled(false);
                    serviceButton.setEnabled(false);
                }
            } else {
                // Without a map, any drag of the sheet disables both buttons.
                backButton.setEnabled(false);
                serviceButton.setEnabled(false);
            }


            // 刷新头跟随下拉移动
            if (child.getY() > mapTopOffset && child.getY() < collapseOffset) {
                refreshHeader.setAlpha(1.0f);
                // When dragging up with the header hidden, it is first placed at the trigger
                // position so it can then retreat with the finger.
                if (dy > 0 && refreshHeader.getY() <= headerHiddenY) {
                    refreshHeader.setY(headerTriggerOffset);
                }
                int delta;
                // Once the sheet is more than header height plus trigger below its rest, delta
                // makes headY equal the sheet top, which the clamp caps at headerTriggerOffset;
                // closer in, the header moves by dy like the sheet.
                if (child.getY() > mapTopOffset + Math.abs(headerHiddenY) + headerTriggerOffset) {
                    delta = (int) (refreshHeader.getY() - child.getY());
                } else {
                    delta = dy;
                }
                float headY = refreshHeader.getY() - delta;
                headY = Math.min(Math.max(headY, headerHiddenY), headerTriggerOffset);
                refreshHeader.setY(headY);
                // Progress is header Y over the trigger offset, reaching 1 at the trigger.
                refreshHeader.setPullProgress(refreshHeader.getY() / headerTriggerOffset);
            } else {
                refreshHeader.setY(headerHiddenY);
            }

            // Back and service buttons fade as the header nears the trigger: alpha 1 at header Y 0
            // and 0 at headerTriggerOffset.
            float alpha = 1 - refreshHeader.getY() / headerTriggerOffset;
            backButton.setAlpha(alpha);
            serviceButton.setAlpha(alpha);

            if (hasMap) {
                // Tip zones: from collapseOffset up to expandOffset the keep-pulling prompt shows;
                // at or past expandOffset the release prompt shows and expansion is armed; above
                // collapseOffset the tip hides.
                if (child.getY() >= collapseOffset && child.getY() < expandOffset) {
                    updateTip(false);
                } else if (child.getY() >= expandOffset) {
                    updateTip(true);
                } else {
                    hideTip();
                }
            }
            // Fling frames pass null, so only real nested scrolls report consumption.
            if (consumed != null) {//父容器消耗全部dy
                Log.d(TAG, "消耗dy-->" + dy);
                consumed[1] = dy;
            }
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        settleScroll(coordinatorLayout, (NestedScrollView) child, target);
    }

    /**
     * 停止滑动，触发刷新回调
     */
    public void settleScroll(CoordinatorLayout coordinatorLayout, final NestedScrollView child, View target) {
        Log.d(TAG, "onStopNestedScroll---->onStopNestedScroll");
        // Refresh needs the header at the trigger while the sheet is above collapseOffset and
        // nothing else runs. The listener is called at once, and the state stays refreshing until
        // stopRefreshing or reset.
        if (refreshHeader.getY() >= headerTriggerOffset && child.getY() < collapseOffset && !refreshing && !animating) {
            refreshing = true;
            refreshHeader.startRefresh();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            final float startY = child.getY();
            // Parking spot just below a header held at the trigger: mapTopOffset plus trigger plus
            // header height. Example: 900 + 200 + 60 = 1160; a sheet released at 1300 animates up
            // to 1160, and one released higher stays where it is.
            final float targetY = mapTopOffset + headerTriggerOffset + Math.abs(headerHiddenY);
            if (startY > targetY) {
                snapAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                snapAnimator.setDuration(200);
                snapAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float rate = (float) animation.getAnimatedValue();
                        float currentY = startY - (startY - targetY) * rate;
                        child.setY(currentY);
                        centerIndicator.setY(currentY - centerIndicator.getMeasuredHeight() / 3);
                    }
                });
                snapAnimator.start();
            }
        } else if (child.getY() > mapTopOffset && !refreshing && !animating) {
            if (readyToExpand) {
                animateMapExpand();
            } else {
                reset();
            }
        } else {
            // At or above its rest, or while busy, the sheet stays where the gesture left it.
            Log.d(TAG, "onStopNestedScroll---->else");
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return isVerticalScroll(coordinatorLayout, (NestedScrollView) child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        return handleTouchEvent(parent, (NestedScrollView) child, event);
    }

    /**
     * 拦截触摸事件
     */
    public boolean handleTouchEvent(CoordinatorLayout parent, NestedScrollView child, MotionEvent event) {
        // Returning true intercepts the whole gesture, so the list receives no touches while
        // refreshing or animating.
        if (refreshing || animating) {
            Log.d(TAG, "mIsRefreshing || isOnAnim" + refreshing + "---------" + animating);
            return true;
        }
        trackVelocity(event);
        Log.d(TAG, "onInterceptTouchEvent--->" + event.getY());
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling still running on scroller.
                scroller.abortAnimation();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startFling(parent, child);
                break;
        }
        // Otherwise the default result lets the child keep handling touches.
        return super.onInterceptTouchEvent(parent, child, event);
    }

    private void startFling(CoordinatorLayout parent, NestedScrollView child) {
        // Velocity in pixels per 1200 ms, clamped to the system maximum; it is negative when the
        // finger moved up.
        velocityTracker.computeCurrentVelocity(1200, maxFlingVelocity);
        float velocityY = velocityTracker.getYVelocity();
        recycleVelocityTracker();
        // Drops a pending frame of an earlier fling before starting the new one.
        if (flingRunnable != null) {
            child.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }
        flingRunnable = new FlingRunnable(parent, child);
        flingRunnable.fling(velocityY);
    }

    private class FlingRunnable implements Runnable {
        /**
         * Velocity yVelocity
         */
        private float velocity;

        private final CoordinatorLayout layout;
        private final NestedScrollView scrollView;

        FlingRunnable(CoordinatorLayout layout, NestedScrollView scrollView) {
            this.layout = layout;
            this.scrollView = scrollView;
        }

        /**
         * Flings the sheet's Y itself, bounded to collapsedOffset through mapTopOffset, and only
         * when the speed exceeds minFlingDistance.
         */
        public void fling(float velocityY) {
            velocity = velocityY;
            int scrollY = (int) scrollView.getY();
            if (Math.abs(velocityY) > minFlingDistance) {
                scroller.fling(0, scrollY, 0, (int) velocityY, 0, 0,
                        (int) collapsedOffset, (int) mapTopOffset);
                postIfScrolling();
            }
        }

        private void postIfScrolling() {
            if (scroller.computeScrollOffset()) {
                ViewCompat.postOnAnimation(scrollView, flingRunnable);
            }
        }

        @Override
        public void run() {
            if (scrollView != null && scroller != null && scroller.computeScrollOffset()) {
                Log.d(TAG, "FlingRunnable--->FlingRunnable");
                // dispatchPreScroll applies Y minus dy, so passing the current Y minus the
                // scroller position moves the sheet to that position, still subject to its gating
                // and clamps. Example: Y 600 and scroller 560 give dy 40 and a new Y of 560.
                int dy = (int) (scrollView.getY() - scroller.getCurrY());
                dispatchPreScroll(layout, scrollView, null, 0, dy, null);
                // Reposts itself every frame until the scroller finishes or a new touch aborts it.
                ViewCompat.postOnAnimation(scrollView, FlingRunnable.this);
            }
        }
    }

    /**
     * 地图展开与复位回调
     */
    public interface ExpandListener {

        void onExpand();

        void onReset();
    }

    public void setExpandListener(ExpandListener listener) {
        expandListener = listener;
    }

    /**
     * Accepts only a purely vertical nested scroll: a gesture that reports both axes has the value
     * 3 and is refused, so none of its pre-scroll reaches the sheet.
     */
    public boolean isVerticalScroll(CoordinatorLayout coordinatorLayout, final NestedScrollView child, View directTargetChild, View target, int nestedScrollAxes) {
        // 2 表示竖直方向的嵌套滚动
        return nestedScrollAxes == 2;
    }
}
