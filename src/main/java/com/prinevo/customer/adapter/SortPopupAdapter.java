/*
 * Renders sort option labels as rows and highlights the one at the selected adapter position with
 * the primary colour, a selected icon and a visible check mark. Icons are looked up in
 * ProductSortType by row position, so the order of the string list decides which icon each row
 * gets.
 */
package com.prinevo.customer.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R.id;
import com.prinevo.customer.R.layout;
import com.prinevo.customer.enums.ProductSortType;
import com.prinevo.customer.util.UiUtils;

import java.util.List;

public class SortPopupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Holds an adapter position, not a sort type code.
     */
    private int selectedPosition;

    public SortPopupAdapter(int selectedPosition, List<String> data) {
        super(layout.rv_item_popup_sort, data);

        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvName = (TextView) helper.getView(id.tv_sort_type);
        View icon = helper.getView(id.icon_sort);
        View checkBox = helper.getView(id.icon_selected);

        // The holder's position is compared with selectedPosition; for example, with
        // selectedPosition 1 the second row gets the selected icon for index 1 and the other rows
        // get unselected icons.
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
     * Only stores the value; rows change only after the adapter is told to rebind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
