/*
 * Shows a list of ItemActivity entries, one row each. The activity description is the name line
 * and its content text sits beneath it. The data is fixed at construction and handed to the base
 * adapter.
 */
package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.ItemActivity;

import java.util.ArrayList;

public class ItemActivityAdapter extends BaseQuickAdapter<ItemActivity, BaseViewHolder> {
    public ItemActivityAdapter(ArrayList<ItemActivity> data) {
        super(R.layout.rv_item_item_activity, data);
    }

    @Override
    protected void convert(BaseViewHolder diyViewHolder, ItemActivity item) {
        TextView tvName = (TextView) diyViewHolder.getView(R.id.tv_name);
        tvName.setText(item.getActivityDesc());
        TextView tvContent = (TextView) diyViewHolder.getView(R.id.tv_content);
        tvContent.setText(item.getContent());
    }
}
