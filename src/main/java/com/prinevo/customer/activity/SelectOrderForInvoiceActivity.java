/*
 * Shows the user's orders still awaiting an invoice, fetched 20 per page, with a month title row
 * inserted wherever the month changes. The orders selected in the adapter are handed to
 * MakeInvoiceActivity. invoiceOrders accumulates every order loaded so far, and pager keeps the
 * last page's paging data. Load-more asks for the page after pager's, and onErrorRetry wipes both
 * and starts again at page 1. When MakeInvoiceActivity returns result 200 for request 0, this
 * screen closes as well.
 */
package com.prinevo.customer.activity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.bean.Pager;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.MonthTitleItem;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.InvoiceRequestOrder;
import com.prinevo.customer.delegate.SelectOrderForInvoiceViewDelegate;
import com.prinevo.customer.enums.ItemType;
import com.prinevo.customer.util.BannerNavigator;

import java.util.ArrayList;
import java.util.List;

public class SelectOrderForInvoiceActivity extends BaseActivityPresenter<SelectOrderForInvoiceViewDelegate>
        implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * All orders loaded across pages, in arrival order. Its last entry tells buildMonthItems which
     * month the previous page ended on.
     */
    private ArrayList<InvoiceRequestOrder> invoiceOrders = new ArrayList<>();
    /**
     * Paging data of the most recently loaded page. It is null before the first response and after
     * a retry, and while null, load-more requests nothing.
     */
    private Pager pager;

    @Override
    protected Class<SelectOrderForInvoiceViewDelegate> getDelegateClass() {
        return SelectOrderForInvoiceViewDelegate.class;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        viewDelegate.attachTouchHelper(this);
        viewDelegate.setOnClickListener(this, R.id.tv_select_all, R.id.ll_next);
        ((RecyclerView)viewDelegate.get(R.id.rv_order_for_invoice)).addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are a mix of month titles and orders. Only rows of the order item type open
                // the order detail; title rows are ignored.
                com.chad.library.adapter.base.entity.MultiItemEntity displayItem = (com.chad.library.adapter.base.entity.MultiItemEntity) adapter.getData().get(position);
                if (displayItem.getItemType() == ItemType.INVOICE_ORDER_ITEM.getType()) {
                    InvoiceRequestOrder order = (InvoiceRequestOrder) displayItem;
                    OrderDetailActivity.start(SelectOrderForInvoiceActivity.this, OrderDetailActivity.class, order.getId());
                }
            }
        });
    }

    @Override
    protected void fetchData() {
        viewDelegate.showLoadingView();
        loadOrders(1);
    }

    /**
     * Page numbers start at 1. A failed load switches to the error view, and onErrorRetry restarts
     * from there.
     */
    private void loadOrders(final int page) {
        apiService.getPendingInvoiceOrders(page, 20)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .doOnError(new Consumer() {
                    public void onLoadError(@NonNull Throwable throwable) throws Exception {
                        viewDelegate.showErrorView();
                    }

                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onLoadError((Throwable)o);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NormalSubscriber(this) {

                    public void onListLoaded(HttpDataListResponse<InvoiceRequestOrder> httpResponse) {
                        List<InvoiceRequestOrder> list = httpResponse.getDataList();
                        pager = httpResponse.getPager();
                        // The month rows must be built before the new orders are appended.
                        // buildMonthItems compares against the last order already held, and
                        // appending first would make it compare against this page's own last
                        // order.
                        ArrayList<com.chad.library.adapter.base.entity.MultiItemEntity> displayItems = buildMonthItems(list);
                        invoiceOrders.addAll(list);
                        viewDelegate.showOrders(invoiceOrders, displayItems, pager);
                    }

                    @Override
                    public void onNextResult(HttpResponse response) {
                        onListLoaded((HttpDataListResponse<InvoiceRequestOrder>)response);
                    }
                });
    }

    /**
     * Returns display rows for one page only. Each order is preceded by a MonthTitleItem when its
     * month differs from the order before it. Example: the last order held is in month A and the
     * page has months A, A, B; the rows are order, order, title B, order, so A gets no second
     * title across the page break. getMonth must not return null.
     */
    private ArrayList<com.chad.library.adapter.base.entity.MultiItemEntity> buildMonthItems(List<InvoiceRequestOrder> list) {
        //记录当前的月份
        String currentMonth = "";
        if (invoiceOrders.size() > 0) {
            InvoiceRequestOrder lastOrder = invoiceOrders.get(invoiceOrders.size() - 1);
            currentMonth = lastOrder.getMonth();
        }
        ArrayList<com.chad.library.adapter.base.entity.MultiItemEntity> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            InvoiceRequestOrder order = list.get(i);
            String month = order.getMonth();
            if (!month.equals(currentMonth)) {
                items.add(new MonthTitleItem(month));
                currentMonth = month;
            }
            items.add(order);
        }
        return items;
    }

    @Override
    public void onLoadMoreRequested() {
        // Nothing is requested until a page has loaded, or once the server reports no further
        // page.
        if (pager != null && pager.getHasNextPage()) {
            loadOrders(pager.getPageNumber() + 1);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.make_invoice_desc) {
            BannerNavigator.openHelpQa(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all:
                toggleSelectAll();
                break;
            case R.id.ll_next:
                submitSelected();
                break;
        }
    }

    private void toggleSelectAll() {
        boolean selected = viewDelegate.isSelectAll();
        viewDelegate.setSelectAll(!selected);
    }

    private void submitSelected() {
        MakeInvoiceActivity.start(this, MakeInvoiceActivity.class,
                viewDelegate.getAdapter().getSelectedOrders(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == 200) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onErrorRetry() {
        // Everything is reset before refetching, so the first order of page 1 gets a month title
        // again and no earlier selection survives.
        invoiceOrders.clear();
        pager = null;
        viewDelegate.getAdapter().setNewData(null);
        viewDelegate.setSelectAll(false);
        fetchData();
    }
}
