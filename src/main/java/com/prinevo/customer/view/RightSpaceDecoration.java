/*
 * Gives every RecyclerView item the same right offset, using the constructor value as pixels with
 * no dp conversion, so the last item also gets it.
 */
package com.prinevo.customer.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RightSpaceDecoration extends RecyclerView.ItemDecoration {

    private int rightSpace;

    public RightSpaceDecoration(int rightSpace) {
        this.rightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = rightSpace;
    }
}
