/*
 * Shows each help Q&A category's name in one row. No data list is passed at construction, so rows
 * come from data given later through the base adapter.
 */
package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.HelpQACategory;

public class HelpQaCategoryAdapter extends BaseQuickAdapter<HelpQACategory, BaseViewHolder> {

    public HelpQaCategoryAdapter() {
        super(R.layout.rv_item_help_qa_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpQACategory item) {
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        tvName.setText(item.getName());

    }
}
