/*
 * Lists the orders linked to an invoice request and opens an order's detail page when its row is
 * tapped. initViewData reads the order list from the "data" extra and hands it to the view
 * delegate. bindEventListener puts a touch listener on the RecyclerView, which uses the tapped
 * row's position to fetch the order from the adapter's data.
 */
package com.prinevo.customer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.InvoiceRequestOrder;
import com.prinevo.customer.delegate.RelatedOrderActivityViewDelegate;

import java.util.ArrayList;

/**
 * 关联订单列表
 */
public class RelatedOrderActivity extends BaseActivityPresenter<RelatedOrderActivityViewDelegate> {

    /**
     * Kept from the intent so the list stays available to this activity after it has been shown.
     */
    private ArrayList<InvoiceRequestOrder> relatedOrders;

    @Override
    protected Class<RelatedOrderActivityViewDelegate> getDelegateClass() {
        return RelatedOrderActivityViewDelegate.class;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        RecyclerView rvRelatedOrder = (RecyclerView) viewDelegate.get(R.id.rv_related_order);
        // Uses an item-touch listener on the RecyclerView instead of an adapter click listener, so
        // it works with whichever adapter the delegate attaches.
        rvRelatedOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到订单详情页
                InvoiceRequestOrder order = (InvoiceRequestOrder) adapter.getData().get(position);
                // Only the order id is passed; the detail page works from that id.
                OrderDetailActivity.launch(RelatedOrderActivity.this, OrderDetailActivity.class, order.getId());
            }
        });
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Unchecked cast: the caller must put an ArrayList of InvoiceRequestOrder under "data".
        relatedOrders = (ArrayList<InvoiceRequestOrder>) getIntent().getSerializableExtra("data");
        viewDelegate.showRelatedOrders(relatedOrders);
    }
}
