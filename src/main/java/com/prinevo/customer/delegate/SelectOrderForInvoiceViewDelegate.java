/*
 * Runs the invoice order picker screen: a paged list of orders, a select-all toggle, a running
 * total and a next button. The adapter is created in initWidget with this object as its selection
 * listener, so each selection change calls onSelectionChanged. That method recomputes the
 * next-button state, the select-all flag and the total from the adapter's current selection.
 * showOrders appends a page and either ends or completes load-more based on the pager, while
 * orders keeps only the latest list for the select-all comparison.
 */
package com.prinevo.customer.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.adk.bean.Pager;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.InvoiceOrderAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.InvoiceRequestOrder;
import com.prinevo.customer.util.UiUtils;

import java.util.ArrayList;
import java.util.Collection;

public class SelectOrderForInvoiceViewDelegate extends BaseViewDelegate implements InvoiceOrderAdapter.OnSelectionChangedListener {
    @BindView(R.id.rv_order_for_invoice)
    RecyclerView mRvOrderForInvoice;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.tv_sum)
    TextView mTvSum;
    @BindView(R.id.ll_next)
    LinearLayout mLlNext;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    private InvoiceOrderAdapter orderAdapter;
    /**
     * Order list from the most recent showOrders call; the select-all check compares its size with
     * the number of selected orders.
     */
    private ArrayList<InvoiceRequestOrder> orders = new ArrayList<>();


    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("请选择订单");
        // Next starts out unclickable; onSelectionChanged enables it once anything is selected.
        mLlNext.setClickable(false);
        mRvOrderForInvoice.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvOrderForInvoice.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter starts with null data, and pages arrive through showOrders.
        orderAdapter = new InvoiceOrderAdapter(getActivity(), null, this);
        mRvOrderForInvoice.setAdapter(orderAdapter);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_make_invoice_hint;
    }


    public void showOrders(ArrayList<InvoiceRequestOrder> orders, ArrayList<com.chad.library.adapter.base.entity.MultiItemEntity> data, Pager pager) {
        // This replaces the reference used for the select-all count. The empty view is installed
        // only while orderAdapter.getEmptyView() returns null, so it is set once.
        this.orders = orders;
        showContent();
        if(orderAdapter.getEmptyView() == null) {
            UiUtils.showEmptyView(getActivity(), R.drawable.empty_data, UiUtils.getString(R.string.no_relative_data), orderAdapter);
        }
        // An empty page hides the bottom bar and adds nothing, so the adapter keeps whatever it
        // already held.
        if (orders.size() > 0) {
            mLlBottom.setVisibility(View.VISIBLE);
            // Runs before the new page is added, so the flags and total reflect the selection held
            // at that moment.
            onSelectionChanged();
            orderAdapter.addData((Collection) data);
            // A pager that reports no next page ends load-more; a null pager, or one with more
            // pages, only completes the current load.
            if (pager != null && !pager.getHasNextPage() && orderAdapter != null) {
                orderAdapter.loadMoreEnd();
            } else {
                orderAdapter.loadMoreComplete();
            }
        } else {
            mLlBottom.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSelectionChanged() {
        ArrayList<InvoiceRequestOrder> selectedOrders = orderAdapter.getSelectedOrders();
        // Next takes the accent color and becomes clickable only when at least one order is
        // selected; otherwise it turns grey and stops responding to clicks.
        if (selectedOrders != null && selectedOrders.size() > 0) {
            mLlNext.setBackgroundColor(UiUtils.colorAccent);
            mLlNext.setClickable(true);
        } else {
            mLlNext.setBackgroundColor(UiUtils.getColor(R.color.cor_b2b2b2));
            mLlNext.setClickable(false);
        }
        if (orders != null && selectedOrders != null) {
            // Example: 4 orders with 4 selected sets select-all, while 4 with 3 selected, or 0
            // with 0, clears it.
            if(selectedOrders.size() == orders.size() && selectedOrders.size() > 0) {
                mTvSelectAll.setSelected(true);
            } else{
                mTvSelectAll.setSelected(false);
            }
        } else {
            mTvSelectAll.setSelected(false);
        }
        updateSum(orderAdapter.getSelectedTotal());
    }

    private void updateSum(int sum) {
        String sumStr = UiUtils.formatPrice(sum);
        SpannableString sumStrSpan = new SpannableString("共 " + sumStr);
        // The span starts at index 2, just past the two-character prefix, so only the formatted
        // price is colored.
        sumStrSpan.setSpan(new ForegroundColorSpan(UiUtils.colorAccent), 2, sumStrSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSum.setText(sumStrSpan);
    }

    public void attachTouchHelper(com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener touchHelper) {
        // Registers the load-more callback against the order list so that reaching the end of the
        // list triggers it.
        orderAdapter.setOnLoadMoreListener(touchHelper, mRvOrderForInvoice);
    }

    public boolean isSelectAll() {
        return mTvSelectAll.isSelected();
    }

    public void setSelectAll(boolean selectAll) {
        // Sets the flag, pushes the choice into the adapter, then recomputes the next button, the
        // flag and the total from the adapter's selection.
        mTvSelectAll.setSelected(selectAll);
        orderAdapter.selectAll(selectAll);
        onSelectionChanged();
    }

    public InvoiceOrderAdapter getAdapter() {
        return orderAdapter;
    }

    public void setAdapter(InvoiceOrderAdapter orderAdapter) {
        mRvOrderForInvoice.setAdapter(orderAdapter);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_select_order_for_invoice;
    }
}
