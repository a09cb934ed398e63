/*
 * Binds place search results into rows showing name and address. The row whose id matches the
 * place stored in the session manager gets a visible indicator.
 */
package com.prinevo.customer.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R.id;
import com.prinevo.customer.R.layout;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.global.SessionManager;

import java.util.List;

public class PlaceSearchAdapter extends BaseQuickAdapter<Place, BaseViewHolder> {

    public PlaceSearchAdapter(List<Place> data) {
        super(layout.rv_item_search_place_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Place item) {
        helper.setText(id.tv_item, item.getName());
        helper.setText(id.tv_place_detail, item.getAddress());

        // The session place is read on every bind, so the indicator follows the current session
        // choice whenever rows are rebound.
        Place place = SessionManager.getInstance().getPlace();
        TextView tvIndicator = (TextView) helper.getView(id.tv_indicator);
        // Each branch sets visibility explicitly because a recycled row may still show an earlier
        // item's indicator. A missing session place or id hides it.
        if (null != place && null != place.getId()) {
            if (place.getId().equals(item.getId())) {
                tvIndicator.setVisibility(View.VISIBLE);
            }
            else {
                tvIndicator.setVisibility(View.GONE);
            }
        }
        else {
            tvIndicator.setVisibility(View.GONE);
        }
    }

}
