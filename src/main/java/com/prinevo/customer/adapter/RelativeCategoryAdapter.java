package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.prinevo.customer.R;

import java.util.List;

public class RelativeCategoryAdapter extends c_2<String, e_2> {

    /**
     * Selection is shown through the enabled state: only the row at selectedPosition is enabled
     * and every other row is disabled.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * This only stores the value; rows change their enabled state on their next bind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public RelativeCategoryAdapter(List<String> list, int selectedPosition) {
        super(R.layout.hrv_item_relative_category, list);
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void a(e_2 helper, String item) {
        int i = helper.getAdapterPosition();
        TextView tvRelativeCategory = (TextView) helper.e(R.id.tv_relative_category);
        tvRelativeCategory.setText(item);
        if (selectedPosition == i) {
            tvRelativeCategory.setEnabled(true);
        } else {
            tvRelativeCategory.setEnabled(false);
        }
    }
}
