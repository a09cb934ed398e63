package com.prinevo.customer.adapter;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.basedata.Place;

import java.util.List;

/**
 * Each row shows the place name and the place address.
 */
public class PlaceAdapter extends c_2<Place, e_2> {

    public PlaceAdapter(List<Place> data) {
        super(R.layout.rv_item_simple_list, data);
    }

    @Override
    protected void a(e_2 diyViewHolder, Place item) {
        diyViewHolder.a(R.id.tv_item, item.getName());
        diyViewHolder.a(R.id.tv_place_detail, item.getAddress());
    }
}
