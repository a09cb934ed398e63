/*
 * Shows category labels as selectable rows, with at most one row marked by its position. Each bind
 * compares the holder's adapter position with selectedPosition, and the setter redraws all rows so
 * the old mark is cleared.
 */
package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;

import java.util.List;

public class ThirdCategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public ThirdCategoryAdapter(List<String> data, int selectedPosition) {
        super(R.layout.hrv_item_third_category, data);
        this.selectedPosition=selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Selection is matched by position rather than by label, so rows with duplicate labels are
        // still told apart.
        int position = helper.getAdapterPosition();
        TextView tv = (TextView) helper.getView(R.id.tv_relative_category);
        tv.setText(item);
        if (selectedPosition==position){
            tv.setSelected(true);
        }else{
            tv.setSelected(false);
        }
    }
}
