/*
 * Lists common order remarks, putting each remark's content into its row's text view.
 */
package com.prinevo.customer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.CommonRemark;

import java.util.List;

public class RemarkAdapter extends BaseQuickAdapter<CommonRemark, BaseViewHolder> {

    public RemarkAdapter(List<CommonRemark> data) {
        super(R.layout.rv_item_order_remark, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonRemark item) {
        helper.setText(R.id.tv_remark, item.getContent());
    }
}
