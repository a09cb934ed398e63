/*
 * Shows a vertical RecyclerView list with a divider between items; the caller supplies the title
 * resource and the adapter.
 */
package com.prinevo.customer.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.util.UiUtils;
import android.support.v7.widget.DividerItemDecoration;

public class MyReceiverViewDelegate extends BaseViewDelegate {

    @BindView(R.id.rv_my_address)
    RecyclerView mRvMyAddress;

    @Override
    public void initWidget() {
        super.initWidget();
        mRvMyAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Orientation 1 is DividerItemDecoration.VERTICAL, matching the LinearLayoutManager's
        // default vertical layout.
        DividerItemDecoration lineItemDecoration = new DividerItemDecoration(getActivity(), 1);
        // Replaces the decoration's default divider drawable with app_common_divider.
        lineItemDecoration.setDrawable(UiUtils.getDrawable(R.drawable.app_common_divider));
        mRvMyAddress.addItemDecoration(lineItemDecoration);
    }

    public void showTitle(int titleRes){
        setTitle(titleRes);
    }

    public void bindAdapter(BaseQuickAdapter adapter){
        mRvMyAddress.setAdapter(adapter);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_my_receiver;
    }

}
