/*
 * Shows a discovery list in which each entry has a rounded image and, when it carries products, a
 * nested horizontal product row that ends in a "more" tile. initViewData builds the outer adapter
 * and hands it to the view delegate. bindEventListener wires row clicks and pull-to-refresh, and
 * it dereferences adapter, so initViewData must have run before it. loadData shows locally stored
 * scene banners, or the plain data view, then requests the first page of scenes for the current
 * service store. onSceneList then replaces or appends rows by page number and keeps the pager
 * received.
 */
package com.prinevo.customer.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.bean.Pager;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.DiscoveryDetailActivity;
import com.prinevo.customer.activity.ProductDetailActivity;
import com.prinevo.customer.view.LinearLayoutManagerEx;
import com.prinevo.customer.adapter.ProductSceneAdapter;
import com.prinevo.customer.api.SceneListResponse;
import com.prinevo.customer.bean.discovery.DiscoveryBriefInfo;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.bean.home.BannerData_Table;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.delegate.DiscoveryFragmentViewDelegate;
import com.prinevo.customer.enums.BannerPositionTypeEnum;
import com.prinevo.customer.enums.ScenePositionEnum;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.RoundedCornerTransform;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.SpacingItemDecoration;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * FileName: DiscoveryFragment
 *  发现页
 */

public class DiscoveryFragment extends PageLogFragment<DiscoveryFragmentViewDelegate> {

    /**
     * page
     */
    private Pager pager;
    /**
     * 发现列表
     */
    private BaseQuickAdapter<DiscoveryBriefInfo, BaseViewHolder> adapter;

    /**
     * Takes no arguments, so every instance starts with no pager and no adapter.
     */
    public static DiscoveryFragment newInstance() {
        return new DiscoveryFragment();
    }

