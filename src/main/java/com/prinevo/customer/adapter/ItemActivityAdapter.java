package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.ItemActivity;

import java.util.ArrayList;

/**
 * One row per activity, showing its description as the name and its content beside it.
 */
public class ItemActivityAdapter extends c_2<ItemActivity, e_2> {
    public ItemActivityAdapter(ArrayList<ItemActivity> data) {
        super(R.layout.rv_item_item_activity, data);
    }

    @Override
    protected void a(e_2 diyViewHolder, ItemActivity item) {
        TextView tvName = (TextView) diyViewHolder.e(R.id.tv_name);
        tvName.setText(item.getActivityDesc());
        TextView tvContent = (TextView) diyViewHolder.e(R.id.tv_content);
        tvContent.setText(item.getContent());
    }
}
