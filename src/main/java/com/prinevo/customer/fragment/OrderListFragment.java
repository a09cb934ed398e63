/*
 * Lists orders for one tab chosen by the "data" argument: tab 0 pages through all orders with
 * pull-up loading and one inserted banner, while tabs 1 to 3 each load a single unpaged list. A
 * reload replaces orders with a new list, and each response is applied only if orders is still the
 * list it started with, so replies to superseded requests are dropped. The pager from the last
 * applied response drives load-more. Deleting is two-step: the tapped position is stored, a
 * confirmation dialog is shown, and onMessage sends the delete, whose success removes that row.
 */
package com.prinevo.customer.fragment;

import io.reactivex.Observable;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.bean.Pager;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.ContinuePayActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.OrderDetailActivity;
import com.prinevo.customer.activity.RatingActivity;
import com.prinevo.customer.adapter.OrderAdapter;
import com.prinevo.customer.base.BaseFragmentPresenter;
import com.prinevo.customer.bean.bus_event.OrderListRefreshEvent;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.bean.home.BannerData_Table;
import com.prinevo.customer.bean.order.Order;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.delegate.OrderFragmentViewDelegate;
import com.prinevo.customer.enums.BannerPositionTypeEnum;
import com.prinevo.customer.view.dialog.BaseDialogFragment;
import com.prinevo.customer.view.dialog.MessageDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragmentPresenter<OrderFragmentViewDelegate> implements
        SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener,
        com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Identifies the delete confirmation when its result comes back through onMessage.
     */
    public static final String HIDE_ORDER_DIALOG_TAG = "HideOrderDialog";

    /**
     * 0 to 3, read from arguments; for any other value loadPage sends no request.
     */
    private int orderType;
    private OrderAdapter adapter;
    /**
     * Pager from the latest applied response; null before any response or when a response has
     * none, which also disables onLoadMoreRequested.
     */
    private Pager pager;
    /**
     * Rows shown by the adapter: Order items plus at most one BannerData. Each reload replaces it
     * with a new instance, and that identity serves as the token for stale replies.
     */
    private ArrayList<com.chad.library.adapter.base.entity.MultiItemEntity> orders;
    /**
     * -1 means no row is waiting for delete confirmation.
     */
    private int pendingDeletePosition = -1;
    /**
     * Makes banner insertion happen once per reload, on the first applied response.
     */
    private boolean initialLoaded;

    @Override
    protected Class<OrderFragmentViewDelegate> getDelegateClass() {
        return OrderFragmentViewDelegate.class;
    }

    @Override
    protected void subscribeEvent() {
        super.subscribeEvent();
        RxRelayBus.toObservable(OrderListRefreshEvent.class, this)
                .subscribe(this::onOrderListRefresh);
    }

    /**
     * For tab 0, reloads everything already shown in one request: for example, after 3 pages of 20
     * it asks for page 1 with size 60, so the list keeps its length. Without a pager it asks for
     * 20. Tabs 1 to 3 go to fetchData, which also shows the refresh spinner; any other tab ignores
     * the event.
     */
    private void onOrderListRefresh(OrderListRefreshEvent event) {
        switch (orderType) {
            case 0:
                initialLoaded = false;
                orders = new ArrayList<>();
                if (pager != null) {
                    loadPage(1, pager.getPageSize() * pager.getPageNumber());
                } else {
                    loadPage(1, 20);
                }
                return;
            case 1:
            case 2:
            case 3:
                break;
            default:
                return;
        }
        fetchData();
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Requires arguments holding a "data" int; null arguments would throw here.
        orderType = getArguments().getInt("data");
        viewDelegate.showContent();
        // bindEventListener uses adapter and orderType, so it depends on this method having run
        // first.
        adapter = new OrderAdapter(getActivity());
        viewDelegate.setAdapter(adapter);
    }

    @Override
    protected void fetchData() {
        // Resetting initialLoaded and replacing orders makes the next response rebuild the list
        // and insert the banner again; any reply still pending for the old list is then discarded.
        initialLoaded = false;
        orders = new ArrayList<>();
        viewDelegate.setRefreshing(true);
        loadPage(1, 20);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) viewDelegate.get(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Only tab 0 pages, so the other tabs turn load-more off entirely.
        if (orderType == 0) {
            adapter.setOnLoadMoreListener(this,(RecyclerView) viewDelegate.get(R.id.recycler_view));
        } else {
            //其他的界面不需要上拉加载
            adapter.setEnableLoadMore(false);
        }
        adapter.setOnItemChildClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener) this);
        // Whole-row taps and taps on child views inside a row go to separate handlers.
        adapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) this::onChildItemClick);
    }

    /**
     * Order rows open the order detail and banner rows go to the banner navigator; other item
     * types are ignored.
     */
    private void onChildItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getData().get(position);
        if (item instanceof Order) {
            Order order = (Order) item;
            OrderDetailActivity.launch(getActivity(), OrderDetailActivity.class, order.getId());
        } else if (item instanceof BannerData) {
            BannerNavigator.handleBannerClick(getActivity(), (BannerData) item);
        }
    }

    /**
     * Only tab 0 uses pageNumber and pageSize; the other endpoints take no paging arguments.
     */
    private void loadPage(int pageNumber, int pageSize) {
        Observable observable = null;
        switch (orderType) {
            case 0:
                //全部的订单，需要上拉加载
                observable = apiService.getOrders(pageNumber, pageSize);
                break;
            case 1:
                //待付款
                observable = apiService.getPendingPayOrders();
                break;
            case 2:
                //待收货
                observable = apiService.getLogisticsOrders();
                break;
            case 3:
                //待评价
                observable = apiService.getUncommentedOrders();
                break;
        }
        // Captures the current list so that handlePage can tell whether a reload happened after
        // this request was sent.
        final ArrayList<com.chad.library.adapter.base.entity.MultiItemEntity> requestOrders = orders;
        if (observable != null) {
            // A stream error marks load-more as failed via onLoadError, a business error does the
            // same through handleOrderError, and onComplete stops the refresh spinner.
            observable.compose(RxHttpUtil.applyUnitaryTransformer(this))
                    .doOnError(throwable -> onLoadError((Throwable) throwable))
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new NormalSubscriber(getActivity()) {
                        @Override
                        public boolean onNextError(HttpResponse response) {
                            return handleOrderError((HttpDataListResponse<Order>) response);
                        }

                        @Override
                        public void onNextResult(HttpResponse response) {
                            handlePage((HttpDataListResponse<Order>) response);
                        }

                        @Override
                        public void onComplete() {
                            if (viewDelegate != null) {
                                viewDelegate.setRefreshing(false);
                            }
                        }

                        public void handlePage(HttpDataListResponse<Order> response) {
                            // Compares by reference: if fetchData or a refresh event has replaced
                            // orders since this request started, the reply is dropped.
                            if (requestOrders != orders) {
                                return;
                            }
                            try {
                                handleOrderList(response);
                                Pager rspPager = response.getPager();
                                UiUtils.showEmptyView(getActivity()
                                        , R.drawable.empty_order
                                        , "您没有该类型的订单"
                                        , adapter);
                                // The adapter is given the whole accumulated list each time, not
                                // just the new page.
                                adapter.setNewData(orders);
                                pager = rspPager;
                                if (pager != null) {
                                    // With hasNextPage true the adapter can request the next page
                                    // through onLoadMoreRequested; otherwise, or with no pager,
                                    // load-more is ended.
                                    if (pager.getHasNextPage()) {
                                        adapter.loadMoreComplete();
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        public boolean handleOrderError(HttpDataListResponse<Order> response) {
                            adapter.loadMoreFail();
                            // Records the failure on the adapter, then keeps the default error
                            // handling of NormalSubscriber.
                            return super.onNextError(response);
                        }
                    });
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        adapter.loadMoreFail();
    }

    /**
     * Tab 0 appends each page to the accumulated list, while tabs 1 to 3 replace it with the new
     * data. The banner goes in once per reload, on the first response, and only if there are at
     * least 2 rows. For example, a first page of 20 orders puts it between the 2nd and 3rd order,
     * while a first page of 1 order gets no banner until the next reload.
     */
    private void handleOrderList(HttpDataListResponse<Order> response) {
        List<Order> data = response.getDataList();
        if (orderType == 0) {
            if (data != null && data.size() > 0) {
                orders.addAll(data);
            }
            //第一次插入banner
            if (!initialLoaded) {
                initialLoaded = true;
                if (orders.size() >= 2) {
                    insertOrderBanner();
                }
            }
        } else {
            orders = new ArrayList<>();
            if (data != null && data.size() > 0) {
                orders.addAll(data);
            }
        }
    }

    /**
     * Reads banners from the local DBFlow table whose positionType matches the order-list type id
     * and inserts only the first one, at index 2.
     */
    private void insertOrderBanner() {
        List dataList = com.raizlabs.android.dbflow.sql.language.SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])
                .from(BannerData.class)
                .where(new com.raizlabs.android.dbflow.sql.language.SQLOperator[]{BannerData_Table.positionType.eq(BannerPositionTypeEnum.ORDER_LIST.getTypeId())})
                .queryList();
        if (dataList != null && dataList.size() > 0) {
            ((ArrayList) orders).add(2, dataList.get(0));
        }
    }

    @Override
    public void onRefresh() {
        fetchData();
    }

    @Override
    public void onLoadMoreRequested() {
        if (pager != null) {
            // Asks for the next page with the same size; for example, after page 2 of 20 it asks
            // for page 3 of 20.
            loadPage(pager.getPageNumber() + 1, pager.getPageSize());
        }
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        com.chad.library.adapter.base.entity.MultiItemEntity item = this.adapter.getData().get(position);
        if (item instanceof Order) {
            Order order = (Order) item;
            switch (view.getId()) {
                case R.id.iftv_delete:
                    // The position is only stored here; the delete request is sent after the user
                    // confirms in onMessage.
                    pendingDeletePosition = position;
                    showDeleteDialog();
                    break;
                case R.id.tv_action:
                    handleOrderAction(view, order);
                    break;
                case R.id.tv_rating:
                    RatingActivity.launch(getActivity(), RatingActivity.class, order.getId());
                    break;
            }
        } else if (item instanceof BannerData) {
            BannerNavigator.handleBannerClick(getActivity(), (BannerData) item);
        }
    }

    private void handleOrderAction(View view, final Order order) {
        // The view tag must be an Integer; a missing tag makes the unboxing throw, and tag values
        // not listed below do nothing.
        int tag = (Integer) view.getTag();
        switch (tag) {
            case -1://-1表示立即付款
                ContinuePayActivity.launch(getActivity(), ContinuePayActivity.class, order);
                break;
            case 0://0表示再次购买
                // Calls clearOrderItems with the order, then starts the main activity with 3.
                ShoppingCartManager.getInstance().clearOrderItems(order);
                MainPresenterActivity.start(getActivity(), 3);
                break;
            case 1://表示查看物流
                OrderDetailActivity.launch(getActivity(), OrderDetailActivity.class, order.getId());
                break;
        }
    }

    public void showDeleteDialog() {
        // Shows a cancellable two-button query dialog; when the user confirms, onMessage receives
        // it under HIDE_ORDER_DIALOG_TAG.
        MessageDialogFragment.
                show(this, new MessageDialogFragment.MessageBuilder(HIDE_ORDER_DIALOG_TAG)
                        .withText("确认要删除订单？")
                        .setCancelable(true)
                        .setSingleButton(false)
                        .setType(BaseDialogFragment.DialogBuilder2.DialogType.QUERY));

    }

    private void deleteOrder(String id) {
        apiService.deleteOrder(id)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new ProgressSubscriber<HttpResponse>(getActivity()) {
                    @Override
                    public void onNextResult(HttpResponse response) {
                        // Removes the row at the position stored when delete was tapped; an
                        // exception from remove, for example if the list was reloaded since then,
                        // is caught and printed.
                        try {
                            if (pendingDeletePosition != -1) {
                                adapter.remove(pendingDeletePosition);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onMessage(BaseDialogFragment dialogFragment) {
        switch (dialogFragment.getDialogTag()) {
            case HIDE_ORDER_DIALOG_TAG://删除订单
                if (pendingDeletePosition != -1) {
                    // Looks up the order at the stored position when the user confirms, and the
                    // cast assumes that row still holds an Order.
                    Order order = (Order) adapter.getData().get(pendingDeletePosition);
                    deleteOrder(order.getId());
                }
                break;
        }
    }
}
