/*
 * Shows a paged list of coupons whose source is chosen by the int argument "data": 0, 10 or 20,
 * each mapped to a different apiService call in loadCoupons. When the boolean argument "extra_one"
 * is set, the screen acts as a picker: tapping an available coupon returns its id to the calling
 * activity, and a footer lets the user pick none. fetchData, swipe-to-refresh, an ExchangeCouponOK
 * event and setSortType all start over from page 1 with a fresh couponList, while load-more
 * requests the page after the last pager. Each response is appended to couponList, and the whole
 * accumulated list is handed to the adapter.
 */
package com.prinevo.customer.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.bean.Pager;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.CategoryActivity;
import com.prinevo.customer.activity.GoodNeighborActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.adapter.CouponAdapter;
import com.prinevo.customer.base.BaseFragmentPresenter;
import com.prinevo.customer.bean.ReceiverAddress;
import com.prinevo.customer.bean.ReqParamAvailableCoupon;
import com.prinevo.customer.bean.bus_event.ExchangeCouponOK;
import com.prinevo.customer.bean.coupon.Coupon;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.bean.home.BannerData_Table;
import com.prinevo.customer.delegate.CouponFragmentViewDelegate;
import com.prinevo.customer.delegate.HomeFragmentViewDelegate;
import com.prinevo.customer.enums.BannerPositionTypeEnum;
import com.prinevo.customer.enums.UsableCouponSortType;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.CouponUtils;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.dialog.MessageDialogFragment;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragmentPresenter<CouponFragmentViewDelegate> implements SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {
    private CouponAdapter adapter;
    /**
     * Paging info from the latest response. onLoadMoreRequested reads its page number and loads
     * nothing while it is null.
     */
    private Pager pager;
    /**
     * Holds every coupon loaded since the last reset. A reset replaces the object rather than
     * clearing it, and each response compares against that identity to drop results from an older
     * request.
     */
    private ArrayList<Coupon> couponList;
    private int dataType;
    private boolean selectMode;
    private ReceiverAddress receiverAddress;
    /**
     * Set once showContent has added its footers or empty view, so later last-page responses do
     * not add them again.
     */
    private boolean contentLoaded;
    /**
     * This sort code is sent only with the available-coupon request, which is used in select mode
     * for dataType 0. setSortType changes it.
     */
    private int sortType = UsableCouponSortType.MAX_MONEY.getCode();

    @Override
    protected Class<CouponFragmentViewDelegate> getDelegateClass() {
        return CouponFragmentViewDelegate.class;
    }

    @Override
    protected void fetchData() {
        viewDelegate.setRefreshing(true);
        couponList = new ArrayList<>();
        loadCoupons(1);
    }


    @Override
    protected void initViewData() {
        super.initViewData();
        // Requires arguments to be set. "extra_two" must hold a ReceiverAddress whenever select
        // mode is on with dataType 0, because loadCoupons reads it.
        dataType = getArguments().getInt("data");
        selectMode = getArguments().getBoolean("extra_one");
        receiverAddress = (ReceiverAddress) getArguments().getParcelable("extra_two");
        String data_three = getArguments().getString("extra_three");
        viewDelegate.showContent();

        adapter = new CouponAdapter(dataType,data_three);
        viewDelegate.setAdapter(adapter);
        adapter.setOnItemChildClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener) this);
    }

    /**
     * Called only for dataType 0, once the pager reports no next page. With coupons, the banner
     * block becomes a footer, plus a select-none footer in select mode that finishes the activity
     * with result code 20. With no coupons, the banner block is appended inside the empty view
     * instead.
     */
    private void showContent() {
        contentLoaded = true;
        View bannerView = createBannerView();
        if (couponList.size() > 0) {
            adapter.addFooterView(bannerView);
            if (selectMode) {
                View view = UiUtils.inflateView(R.layout.layout_select_no_coupon);
                view.findViewById(R.id.tv_select_none).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().setResult(20);
                        getActivity().finish();
                    }
                });
                adapter.addFooterView(view);
            }
        } else {
            LinearLayout emptyView = (LinearLayout) UiUtils.inflateView(getActivity(), R.layout.layout_empty_view_2);
            ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.empty_coupon);
            ((TextView) emptyView.findViewById(R.id.tv_empty_hint)).setText("您没有该类型的优惠劵");
            emptyView.addView(bannerView);
            adapter.setEmptyView(emptyView);
        }

    }

    /**
     * Builds the block shown with the list: an optional hint line, a link to GoodNeighborActivity
     * and a banner carousel. The hint is shown only when CouponUtils returns non-empty text.
     */
    private View createBannerView() {
        View headerView = View.inflate(getActivity(), R.layout.layout_coupon_banner, null);
        ConvenientBanner bannerView = (ConvenientBanner) headerView.findViewById(R.id.bannerView);
        TextView hint = (TextView) headerView.findViewById(R.id.tv_hint);
        String limitHint = CouponUtils.getDiscountLimitHint();
        if (!TextUtils.isEmpty(limitHint)) {
            hint.setVisibility(View.VISIBLE);
            hint.setText("• 特别提示：" + limitHint);
        } else {
            hint.setVisibility(View.GONE);
        }
        RelativeLayout rl_good_neighbor = (RelativeLayout)headerView.findViewById(R.id.rl_good_neighbor);
        rl_good_neighbor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodNeighborActivity.start(getActivity(), GoodNeighborActivity.class);
            }
        });
        // Synchronous query for locally stored DISCOUNT_LIST banners. With no rows the carousel is
        // hidden; otherwise a click at position i opens banners.get(i), the same list passed to
        // setPages.
        List<BannerData> banners = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(BannerData.class
        ).where(new SQLOperator[]{BannerData_Table.positionType.eq(BannerPositionTypeEnum.DISCOUNT_LIST.getTypeId())}).queryList();
        if (banners != null && banners.size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    BannerData banner = banners.get(position);
                    BannerNavigator.handleBannerClick(getActivity(),banner);
                }
            });
            bannerView.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new HomeFragmentViewDelegate.BannerImageHolder();
                }
            }, banners);

        } else {
            bannerView.setVisibility(View.GONE);
        }


        return headerView;

    }


    private void addCoupons(List<Coupon> temp) {
        couponList.addAll(temp);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        ((SwipeRefreshLayout) viewDelegate.get(R.id.SwipeRefreshLayout)).setOnRefreshListener(this);
        viewDelegate.bindAdapterWithListener(this, adapter);
    }

    @Override
    protected void subscribeEvent() {
        super.subscribeEvent();
        RxRelayBus.toObservable(ExchangeCouponOK.class, this).subscribe(this::onExchangeCouponOK);
    }
    private void onExchangeCouponOK(ExchangeCouponOK event){
        fetchData();
    }
    private void loadCoupons(int page) {
        // Any dataType other than 0, 10 or 20 leaves this null, so no request is sent and the
        // refresh indicator set by the caller is not turned off here.
        io.reactivex.Observable observable = null;
        switch (dataType) {
            case 0:
                // Select mode asks which coupons apply to the current cart order for the
                // receiver's service store, sorted by sortType; otherwise all coupons are paged.
                // Both calls request pages of 20.
                if (selectMode) {
                    ReqParamAvailableCoupon reqParam = new ReqParamAvailableCoupon();
                    reqParam.setStoreId(receiverAddress.getService_store_id());
                    reqParam.setReceiverId(receiverAddress.getId());
                    reqParam.setOrderItems(SessionManager.getInstance().buildOrderCartItems());
                    observable = apiService.pageAvailableCoupons(page,20, sortType,reqParam);
                } else {
                    observable = apiService.getCoupons(page, 20);
                }

                break;
            case 10:
                observable = apiService.getCouponsByType(page);
                break;
            case 20:
                observable = apiService.getExpiredCoupons(page);
                break;
        }
        // Captured so a response can tell whether couponList was replaced while the request was in
        // flight, for example by a refresh or setSortType. Such results are ignored instead of
        // being mixed into the new list.
        final ArrayList<Coupon> requestList = couponList;
        if (observable != null) {
            observable.compose(RxHttpUtil.applyUnitaryTransformer(this))
                    .subscribe(new NormalSubscriber(getActivity()) {
                        @Override
                        public boolean onNextError(HttpResponse response) {
                            return handleNextError((HttpDataListResponse<Coupon>) response);
                        }

                        @Override
                        public void onNextResult(HttpResponse response) {
                            handleResponse((HttpDataListResponse<Coupon>) response);
                        }

                        public void handleResponse(HttpDataListResponse<Coupon> response) {
                            if (response != null && requestList == couponList) {
                                List<Coupon> temp = response.getDataList();
                                addCoupons(temp);
                                pager = response.getPager();
                                // dataType 0 hands the full accumulated list to the adapter and
                                // ends load-more when the pager reports no next page. Reaching
                                // that last page, even with an empty list, triggers showContent
                                // once.
                                if (dataType == 0) {
                                    adapter.setNewData(couponList);
                                    if (couponList.size() > 0) {
                                        adapter.setNewData(couponList);
                                        if (pager != null) {
                                            if (pager.getHasNextPage()) {
                                                adapter.loadMoreComplete();
                                            } else {
                                                adapter.loadMoreEnd();
                                            }
                                        }
                                    }

                                    if (pager != null && !pager.getHasNextPage()) {
                                        if (!contentLoaded) {
                                            showContent();
                                        }
                                    }

                                } else {
                                    // The other types re-enable load-more, then mark it complete
                                    // or ended by the pager, and a null pager counts as the end.
                                    // An empty accumulated list shows the empty view instead.
                                    adapter.setEnableLoadMore(true);
                                    if (couponList.size() > 0) {
                                        adapter.setNewData(couponList);
                                        pager = response.getPager();
                                        if (pager != null && pager.getHasNextPage()) {
                                            adapter.loadMoreComplete();
                                        } else {
                                            adapter.loadMoreEnd();
                                        }
                                    } else {
                                        UiUtils.showEmptyView(getActivity(), R.drawable.empty_coupon, "您没有该类型的优惠劵", adapter);
                                    }
                                }
                            }
                        }

                        public boolean handleNextError(HttpDataListResponse<Coupon> response) {
                            // Marks the pending load-more as failed, then returns the result of
                            // NormalSubscriber's own error handling.
                            adapter.loadMoreFail();
                            return super.onNextError(response);
                        }

                        @Override
                        public void onComplete() {
                            viewDelegate.setRefreshing(false);
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        fetchData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page follows the last response's page, so pager page 2 loads page 3. Before any
        // response the pager is null and the request is ignored.
        if (pager != null) {
            int nextpage = pager.getPageNumber() + 1;
            loadCoupons(nextpage);
        }
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
        // Reads the coupon from this fragment's adapter at the clicked position. Only clicks on
        // the rl_coupon_item view are handled.
        Coupon item = adapter.getData().get(position);
        if (item == null) return;
        switch (view.getId()) {
            case R.id.rl_coupon_item:
                if (selectMode) {
                    // An available coupon is returned with result code 10 and its id under "data".
                    // An unavailable one only shows a warning and keeps the picker open.
                    if (item.isAvailable()) {
                        Intent intent = new Intent();
                        intent.putExtra("data", item.getId());
                        getActivity().setResult(10, intent);
                        getActivity().finish();
                    } else {
                        MessageDialogFragment.showWarning(getActivity(), "该优惠券不可用！");
                    }

                } else {
                    ArrayList<String> limitIds = item.getRule().getLimitCategoryIds();
                    // Only the first limited category id is used. With ["", "c1"] the first entry
                    // is empty, so the main activity opens at 0 rather than category c1.
                    if (limitIds != null && limitIds.size() > 0 && !TextUtils.isEmpty(limitIds.get(0))) {
                        String category = limitIds.get(0);
                        CategoryActivity.start(getActivity(), CategoryActivity.class, category);
                    } else {
                        MainPresenterActivity.start(getActivity(), 0);
                    }
                }

                break;
        }
    }

    /**
     * Restarts from page 1 under the new sort with a fresh couponList, so the identity check in
     * handleResponse drops any response still pending for the old sort.
     */
    public void setSortType(int status) {
        viewDelegate.setRefreshing(true);
        couponList = new ArrayList<>();
        this.sortType = status;
        loadCoupons(1);
    }
}