    @Override
    protected Class<DiscoveryFragmentViewDelegate> getDelegateClass() {
        return DiscoveryFragmentViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // The adapter starts with null data. convert runs on each bind of a possibly recycled row,
        // so every view state it changes is set again on both branches.
        adapter = new BaseQuickAdapter<DiscoveryBriefInfo, BaseViewHolder>(R.layout.rv_item_discovery, null) {
            @Override
            protected void convert(BaseViewHolder viewHolder, final DiscoveryBriefInfo item) {
                ImageView imageView = viewHolder.getView(R.id.iv_discovery_image);
                // A new transform with a radius of 10 is built on each bind and applied to this
                // entry's image.
                RoundedCornerTransform transform = new RoundedCornerTransform(getActivity(), 10f);
                ImageLoader.loadImageWithTransform(DiscoveryFragment.this, imageView, item.getImgUrl(), transform);

                List<ProductInfo> products = item.getProducts();
                RecyclerView productRecyclerView = viewHolder.getView(R.id.rv_products);
                // A null or empty product list hides the nested row; any other list rebuilds it
                // completely from this entry.
                if (products != null && products.size() > 0) {
                    productRecyclerView.setVisibility(View.VISIBLE);

                    productRecyclerView.setHasFixedSize(true);
                    // The layout manager, orientation and overscroll mode are applied again on
                    // every bind, since this RecyclerView may last have shown another entry.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManagerEx(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    productRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    productRecyclerView.setLayoutManager(linearLayoutManager);
                    productRecyclerView.invalidateItemDecorations();
                    // 移除复用时上次添加的间距装饰，避免重复叠加
                    if (productRecyclerView.getTag() != null && productRecyclerView.getTag() instanceof SpacingItemDecoration) {
                        SpacingItemDecoration tag = (SpacingItemDecoration) productRecyclerView.getTag();
                        productRecyclerView.removeItemDecoration(tag);
                    }
                    SpacingItemDecoration itemDecoration = new SpacingItemDecoration(UiUtils.dp2px(5.0F));
                    productRecyclerView.addItemDecoration(itemDecoration);
                    // Keeping the decoration in the view tag is what lets the check above find it
                    // and remove it on the next bind.
                    productRecyclerView.setTag(itemDecoration);

                    // There is one item per product plus a trailing More item, so 3 products give
                    // 4 items, with the More tile at position 3.
                    ArrayList<com.chad.library.adapter.base.entity.MultiItemEntity> displayItems = new ArrayList<>();
                    for (ProductInfo product : products) {
                        displayItems.add(new ProductSceneAdapter.ProductSceneItem(product));
                    }
                    displayItems.add(new ProductSceneAdapter.MoreProductSceneItem());
                    ProductSceneAdapter productSceneAdapter = new ProductSceneAdapter(displayItems);
                    // The listener is built per bind and captures this row's final item, so the
                    // More tile opens the entry it belongs to.
                    productSceneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                            int viewId = view.getId();
                            // position indexes the nested adapter's data, which includes the
                            // trailing More item, and the instanceof checks below tell the two
                            // kinds apart.
                            com.chad.library.adapter.base.entity.MultiItemEntity displayItem = (com.chad.library.adapter.base.entity.MultiItemEntity) baseAdapter.getData().get(position);
                            if (displayItem instanceof ProductSceneAdapter.ProductSceneItem) {
                                ProductInfo product = ((ProductSceneAdapter.ProductSceneItem) displayItem).getProduct();
                                // Only the image and price views open product detail. Other child
                                // clicks on a product item do nothing.
                                if (viewId == R.id.iv_item_pic
                                        || viewId == R.id.tv_price) {
                                    ProductDetailActivity.start(getActivity(), view, product, 310, product.getProductId());
                                }
                            } else if (displayItem instanceof ProductSceneAdapter.MoreProductSceneItem) {
                                // Unlike openDiscoveryDetail, this call passes no scene position
                                // argument.
                                if (viewId == R.id.ll_more) {
                                    //更多
                                    DiscoveryDetailActivity.start(getActivity(), DiscoveryDetailActivity.class, item);
                                }
                            }
                        }
                    });
                    productRecyclerView.setAdapter(productSceneAdapter);
                } else {
                    productRecyclerView.setVisibility(View.GONE);
                }
            }
        };
        // The delegate receives the adapter before any data arrives, and data reaches it later
        // through onSceneList.
        viewDelegate.setAdapter(adapter);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // A click anywhere on an outer row opens that row's discovery detail.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (baseAdapter, view, position) -> openDiscoveryDetail(baseAdapter, view, position));

        // Pull-to-refresh runs the same load as the first fetch, including the banner step.
        viewDelegate.getRefreshLayout().setOnRefreshListener(() -> loadData());
    }

    /**
     * 打开发现详情界面
     */
    private void openDiscoveryDetail(BaseQuickAdapter baseAdapter, View view, int position) {
        // The cast relies on the outer adapter holding only DiscoveryBriefInfo items, which is all
        // onSceneList puts in it.
        DiscoveryBriefInfo discoveryBriefInfo = (DiscoveryBriefInfo) baseAdapter.getData().get(position);
        DiscoveryDetailActivity.start(getActivity(), DiscoveryDetailActivity.class, discoveryBriefInfo, ScenePositionEnum.SCENE_PAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void fetchData() {
        // The first fetch and later refreshes share one path.
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (viewDelegate == null) {
        } else {
            // Banners are read through DBFlow from the local table, filtered to the SCENE position
            // type, and no network is used for them.
            List<BannerData> bannerDatas = SQLite.select()
                    .from(BannerData.class)
                    .where(BannerData_Table.positionType.eq(BannerPositionTypeEnum.SCENE.getTypeId()))
                    .queryList();
            // With at least one stored banner, the banner header is shown together with the list.
            // Otherwise only the data view is shown.
            if (bannerDatas != null && bannerDatas.size() > 0) {
                viewDelegate.setBanners(bannerDatas);
                viewDelegate.showBannerView(adapter);
            } else {
                viewDelegate.showDataView(adapter);
            }
        }
        // Page 1 with size 20 is always requested, so a refresh replaces the list. The append
        // branch below is reached only if the reply reports another page number.
        String serviceStoreId=SessionManager.getInstance().getCurrentServiceStoreId();
        apiService.getScenes(serviceStoreId
                , 1
                , 20)
                .compose(RxHttpUtil.applyUnitaryTransformer(DiscoveryFragment.this))
                .subscribe(new NormalSubscriber(getContext()) {

                    @Override
                    public void onNextResult(HttpResponse response) {
                        // The cast assumes getScenes always answers with a SceneListResponse.
                        SceneListResponse sceneListResponse = (SceneListResponse) response;
                        onSceneList(sceneListResponse);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Both callbacks check the delegate before touching the refresh indicator,
                        // as in loadData.
                        if (viewDelegate != null) {
                            viewDelegate.showRefreshing();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (viewDelegate != null) {
                            viewDelegate.hideRefreshing();
                        }
                    }

                    public void onSceneList(SceneListResponse sceneListResponse) {
                        // The empty view is installed once, on the first reply, and stays on the
                        // adapter for later empty lists.
                        if (adapter.getEmptyView() == null) {
                            UiUtils.showEmptyView(getActivity(), R.drawable.empty_data, UiUtils.getString(R.string.no_relative_data), adapter);
                        }
                        // An empty or missing list clears the current list; a response with no
                        // pager but with entries leaves it as it is.
                        if (sceneListResponse.getPager() != null && sceneListResponse.getDataList() != null && sceneListResponse.getDataList().size() > 0) {
                            // The pager is stored only when the reply has a pager and at least one
                            // entry.
                            pager = sceneListResponse.getPager();

                            // Page 1 replaces the data and any other page appends to it. Both end
                            // the current load-more state.
                            if (pager.getPageNumber() == 1) {
                                adapter.setNewData(sceneListResponse.getDataList());
                                adapter.loadMoreComplete();
                            } else {
                                adapter.addData((Collection) sceneListResponse.getDataList());
                                adapter.loadMoreComplete();
                            }
                            // When the server reports no next page, load-more is marked as
                            // finished, so no further page is requested.
                            if (!pager.getHasNextPage()) {
                                adapter.loadMoreEnd();
                            }
                        } else if (sceneListResponse.getDataList() == null || sceneListResponse.getDataList().isEmpty()) {
                            adapter.setNewData(new ArrayList<DiscoveryBriefInfo>());
                        }
                    }
                });
    }
}
