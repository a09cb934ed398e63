package com.prinevo.customer.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinevo.customer.util.UiUtils;

/**
 * Pads items vertically by spacing, which callers give in dp.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int offsetMode;

    /**
     * @param spacing 间隔
     */
    public DividerDecoration(int spacing) {
        this(spacing, 0);
    }

    /**
     * @param spacing 间隔
     * @param offsetMode 偏移模式，0 每个item顶部都偏移，大于0时第一个item顶部不偏移
     */
    public DividerDecoration(int spacing, int offsetMode) {
        // Converted to pixels once here.
        this.spacing = UiUtils.dp2px(spacing);
        this.offsetMode = offsetMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the position equal to state.getItemCount() - 1 also gets bottom spacing.
        if(position == state.getItemCount() -1){
            outRect.bottom = spacing;
        }
        // Any positive offsetMode leaves position 0 without top spacing; 0 or a negative value
        // pads every item.
        if(offsetMode > 0){
            if (position != 0)// don't offset first item
                outRect.top = spacing;
        }else{
            outRect.top = spacing;
        }
    }
}
