/*
 * Adds topSpace above every item whose adapter position is at least 1, so only the first item has
 * no top gap; views with RecyclerView.NO_POSITION (-1) get none either.
 */
package com.prinevo.customer.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ExceptFirstTopDecoration extends RecyclerView.ItemDecoration {

    private int topSpace;

    public ExceptFirstTopDecoration(int topSpace) {
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if(pos >= 1){
            outRect.top = topSpace;
        }
    }
}
