/*
 * Shows paged product search results with a page indicator, a back-to-top button, pull-to-refresh
 * and the same shopping-cart bar the promotion list uses. Request parameters come from the
 * fragment bundle through prepareParams, and their page field p drives the flow. loadData sends
 * the parameters, onDataLoaded clears the list on the first page and appends on later ones, and
 * onLoadMore or onRefresh change p before calling loadData again. After each load, sortDividers
 * places a single stock divider in the merged list. When search logs have been supplied, each item
 * tag change reports a search hit with the product id and position.
 */
package com.prinevo.customer.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.ShoppingCartActivity;
import com.prinevo.customer.adapter.ProductListAdapter;
import com.prinevo.customer.bean.ProductReqParam;
import com.prinevo.customer.bean.ProductSearchHitLogs;
import com.prinevo.customer.bean.StockDividerItemEntity;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.delegate.ProductListDelegate;
import com.prinevo.customer.enums.ItemType;
import com.prinevo.customer.enums.ProductSortType;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.SearchHitLogger;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.CouponOrFreeDeliverHintView;
import com.prinevo.customer.view.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchResultFragment extends ProductListFragment<com.chad.library.adapter.base.entity.MultiItemEntity> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Assigned in onDelegateReady. The spinner is shown only for page-1 loads and is cleared on
     * completion or error.
     */
    protected SwipeRefreshLayout refreshLayout;
    private TextView cartNumView;
    private CouponOrFreeDeliverHintView hintView;
    private LinearLayout checkLayout;
    private TextView selectNumView;
    private TextView sumView;
    private TextView discountView;
    private View cartView;
    /**
     * Holds the request state shared by the methods here: p is the page to fetch, and sort is the
     * ordering that sortDividers checks.
     */
    private ProductReqParam reqParam;
    /**
     * Optional; while it is null, onItemTagChanged reports nothing.
     */
    private ProductSearchHitLogs searchLogs;

    @Override
    protected void initViewData() {
        super.initViewData();
    }

    @Override
    protected void loadData() {
        // Only a first-page load shows the spinner and hides the page indicator, so load-more
        // requests run without the pull-down spinner.
        if(reqParam.p == 1) {
            refreshLayout.setRefreshing(true);
            viewDelegate.hideIndicatorContainer();
        }

        apiService.getStoreProductsByQuery(reqParam.getParams()).compose(
                RxHttpUtil.<HttpDataListResponse>applyUnitaryTransformer(this))
                .doOnError(e -> {
                    onLoadError(e);
                })
                .subscribe(new NormalSubscriber(getActivity()) {

                    @Override
                    public void onNextResult(HttpResponse response) {
                        handleResponse((HttpDataListResponse<ProductInfo>) response);
                    }

                    public void handleResponse(HttpDataListResponse<ProductInfo> response) {
                        onDataLoaded(response);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    private void onLoadError(Throwable e) throws Exception {
        refreshLayout.setRefreshing(false);
    }

    protected void onDataLoaded(HttpDataListResponse<ProductInfo> response) {
        // The pager is kept in a field because onLoadMore reads its page number and next-page
        // flag.
        pager = response.getPager();
        List<ProductInfo> items = response.getDataList();
        // A response with no pager or no list is treated as no results and shows the empty view.
        if (pager != null && items != null) {
            // The first page replaces earlier results and resets the indicator. For example,
            // pageNumber 1 with pageCount 4 shows 1 and 4. Later pages are appended to the items
            // already shown.
            if (pager.getIsFirstPage()) {
                dataList.clear();
                viewDelegate.setCurrentPage(String.valueOf(pager.getPageNumber()));
                viewDelegate.setTotalPages(String.valueOf(pager.getPageCount()));
            }
            ShoppingCartManager.getInstance().syncProducts(getActivity(), items);
            dataList.addAll(items);

            // Dividers are placed across the whole merged list, because a new page can change
            // where the in-stock products end.
            sortDividers();
            // Even when this page is empty, items from earlier pages keep the list non-empty and
            // visible.
            if (dataList.size() > 0) {
                viewDelegate.showIndicatorContainer();
                adapter.setNewData(dataList);
            }else {
                viewDelegate.hideIndicatorContainer();
                UiUtils.showEmptyView(getActivity(), com.prinevo.customer.R.drawable.empty_product, getString(R.string.no_relative_product), adapter);
            }
        } else {
            viewDelegate.hideIndicatorContainer();
            UiUtils.showEmptyView(getActivity(), com.prinevo.customer.R.drawable.empty_product, getString(R.string.no_relative_product), adapter);
        }

        // Called on every path, including the empty-result ones.
        updateLoadMoreState();

    }

    public void setSearchLogs(ProductSearchHitLogs logs){
        searchLogs = logs;
    }

    @Override
    protected void onItemTagChanged(String productId, int numIndex) {
        // Reports only after setSearchLogs has been called. The same log object is reused and
        // overwritten with each product id and position.
        if(searchLogs != null){
            searchLogs.setProductId(productId);
            searchLogs.setSortNum(numIndex);
            SearchHitLogger.reportSearchHit(searchLogs);
        }

    }

    private void sortDividers() {
        if(reqParam.sort != ProductSortType.DEFAULT.getCode()){
            return;//排列拍默认排序时，才需要处理列表中的分隔线
        }

        if(dataList.size() > 0){
            boolean existNotStockProduct = false;
            Iterator<com.chad.library.adapter.base.entity.MultiItemEntity> iterator = dataList.iterator();
            // The first pass removes any divider left from earlier loads, so the list never holds
            // more than one, and records whether any product lacks positive stock.
            while ( iterator.hasNext()){
                com.chad.library.adapter.base.entity.MultiItemEntity item = iterator.next();
                if(item instanceof StockDividerItemEntity){//移除分隔线
                    iterator.remove();
                }else if(item instanceof ProductInfo){
                    if(!((ProductInfo) item).isPositiveStock()){
                        existNotStockProduct = true;
                    }
                }
            }

            // The second pass scans from the end for the last in-stock product; the index stays -1
            // when no product is in stock.
            int lastStockProductIndex = -1;
            for(int i = dataList.size() - 1; i >=0 ; --i){
                com.chad.library.adapter.base.entity.MultiItemEntity item = dataList.get(i);
                if(item instanceof ProductInfo && ((ProductInfo) item).isPositiveStock()){
                    lastStockProductIndex = i;
                    break;
                }
            }

            // Example: [A in stock, B in stock, C out of stock] gives index 1, which differs from
            // size-1 = 2, so the divider goes in at index 2 and the list becomes [A, B, divider,
            // C]. If every product is out of stock, the index is -1 and the divider goes first. If
            // the list ends with an in-stock product, no divider is added.
            if(existNotStockProduct){
                if(lastStockProductIndex != dataList.size() - 1){//最后一个不为库存商品
                    StockDividerItemEntity dividerItem = new StockDividerItemEntity();
                    dataList.add(lastStockProductIndex + 1, dividerItem);
                }
            }

        }
    }


    @Override
    protected void prepareParams() {
        // Here the bundle data must be a ProductReqParam. loadData dereferences reqParam, so this
        // must run before the first load.
        reqParam = (ProductReqParam) fragmentTypeBundle.getData();
    }

    @Override
    protected void initAdapter() {
        // Does not call the base initAdapter. It builds its own adapter, which knows both the
        // product row type and the stock divider row type.
        ArrayList listTypes = new ArrayList<>();
        listTypes.add(ItemType.PRODUCT_ITEM);
        listTypes.add(ItemType.DIVIDER_OF_STOCK);
        adapter = new ProductListAdapter<>( getActivity(), listTypes);
        // Load-more is triggered when the list is within 5 items of its end.
        adapter.setPreLoadNumber(5);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                SearchResultFragment.this.onLoadMore();//搜索结果页自己处理
            }
        }, viewDelegate.get(R.id.rv_items));

        showContentView();
        adapter.setLoadMoreView(new LoadMoreFooterView());
    }


    @Override
    protected void onDelegateReady(ProductListDelegate delegate) {
        // As in the promotion list, both checks fail fast because the wrapper must take the root
        // view's exact place in its parent.
        View contentView = delegate.getRootView();
        if (contentView == null) throw new RuntimeException("content view can not be null");

        ViewGroup parentView = (ViewGroup) contentView.getParent();
        if (parentView == null) throw new RuntimeException("parent view can not be null");

        //从父布局移除
        parentView.removeView(contentView);

        //获取布局参数
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        //创建swipeRefreshLayout覆盖层
        View shopCartSwipe = getActivity().getLayoutInflater()
                .inflate(R.layout.common_swipe_refresh_shopcart_bottom, parentView, false);
        // The root view was detached first, since a View can have only one parent; the inflated
        // layout is not attached until the end of this method.
        refreshLayout = (SwipeRefreshLayout) shopCartSwipe.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.pullToRefreshColor));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.addView(contentView);

        hintView = ButterKnife.findById(shopCartSwipe, R.id.hint_view);
        cartNumView = ButterKnife.findById(shopCartSwipe, R.id.tv_cart_num);
        RelativeLayout shopCartSum = ButterKnife.findById(shopCartSwipe, R.id.rl_shop_cart);
        cartView = ButterKnife.findById(shopCartSwipe, R.id.v_shopcart);
        // All three cart-bar areas send clicks to onClick.
        shopCartSum.setOnClickListener(this);
        sumView = ButterKnife.findById(shopCartSwipe, R.id.tv_sum);
        discountView = ButterKnife.findById(shopCartSwipe, R.id.tv_discount);
        View bottomLayout = ButterKnife.findById(shopCartSwipe, R.id.rl_bottom);
        bottomLayout.setOnClickListener(this);
        selectNumView = ButterKnife.findById(shopCartSwipe, R.id.tv_select_num);
        checkLayout = ButterKnife.findById(shopCartSwipe, R.id.ll_check);
        checkLayout.setOnClickListener(this);

        // The original layout params make the wrapper fill the space the list occupied.
        parentView.addView(shopCartSwipe, layoutParams);
        // Unlike the promotion list, this fragment fills the cart bar here, right after its views
        // are assigned.
        updateCartBar();
    }
    
    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        //滚动监听
        RecyclerView listView =  viewDelegate.get(R.id.rv_items);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Assumes the list uses a LinearLayoutManager; any other layout manager throws
                // ClassCastException here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Scrolling down shows the page indicator; scrolling up, or a dy of zero, shows
                // the back-to-top button.
                if (dy > 0) {
                    viewDelegate.showPageIndicator();
                    //每页 20 条，向上取整得到当前页码
                    int page =  (lastVisibleItem + 1) / 20;
                    // For example, lastVisibleItem 44 gives 45 / 20 = 2 with remainder 5, so page
                    // 3; lastVisibleItem 39 gives exactly page 2.
                    if((lastVisibleItem + 1) % 20 > 0){
                        page += 1;
                    }
                    viewDelegate.setCurrentPage(String.valueOf(page));
                } else {
                    viewDelegate.showTopButton();
                }

                // At the top of the list, page 1 replaces the computed page, whatever the scroll
                // direction.
                if (firstVisibleItem == 0) {
                    viewDelegate.showPageIndicator();
                    viewDelegate.setCurrentPage("1");
                }
            }
        });

        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewDelegate.scrollToTop();
            }
        },R.id.iv_top);
    }

    @Override
    public void onRefresh() {
        // Resets to the first page, so the spinner shows and the response replaces the list
        // instead of being appended.
        reqParam.p = 1;
        loadData();
    }

    @Override
    public View getAddCartAnchor() {
        return cartView;
    }

    @Override
    public void ppResume() {
        super.ppResume();
        // hintView is assigned only in onDelegateReady, so it is checked before use.
        if (hintView != null) {
            hintView.loadCoupon();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // checkLayout is unclickable when nothing is selected, so an ll_check click arrives here
        // only when there is a selection.
        if (id == R.id.rl_bottom || id == R.id.ll_check || id == R.id.rl_shop_cart) {
            ShoppingCartActivity.start(getActivity(), ShoppingCartActivity.class);
        }
    }

    @Override
    protected void onLoadMore() {
        // Nothing is requested without a pager or a next page. Example: after page 2 with a next
        // page, p becomes 3 and that page is appended.
        if(pager != null && pager.getHasNextPage()) {
            reqParam.p = pager.getPageNumber() + 1;
            loadData();
        }
    }

    public void setParamsAndReload(ProductReqParam reqParam) {
        this.reqParam = reqParam;

        // The old results are cleared and the adapter notified before the request, so they are not
        // shown while the new search loads. The spinner appears only if the new params have p
        // equal to 1.
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    /**
     * Renders the cart bar the same way as the promotion list. It dereferences the views assigned
     * in onDelegateReady, so it must not run before that method.
     */
    public void updateCartBar() {
        //购物车商品数量
        cartNumView.setText(String.valueOf(ShoppingCartManager.getInstance().getTotalQuantity()));
        //选中商品数量
        long selectedCount = ShoppingCartManager.getInstance().getSelectedCount();
        // With nothing selected, the checkout area is grayed out and stops responding to taps.
        if (selectedCount > 0) {
            checkLayout.setBackgroundColor(UiUtils.colorAccent);
            checkLayout.setClickable(true);
        } else {
            checkLayout.setBackgroundColor(UiUtils.colorLightGray);
            checkLayout.setClickable(false);
        }
        // Builds text such as "已选 2 "; only the "已选" prefix is colored gray.
        String str = "已选 " + String.valueOf(selectedCount) + " ";
        SpannableString spannableString = new SpannableString(str);
        UiUtils.setColorSpan(spannableString, "已选", UiUtils.getColor(R.color.gray));
        selectNumView.setText(spannableString);

        //总计价格
        long sumPrice = ShoppingCartManager.getInstance().getSelectedAmount();
        long discount = ShoppingCartManager.getInstance().getActivityDiscount();
        // Shows the selected amount minus the activity discount. For example, 2000 with a discount
        // of 500 displays formatPrice(1500).
        sumView.setText(UiUtils.formatPrice(sumPrice - discount));

        //刷新提示
        hintView.refreshHint();

        // The discount line appears only when the discount is positive.
        if (discount > 0) {
            discountView.setVisibility(View.VISIBLE);
            discountView.setTextColor(UiUtils.getColor(R.color.gray));
            discountView.setText("已优惠" + UiUtils.formatPrice(discount));
        } else {
            discountView.setVisibility(View.GONE);
        }
    }
}
