package com.prinevo.customer.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinevo.customer.adapter.ProductGroupAdapter;
import com.prinevo.customer.enums.ItemType;
import com.prinevo.customer.util.UiUtils;

/**
 * Separates groups in a list with a 10dp gap above each row that starts a group: the recommend
 * and discovery rows of ProductGroupAdapter, and the discovery title rows of ProductListAdapter.
 * The row at position 0 gets no gap, so the list starts flush at the top.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    private final int groupSpace = UiUtils.dp2px(10F);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position <= 0 || parent.getAdapter() == null) {
            return;
        }
        if (isGroupStart(parent.getAdapter().getItemViewType(position))) {
            outRect.top = groupSpace;
        }
    }

    private static boolean isGroupStart(int viewType) {
        return viewType == ProductGroupAdapter.TYPE_RECOMMEND
                || viewType == ProductGroupAdapter.TYPE_DISCOVERY
                || viewType == ItemType.DISCOVERY_TITLE.getType();
    }
}
