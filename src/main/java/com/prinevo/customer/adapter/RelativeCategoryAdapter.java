/*
 * Shows related category names in a row, marking the chosen index through the text view's enabled
 * state rather than its selected state.
 */
package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;

import java.util.List;

public class RelativeCategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; rows reflect it when they are next bound, for example after
        // notifyDataSetChanged.
        this.selectedPosition = selectedPosition;
    }

    public RelativeCategoryAdapter(List<String> list, int selectedPosition) {
        super(R.layout.hrv_item_relative_category, list);
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int i = helper.getAdapterPosition();
        TextView tvRelativeCategory = (TextView) helper.getView(R.id.tv_relative_category);
        tvRelativeCategory.setText(item);
        // Every other row is disabled, so exactly one row appears active when the index is in
        // range.
        if (selectedPosition == i) {
            tvRelativeCategory.setEnabled(true);
        } else {
            tvRelativeCategory.setEnabled(false);
        }
    }
}
