// Stand-in for Flexbox's FlexboxLayoutManager (com.google.android:flexbox, support-library era),
// which the registry does not serve. Written from the project's callers, which lay out short tag
// lists in wrapping rows (FlexDirection.ROW) with JustifyContent FLEX_START or CENTER: a small flow
// layout that fills each row left to right, starts a new row when the next item does not fit,
// and scrolls vertically. Every item is laid out (the lists are short); other directions are
// laid out as ROW.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out in wrapping left-to-right rows and scrolls vertically; every item is laid out on
 * each pass, unlike Flexbox's manager, which lays out only the visible ones.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int mFlexDirection = FlexDirection.ROW;
    private int mJustifyContent = JustifyContent.FLEX_START;
    private int mScrollOffset;
    private int mContentHeight;

    public FlexboxLayoutManager(Context context) {
        // this RecyclerView (27.0.2) reads the flag, not isAutoMeasureEnabled(), to wrap its rows
        setAutoMeasureEnabled(true);
    }

    public void setFlexDirection(int flexDirection) {
        if (mFlexDirection != flexDirection) {
            mFlexDirection = flexDirection;
            // The direction is stored but layout never reads it, so column directions still give
            // rows, unlike Flexbox.
            requestLayout();
        }
    }

    public void setJustifyContent(int justifyContent) {
        if (mJustifyContent != justifyContent) {
            mJustifyContent = justifyContent;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            mScrollOffset = 0;
            mContentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int available = getWidth() - left - getPaddingRight();
        boolean unbounded = available <= 0 || getWidthMode() == View.MeasureSpec.UNSPECIFIED;

        // Split the items into rows.
        List<List<View>> rows = new ArrayList<>();
        List<Integer> rowWidths = new ArrayList<>();
        List<Integer> rowHeights = new ArrayList<>();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = outerWidth(child);
            if (!row.isEmpty() && !unbounded && rowWidth + width > available) {
                rows.add(row);
                rowWidths.add(rowWidth);
                rowHeights.add(rowHeight);
                row = new ArrayList<>();
                rowWidth = 0;
                rowHeight = 0;
            }
            row.add(child);
            rowWidth += width;
            rowHeight = Math.max(rowHeight, outerHeight(child));
        }
        rows.add(row);
        rowWidths.add(rowWidth);
        rowHeights.add(rowHeight);

        int contentHeight = getPaddingTop() + getPaddingBottom();
        for (int h : rowHeights) {
            contentHeight += h;
        }
        mContentHeight = contentHeight;
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, maxScrollOffset()));

        int top = getPaddingTop() - mScrollOffset;
        for (int r = 0; r < rows.size(); r++) {
            int x = left;
            // Only CENTER moves a row; other values act as FLEX_START, unlike Flexbox, which also
            // honours FLEX_END and SPACE_BETWEEN.
            if (mJustifyContent == JustifyContent.CENTER && !unbounded) {
                x += (available - rowWidths.get(r)) / 2;
            }
            for (View child : rows.get(r)) {
                int width = outerWidth(child);
                layoutDecoratedWithMargins(child, x, top, x + width, top + outerHeight(child));
                x += width;
            }
            top += rowHeights.get(r);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(mScrollOffset + dy, maxScrollOffset()));
        int delta = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-delta);
        return delta;
    }

    private int maxScrollOffset() {
        return Math.max(0, mContentHeight - getHeight());
    }

    private int outerWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }
}
