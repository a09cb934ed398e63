/*
 * Shows the user's invoice requests as an endless list, fetched 20 per page from page 1 and
 * appended to one adapter. The adapter's load-more callback, onLoadMoreRequested, asks for the
 * next page only while the last response's pager says one exists. The pager field is the state
 * shared between the response callback and that trigger. Tapping a row opens InvoiceDetailActivity
 * with that request's id.
 */
package com.prinevo.customer.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.Pager;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.InvoiceHistoryAdapter;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.InvoiceRequest;
import com.prinevo.customer.delegate.InvoiceHistoryActivityViewDelegate;
import com.prinevo.customer.util.MeiqiaUtils;
import com.prinevo.customer.util.UiUtils;

import java.util.Collection;
import java.util.List;

public class InvoiceHistoryActivity extends BaseActivityPresenter<InvoiceHistoryActivityViewDelegate>
    implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Holds every page loaded so far; created in initViewData, and bindEventListener attaches
     * listeners to it.
     */
    private InvoiceHistoryAdapter adapter;

    /**
     * Paging info from the most recent response; it is null before the first page arrives, so
     * load-more requests do nothing until then.
     */
    private Pager pager;

    @Override
    protected Class<InvoiceHistoryActivityViewDelegate> getDelegateClass() {
        return InvoiceHistoryActivityViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();

        adapter = new InvoiceHistoryAdapter();
        adapter.setHasStableIds(true);
        viewDelegate.setHistoryAdapter(adapter);
        // Stays on the loading view until the first page's response calls showContent.
        viewDelegate.showLoadingView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_contact_us) {
            MeiqiaUtils.openChatWithOrder(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();

        // Scrolling the recycler view to the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, viewDelegate.getRecyclerView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's accumulated data across all pages; the cast
                // is needed because the callback gets a raw adapter.
                InvoiceRequest request = (InvoiceRequest) adapter.getData().get(position);
                InvoiceDetailActivity.start(InvoiceHistoryActivity.this, InvoiceDetailActivity.class, request.getId());
            }
        });
    }

    @Override
    protected void fetchData() {
        loadPage(1);
    }

    private void loadPage(final int page) {
        // Asks for 20 items per page; fetchData starts the chain at page 1.
        apiService.getInvoiceRequests(page, 20, -1)
                .compose(RxHttpUtil.<HttpDataListResponse<InvoiceRequest>>applyUnitaryTransformer(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new NormalSubscriber<HttpDataListResponse<InvoiceRequest>>(this) {

                    @Override
                    public void onNextResult(HttpDataListResponse<InvoiceRequest> response) {
                        viewDelegate.showContent();
                        pager = response.getPager();

                        final List<InvoiceRequest> dataList = response.getDataList();
                        // The empty view is registered before the data is added on every page.
                        UiUtils.showEmptyView(InvoiceHistoryActivity.this, R.drawable.empty_data, "暂无相关数据", adapter);

                        // addData appends, so each page adds to the rows already shown instead of
                        // replacing them.
                        adapter.addData((Collection<InvoiceRequest>) dataList);

                        // A missing pager or a further page calls loadMoreComplete, which lets the
                        // adapter ask again. Otherwise loadMoreEnd stops further requests; for
                        // example a response with hasNextPage false ends paging.
                        if (pager == null || pager.getHasNextPage() || adapter == null) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after page 2 with hasNextPage true, this loads page 3; once no page is left,
        // the request is ignored.
        if (pager != null && pager.getHasNextPage()) {
            loadPage(pager.getPageNumber() + 1);
        }
    }
}
