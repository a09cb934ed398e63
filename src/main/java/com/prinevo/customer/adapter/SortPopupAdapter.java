package com.prinevo.customer.adapter;

import android.view.View;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.prinevo.customer.R.id;
import com.prinevo.customer.R.layout;
import com.prinevo.customer.enums.ProductSortType;
import com.prinevo.customer.util.UiUtils;

import java.util.List;

public class SortPopupAdapter extends c_2<String, e_2> {

    private int selectedPosition;

    public SortPopupAdapter(int selectedPosition, List<String> data) {
        super(layout.rv_item_popup_sort, data);

        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void a(e_2 helper, String item) {
        TextView tvName = (TextView) helper.e(id.tv_sort_type);
        View icon = helper.e(id.icon_sort);
        View checkBox = helper.e(id.icon_selected);

        // Selection is matched by adapter position, and the sort icon is looked up by that same
        // position. The list order must follow the order those ProductSortType lookups expect.
        int position = helper.getAdapterPosition();

        tvName.setText(item);
        if (position == selectedPosition) {
            tvName.setTextColor(UiUtils.colorPrimary);
            icon.setBackgroundResource(ProductSortType.getSortTypeSelectedIconId(position));
            checkBox.setVisibility(View.VISIBLE);
        }
        else {
            tvName.setTextColor(UiUtils.textColorPrimary);
            icon.setBackgroundResource(ProductSortType.getSortTypeUnselectedIconId(position));
            checkBox.setVisibility(View.GONE);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the position. Nothing here rebinds the rows, so the caller must refresh the list
     * to show the change.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
