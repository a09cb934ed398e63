/*
 * Adds topSpace above each item whose adapter position is at least startIndex. The one-argument
 * constructor uses startIndex 1, which skips only the first item.
 */
package com.prinevo.customer.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopOffsetDecoration extends RecyclerView.ItemDecoration {

    private int topSpace;
    private int startIndex;

    public TopOffsetDecoration(int topSpace) {
        this(topSpace, 1);
    }

    public TopOffsetDecoration(int topSpace, int startIndex) {
        this.topSpace = topSpace;
        this.startIndex = startIndex;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // With startIndex 0 every bound item gets the space, while RecyclerView.NO_POSITION (-1)
        // never does.
        if(pos >= startIndex){
            outRect.top = topSpace;
        }
    }
}
