/*
 * Shows a list of description strings with at most one highlighted row, chosen at construction or
 * through setSelectedPosition. The selected row gets its container marked selected and
 * accent-coloured text, all others get grey text, and getSelectedItem reads the chosen string back
 * from the data.
 */
package com.prinevo.customer.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.util.UiUtils;

import java.util.List;

public class ProductDescAdapter extends BaseQuickAdapter<String , BaseViewHolder>{

    private int selectedPosition = -1;

    public ProductDescAdapter(List<String> data, int selectedPosition) {
        super(R.layout.item_product_desc, data);
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ((TextView) helper.getView(R.id.tv_product_desc)).setText(item);
        TextView tv = (TextView) helper.getView(R.id.tv_product_desc);
        LinearLayout ll = (LinearLayout) helper.getView(R.id.ll_item);
        int i = helper.getAdapterPosition();
        // Both branches set colour and selected state, because recycled row views keep whatever
        // the previous binding left.
        if (i == selectedPosition) {
            ll.setSelected(true);
            tv.setTextColor(UiUtils.colorAccent);
        } else {
            tv.setTextColor(UiUtils.getColor(R.color.cor_b3b3b3));
            ll.setSelected(false);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedItem() {
        // Returns an empty string when nothing is selected (-1) instead of null.
        String temp = "";
        if (selectedPosition != -1) {
            temp = getData().get(selectedPosition);
        }
        return temp;
    }
}
