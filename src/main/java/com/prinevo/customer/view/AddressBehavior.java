/*
 * A CoordinatorLayout behavior that places a NestedScrollView under a LinearLayout header and
 * collapses the header as the list is dragged up. layoutDependsOn finds that header, forces its
 * height and caches its child views. onLayoutChild then records the expanded and collapsed heights
 * and offsets the scroll view. onNestedPreScroll moves the scroll view between those two heights
 * while fading and shifting the header. Layout and scrolling read the cached header, so
 * layoutDependsOn must have matched a LinearLayout first.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prinevo.customer.R;
import com.prinevo.customer.util.LogUtils;

import java.lang.ref.WeakReference;

public class AddressBehavior extends CoordinatorLayout.Behavior<NestedScrollView> {
    private static final String TAG = "AddressBehavior";
    /**
     * Holds the header weakly; every later callback dereferences it, so it must have been set by
     * layoutDependsOn.
     */
    private WeakReference<View> headerRef;
    private View phoneView;
    private View titleView;
    private View addressScrollView;
    private View arrowView;
    /**
     * -1 marks "not yet measured"; both heights are filled together on the first layout and then
     * kept.
     */
    private int expandedHeight = -1;
    private int collapsedHeight = -1;

    /**
     * The theme's actionBarSize in pixels, or 0 if the theme does not define it.
     */
    private final int actionBarHeight;

    public AddressBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes =
                context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, NestedScrollView child, View dependency) {
        if (dependency != null && dependency instanceof LinearLayout) {
            ViewGroup.LayoutParams lp = dependency.getLayoutParams();
            // Runs each time the check matches, forcing the header to twice the bar height, e.g. a
            // 168 px bar gives a 336 px header.
            lp.height = actionBarHeight * 2;
            dependency.setLayoutParams(lp);

            headerRef = new WeakReference<>(dependency);
            titleView = dependency.findViewById(R.id.tv_title);
            phoneView = dependency.findViewById(R.id.tv_phone);
            addressScrollView = dependency.findViewById(R.id.hs_address);
            arrowView = dependency.findViewById(R.id.iv_arrow);
            return true;
        }
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, NestedScrollView child, int layoutDirection) {
        LogUtils.error("onLayoutChild");
        // Measured only once, so later layouts keep the first heights; the collapsed height is the
        // height of the title view, the strip left visible when collapsed.
        if (expandedHeight == -1) {
            expandedHeight = headerRef.get().getHeight();
            collapsedHeight = headerRef.get().findViewById(R.id.tv_title).getHeight();
        }

        // The child is shorter than the parent by collapsedHeight, so when pushed up to
        // collapsedHeight its bottom meets the parent's bottom.
        child.layout(0, 0, parent.getWidth(), parent.getHeight() - collapsedHeight);
        // A header at Y 0 counts as expanded, so the list starts just below the full header.
        if (headerRef.get().getY() == 0) {
            child.setTranslationY(expandedHeight);
        }
        return true;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, NestedScrollView child, View target, int dx, int dy, int[] consumed) {
        View headerView = headerRef.get();
        if (addressScrollView.getVisibility() == View.INVISIBLE) {
            addressScrollView.setVisibility(View.VISIBLE);
        }
        View addView = headerView.findViewById(R.id.tv_add);
        int childY = (int) child.getY();
        LogUtils.error("onNestedPreScroll", "childY: " + childY);
        // Acts only while the list sits between the collapsed and expanded offsets; outside that
        // band the list scrolls normally.
        if (childY >= collapsedHeight && childY <= expandedHeight) {
            // inner content is at its top
            if (child.getScrollY() <= 0) {
                // A positive dy (finger moving up) moves the list up; e.g. with collapsed 100,
                // expanded 300, Y 150 and dy 80, the result 70 is clamped to 100.
                float nestedScrollViewY = child.getY() - dy;
                LogUtils.error("onNestedPreScroll", "nestedScrollViewY: " + nestedScrollViewY);
                if (nestedScrollViewY <= collapsedHeight) {
                    nestedScrollViewY = collapsedHeight;
                } else if (nestedScrollViewY >= expandedHeight) {
                    nestedScrollViewY = expandedHeight;
                }
                // In that example scrolledY is 150 - 100 = 50, so 50 px go to moving the list and
                // the other 30 px are left for its content.
                int scrolledY = (int) (child.getY() - nestedScrollViewY);
                child.setY(nestedScrollViewY);
                // Reaches 0 when Y equals expanded minus collapsed; with 300 and 100 it is 0.5 at
                // Y 300 and 0 at Y 200.
                float alpha = (child.getY() - (expandedHeight - collapsedHeight)) / (expandedHeight - collapsedHeight);
                phoneView.setAlpha(alpha);
                titleView.setAlpha(alpha);
                arrowView.setAlpha(alpha);
                addView.setAlpha(alpha);
                // With the phone hidden, the header tracks the list one to one and the address row
                // fades in; Y 200 gives address alpha 0.5 and header Y -100, while the other
                // branch moves the header at three quarters of the rate, giving -75.
                if (phoneView.getVisibility() == View.GONE) {
                    addressScrollView.setAlpha((expandedHeight - child.getY()) / (expandedHeight - collapsedHeight));
                    headerView.setY(child.getY() - expandedHeight);
                } else {
                    headerView.setY((child.getY() - expandedHeight) * 3 / 4);
                }
                // Reporting the consumed pixels stops the scroll view from also scrolling its
                // content by them.
                consumed[1] = scrolledY;
            }
        }
    }

    /**
     * The match is exact, so a scroll that reports both axes (3) is refused as well as a
     * horizontal one.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, NestedScrollView child, View directTargetChild, View target, int nestedScrollAxes) {
        // only vertical nested scrolling
        return nestedScrollAxes == 2;
    }

}
