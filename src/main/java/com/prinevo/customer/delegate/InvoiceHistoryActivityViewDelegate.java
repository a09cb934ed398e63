/*
 * Sets up the invoice history screen. initWidget sets the title and prepares a vertical,
 * non-reversed list with no overscroll effect and a DividerDecoration. The owner then plugs in its
 * adapter through setHistoryAdapter, or reaches the list directly through getRecyclerView.
 */
package com.prinevo.customer.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.view.DividerDecoration;

public class InvoiceHistoryActivityViewDelegate extends BaseViewDelegate {
    @BindView(R.id.rv_invoice_history)
    RecyclerView mRvInvoiceHistory;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("开票历史");
        mRvInvoiceHistory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvInvoiceHistory.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mRvInvoiceHistory.addItemDecoration(new DividerDecoration(5));
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_invoice_history;
    }

    /**
     * Accepts any BaseQuickAdapter as a raw type; the list shows nothing until this is called.
     */
    public void setHistoryAdapter(BaseQuickAdapter adapter) {
        mRvInvoiceHistory.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return mRvInvoiceHistory;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_invoice_contact_us;
    }
}
