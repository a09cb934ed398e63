/*
 * Shows places in a simple list, with each row carrying the place name and, in a second text view,
 * its address. The list data is given at construction.
 */
package com.prinevo.customer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.basedata.Place;

import java.util.List;

public class PlaceAdapter extends BaseQuickAdapter<Place, BaseViewHolder> {

    public PlaceAdapter(List<Place> data) {
        super(R.layout.rv_item_simple_list, data);
    }

    @Override
    protected void convert(BaseViewHolder diyViewHolder, Place item) {
        diyViewHolder.setText(R.id.tv_item, item.getName());
        diyViewHolder.setText(R.id.tv_place_detail, item.getAddress());
    }
}
