/*
 * A LinearLayoutManager whose child layout catches IndexOutOfBoundsException from the base layout
 * pass, prints its stack trace and returns normally, so the RecyclerView does not crash during
 * layout.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * the class is to fix {@link IndexOutOfBoundsException}
 * thrown by {@link RecyclerView} during layout
 */

public class LinearLayoutManagerEx extends LinearLayoutManager {
    public LinearLayoutManagerEx(Context context) {
        super(context);
    }

    public LinearLayoutManagerEx(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Nothing is retried; the children stay as the interrupted pass left them until the
            // next layout.
            e.printStackTrace();
        }
    }
}
