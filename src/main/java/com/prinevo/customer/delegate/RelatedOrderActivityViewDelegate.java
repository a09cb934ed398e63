/*
 * Shows related invoice orders in a vertical RecyclerView with a summary line above them.
 * initWidget builds the list and its adapter, and showRelatedOrders then feeds data into that
 * adapter and the summary view. showRelatedOrders must therefore run after initWidget.
 */
package com.prinevo.customer.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.InvoiceOrderAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.InvoiceRequestOrder;
import com.prinevo.customer.util.UiUtils;

import java.util.ArrayList;

/**
 * 相关订单
 */
public class RelatedOrderActivityViewDelegate extends BaseViewDelegate {

    @BindView(R.id.tv_summary_desc)
    TextView mTvSummaryDesc;

    @BindView(R.id.rv_related_order)
    RecyclerView mRvRelatedOrder;

    /**
     * Created in initWidget and null before it, so showRelatedOrders with non-empty orders needs
     * initWidget to have run first.
     */
    private InvoiceOrderAdapter adapter;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("相关订单");
        mRvRelatedOrder.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mRvRelatedOrder.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new InvoiceOrderAdapter(getActivity(),null,null);
        adapter.selectAll(true);
        mRvRelatedOrder.setAdapter(adapter);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_related_order;
    }

    public void showRelatedOrders(ArrayList<InvoiceRequestOrder> orders){
        // Null or empty orders leave the adapter's current rows in place rather than clearing
        // them.
        if(orders!=null&&orders.size()>0){
            ArrayList<MultiItemEntity> increasedPrescriptions = new ArrayList<>();
            // addAll compiles only because InvoiceRequestOrder is assignable to MultiItemEntity. The new list
            // exists to give adapter.setNewData the element type it takes.
            increasedPrescriptions.addAll(orders);
            adapter.setNewData(increasedPrescriptions);
        }

        // The summary is built even for null or empty orders, and a null result keeps whatever
        // text the view already shows.
        SpannableString summary = UiUtils.buildOrderSummary(orders);
        if(summary!=null){
            mTvSummaryDesc.setText(summary);
        }
    }
}
