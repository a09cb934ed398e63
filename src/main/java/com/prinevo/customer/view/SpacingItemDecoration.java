/*
 * Adds right-side spacing to RecyclerView items whose adapter position is at least spanCount.
 */
package com.prinevo.customer.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public SpacingItemDecoration(int spacing) {
        this(spacing, 1);
    }

    /**
     * 位置不小于 spanCount 的条目右侧留出间距
     *
     * @param spacing   右侧间距
     * @param spanCount 横向个数
     */
    public SpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View itemView, RecyclerView recyclerView, RecyclerView.State state) {
        // With spanCount 3, items 0 to 2 get no offset and items from 3 on get spacing. With the
        // one-argument constructor, every item except the first gets spacing.
        if (recyclerView.getChildAdapterPosition(itemView) >= spanCount) {
            outRect.right = spacing;
        }
    }
}
