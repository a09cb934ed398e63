/*
 * Tells whether a RecyclerView is scrolled to its top or bottom edge, for instance to decide when
 * pull or load-more gestures apply. Both checks read the layout manager's completely-visible
 * positions, and each falls back to canScrollVertically when an item is at least as tall as the
 * view. isAtTop also measures the first child's offset, using a reflective read of RecyclerView's
 * decoration insets.
 */
package com.prinevo.customer.util;

import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import java.lang.reflect.Field;

public class RecyclerViewUtils {

    /**
     * 判断RecyclerView是否在顶部
     *
     * @return true - 在顶部
     */
    public static boolean isAtTop(RecyclerView recyclerView) {
        // A null view gives false; no layout manager or no items counts as being at the top.
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return true;
            }
            if (layoutManager.getItemCount() == 0) {
                return true;
            }
            if (layoutManager instanceof LinearLayoutManager) {
                int offset = 0;
                if (recyclerView.getChildCount() > 0) {
                    View firstChild = recyclerView.getChildAt(0);
                    // 子View不低于RecyclerView时，直接按能否向上滚动判断
                    if (firstChild != null && firstChild.getMeasuredHeight() >= recyclerView.getMeasuredHeight()) {
                        if (Build.VERSION.SDK_INT < 14) {
                            return !ViewCompat.canScrollVertically(recyclerView, -1) && recyclerView.getScrollY() <= 0;
                        } else {
                            return !ViewCompat.canScrollVertically(recyclerView, -1);
                        }
                    }

                    View topChild = recyclerView.getChildAt(0);

                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) topChild.getLayoutParams();
                    // offset is zero when the first child sits flush under the padding, e.g. top
                    // 24 with margin 8, decor inset 0 and padding 16 gives 24-8-0-16 = 0.
                    offset = topChild.getTop() - layoutParams.topMargin - getDecorInsetTop(layoutParams) - recyclerView.getPaddingTop();

                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                int firstCompletelyVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

                // "< 1" accepts both position 0 and -1 (no completely visible item); managers
                // other than LinearLayoutManager fall through to false.
                if (firstCompletelyVisiblePosition < 1 && offset == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * To move child top by margin and decoration
     * @param params layout params of the child
     * @return DecorInsets.top
     */
    private static int getDecorInsetTop(RecyclerView.LayoutParams params) {
        int top = 0;
        try {
            // mDecorInsets is a private field of the support library, read by reflection; if the
            // read fails for any reason the stack trace is printed and 0 is returned, so the
            // offset then ignores decorations.
            Field temp = RecyclerView.LayoutParams.class
                    .getDeclaredField("mDecorInsets");
            temp.setAccessible(true);
            Rect value = (Rect)temp.get(params);
            top = value.top;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return top;
    }

    /**
     * 判断RecyclerView是否在底部
     *
     * @return true - 在底部
     */
    public static boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Unlike isAtTop, an empty list or a missing manager counts as not at the bottom.
            if (layoutManager == null || layoutManager.getItemCount() == 0)
                return false;
            if (layoutManager instanceof LinearLayoutManager) {
                // 子View不低于RecyclerView时，直接按能否向下滚动判断

                View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                // With no children getChildAt(-1) returns null, so the height check is skipped.
                if (lastChild != null && lastChild.getMeasuredHeight() >= recyclerView.getMeasuredHeight()) {
                    if (Build.VERSION.SDK_INT < 14) {
                        return !ViewCompat.canScrollVertically(recyclerView, 1) && recyclerView.getScrollY() >= 0;
                    } else {
                        return !ViewCompat.canScrollVertically(recyclerView, 1);
                    }
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastCompletelyVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Example: with 20 items the list is at the bottom once item 19 is completely
                // visible.
                if (lastCompletelyVisiblePosition == linearLayoutManager.getItemCount() - 1) {
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Passing null lets the manager allocate one entry per span; the list is at the
                // bottom when any span's last completely visible item is the last adapter item.
                int[] lastPositions = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
                for (int position : lastPositions) {
                    if (position == staggeredGridLayoutManager.getItemCount() - 1) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

}
