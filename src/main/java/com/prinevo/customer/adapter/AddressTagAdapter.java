/*
 * Shows the fixed list of address tag strings from AddressTagEnum as a single-choice row of text
 * views, highlighting one chosen position through the view's selected state.
 */
package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.enums.AddressTagEnum;

public class AddressTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Index of the highlighted tag; -1 means none, so no position matches it.
     */
    private int selectedPosition = -1;

    public AddressTagAdapter() {
        super(R.layout.rv_item_address_tag, AddressTagEnum.getTagList());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvTag = (TextView) helper.getView(R.id.tv_tag);
        tvTag.setText(item);
        int i = helper.getAdapterPosition();
        if (i == selectedPosition) {
            tvTag.setSelected(true);
        } else {
            tvTag.setSelected(false);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Rebinds every row so the old highlight clears and the new one appears.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
