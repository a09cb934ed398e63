/*
 * Shows one home tab page, either a store category with its banner, subcategory grid, sort and
 * filter bar and a paged product list, or a fixed product group whose items come with the group.
 * The page is built as a stack of vlayout sub-adapters under one DelegateAdapter. Product rows
 * read the productList field directly, so replacing or extending that list and then notifying
 * productAdapter is all a data load needs to do. Page requests go through requestProducts, which
 * tags each call with a serial number so that only the newest response updates the list and the
 * loading flags. Cart changes, arrival reminders and the bus events all come back in as row
 * refreshes.
 */
package com.prinevo.customer.fragment;

import io.reactivex.Observable;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.bean.Pager;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.AppStatusManager;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.CategoryActivity;
import com.prinevo.customer.activity.LoginActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.ProductDetailActivity;
import com.prinevo.customer.adapter.ProductBrandFilterAdapter;
import com.prinevo.customer.adapter.ProductSpreadTagFilterAdapter;
import com.prinevo.customer.adapter.VirtualLayoutAdapter;
import com.prinevo.customer.adapter.VirtualLayoutAdapter.CommonViewHolder;
import com.prinevo.customer.base.BaseFragmentPresenter;
import com.prinevo.customer.bean.ItemActivity;
import com.prinevo.customer.bean.ProductBrand;
import com.prinevo.customer.bean.ProductBrandWrap;
import com.prinevo.customer.bean.ProductReqParam;
import com.prinevo.customer.bean.basedata.Categories;
import com.prinevo.customer.bean.basedata.SubCategory;
import com.prinevo.customer.bean.bus_event.HomeTabPageRefreshEvent;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.bean.home.BannerData_Table;
import com.prinevo.customer.bean.home.ProductGroup;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.delegate.HomeCategoryPageFragmentViewDelegate;
import com.prinevo.customer.enums.BannerPositionTypeEnum;
import com.prinevo.customer.enums.CategoryPositionEnum;
import com.prinevo.customer.enums.DiscountType;
import com.prinevo.customer.enums.FilterPositionEnum;
import com.prinevo.customer.enums.ProductListStockType;
import com.prinevo.customer.enums.ProductSortType;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.util.AnimationHelper;
import com.prinevo.customer.util.ArriveReminderManager;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.ProductUtils;
import com.prinevo.customer.util.ReservationHelper;
import com.prinevo.customer.util.ServerTimeUtils;
import com.prinevo.customer.util.StatEvents;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.dialog.ProductBatchDescDialogFragment;
import com.prinevo.customer.view.dialog.ProductReserveDescDialogFragment;
import com.prinevo.customer.global.ProductBrandCache;
import com.prinevo.customer.global.ItemActivityManager;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * The fragment delegates view lookups, the drawer, the swipe refresh and the brand and tag lists
 * to HomeCategoryPageFragmentViewDelegate, and keeps the list, paging and filter state itself.
 */
public class HomeCategoryPageFragment extends BaseFragmentPresenter<HomeCategoryPageFragmentViewDelegate> {

    /**
     * KEY_CATEGORY and KEY_PRODUCT_GROUP are used in the arguments bundle. The other keys are used
     * only in the saved instance state.
     */
    private static final String KEY_CATEGORY = "key_category";
    private static final String KEY_PRODUCT_GROUP = "key_product_group";
    private static final String KEY_PRODUCT_LIST = "key_product_list";
    private static final String KEY_LOADING = "key_loading";
    private static final String KEY_LOADING_FAIL = "key_loading_fail";
    private static final String KEY_LOADING_END = "key_loading_end";
    private static final String KEY_PAGER = "key_pager";
    private static final String KEY_IS_FILTER_STATUS = "key_is_filter_status";
    private static final String KEY_BRAND = "key_brand";
    private static final String KEY_TAG = "key_tag";
    private static final String KEY_ONLY_STOCK = "key_only_stock";
    private static final String KEY_SORT_TYPE = "key_sort_type";

    /**
     * Each factory method puts only one of category and productGroup into the arguments, so
     * initViewData reads the other one as null. A non-null category makes this a paged category
     * page, and a non-null productGroup makes it a static group page.
     */
    private Categories category;
    private ProductGroup productGroup;
    /**
     * This is the first stored banner row whose position type is CATEGORY and whose position id is
     * the category id, or null if there is none. It is read once in setupRecyclerView.
     */
    private BannerData banner;
    /**
     * The product adapter's getItemCount and bind code both read this field at call time, so
     * assigning a new list here takes effect on the next notify.
     */
    private ArrayList<ProductInfo> productList;
    /**
     * This flag is true from a request's onStart until its onComplete. While it is set, scroll
     * paging stops and the load-more row shows its spinner.
     */
    private boolean loading = false;
    /**
     * Set when the newest request fails, so the load-more row shows its failure view instead of
     * the end view.
     */
    private boolean loadingFail = false;
    /**
     * Holds the pager's hasNextPage value after each load, and is true for group pages. The
     * load-more row itself checks only loading and loadingFail.
     */
    private boolean loadingEnd = false;
    /**
     * Incremented by every requestProducts call. Each subscriber keeps its own copy and drops
     * results, completion and errors once a newer request has been started.
     */
    private int requestSerial = 0;

    private com.alibaba.android.vlayout.DelegateAdapter layoutAdapter;
    /**
     * This adapter exists only on category pages. The drawer confirm handler notifies it so the
     * filter label shows the new filterStatus.
     */
    private VirtualLayoutAdapter filterAdapter;
    private VirtualLayoutAdapter productAdapter;
    private VirtualLayoutAdapter loadMoreAdapter;

    /**
     * True when a brand or a spread tag other than ALL is applied. It drives the selected state of
     * the filter label.
     */
    private boolean filterStatus;
    /**
     * Holds the code of the chosen brand. A value of 0 means no brand filter, because the cancel
     * button selects 0 and filterStatus only counts values above 0.
     */
    private int brandId;
    private ProductBrandFilterAdapter brandAdapter;
    private ProductSpreadTagFilterAdapter spreadTagAdapter;

    /**
     * Stays null until the first successful product response. fetchData and setUserVisibleHint
     * treat null as "never loaded" and start a first refresh.
     */
    private Pager pager;

    /**
     * Holds the code of the current ProductSortType. The filter row reads it to set its button
     * states and writes it on taps.
     */
    int sortType = ProductSortType.DEFAULT.getCode();
    private ProductSpreadTag spreadTag = ProductSpreadTag.ALL;
    /**
     * Takes effect only on the next request. The stock checkbox changes it without refreshing.
     */
    private ProductListStockType stockType = ProductListStockType.ONLY_STOCK_ABLE;

    @Override
    protected Class<HomeCategoryPageFragmentViewDelegate> getDelegateClass() {
        return HomeCategoryPageFragmentViewDelegate.class;
    }

    /**
     * Builds a paged category page. The Categories object travels in the arguments, so it outlives
     * recreation without being saved again.
     */
    public static HomeCategoryPageFragment newInstanceForCategory(Categories categories) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_CATEGORY, categories);
        HomeCategoryPageFragment fragment = new HomeCategoryPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a static page for a product group. The group's items become the whole list, and no
     * product requests are made.
     */
    public static Fragment newInstanceForProductGroup(ProductGroup productGroup) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_PRODUCT_GROUP, productGroup);
        HomeCategoryPageFragment fragment = new HomeCategoryPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saves the loaded list, the pager, the status flags and every filter choice. The category and
     * group are not saved here because they are restored from the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_PRODUCT_LIST, productList);
        outState.putParcelable(KEY_PAGER, pager);
        outState.putBoolean(KEY_LOADING, loading);
        outState.putBoolean(KEY_LOADING_FAIL, loadingFail);
        outState.putBoolean(KEY_LOADING_END, loadingEnd);
        outState.putBoolean(KEY_IS_FILTER_STATUS, filterStatus);
        outState.putInt(KEY_ONLY_STOCK, stockType.getCode());
        outState.putInt(KEY_BRAND, brandId);
        outState.putInt(KEY_TAG, spreadTag.getCode());
        outState.putInt(KEY_SORT_TYPE, sortType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the list, pager, flags and filters come back from the bundle. A missing
        // list becomes empty so that setupRecyclerView can call size() on it.
        if (null != savedInstanceState) {
            productList = savedInstanceState.getParcelableArrayList(KEY_PRODUCT_LIST);
            if (productList == null) {
                productList = new ArrayList<>();
            }
            pager = savedInstanceState.getParcelable(KEY_PAGER);
            // No request survives recreation, so loading always starts false.
            loading = false;
            loadingFail = savedInstanceState.getBoolean(KEY_LOADING_FAIL, false);
            loadingEnd = savedInstanceState.getBoolean(KEY_LOADING_END, false);
            filterStatus = savedInstanceState.getBoolean(KEY_IS_FILTER_STATUS, false);
            // The enum codes are turned back into constants through getEnum. The defaults match
            // the field initialisers for stock type and tag.
            stockType = ProductListStockType.getEnum(savedInstanceState.getInt(KEY_ONLY_STOCK, ProductListStockType.ONLY_STOCK_ABLE.getCode()));
            brandId = savedInstanceState.getInt(KEY_BRAND, 0);
            spreadTag = ProductSpreadTag.getEnum(savedInstanceState.getInt(KEY_TAG, ProductSpreadTag.ALL.getCode()));
            sortType = savedInstanceState.getInt(KEY_SORT_TYPE, 0);
        }
    }

    /**
     * The list must exist and both arguments must be read before setupRecyclerView. That method
     * decides which sections to add from category and productGroup, and it sizes the product
     * adapter from productList.
     */
    @Override
    protected void initViewData() {
        super.initViewData();

        if (productList == null) {
            productList = new ArrayList<>();
        }

        category = getArguments().getParcelable(KEY_CATEGORY);
        productGroup = getArguments().getParcelable(KEY_PRODUCT_GROUP);

        setupRecyclerView();
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();

        // Pulling down to refresh reloads page 1 on category pages. On group pages it just stops
        // the spinner.
        viewDelegate.getSwipeRefreshLayout().setOnRefreshListener(this::onRefresh);

        // This listener pages in more products as the user nears the bottom of the combined list.
        viewDelegate.<RecyclerView>get(R.id.rv_product).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Nothing is queued while a request is running. The next scroll event after it
                // completes checks again.
                if (loading) return;

                if (null != pager && pager.getHasNextPage()) {
                    VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    // The item count includes every section, such as the banner, grid, divider,
                    // filter bar and footer. For example, with 40 items in total, a last visible
                    // position of 34 or more asks for pager.getPageNumber() + 1. A position of 0
                    // is excluded, so an empty screen does not trigger paging.
                    if (lastVisibleItem > 0 && lastVisibleItem >= totalItemCount - 6) {
                        requestProducts(pager.getPageNumber() + 1);
                    }
                }
            }
        });

        // Applies the filter drawer. It copies the brand choice when the brand list was ever
        // shown, copies the tag choice, closes the drawer and reloads page 1.
        viewDelegate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != brandAdapter) {
                    brandId = brandAdapter.getSelectedCode();
                }
                spreadTag = spreadTagAdapter.getSelectedTag();
                viewDelegate.setDrawerOpen(false);
                // refresh only starts an async request, so filterStatus is computed after it and
                // the filter row is redrawn to show whether any filter is active.
                refresh();

                filterStatus = brandId > 0 || spreadTag != ProductSpreadTag.ALL;
                filterAdapter.notifyDataSetChanged();
            }
        }, R.id.tv_confirm);

        // The stock toggle only updates stockType. The list reloads with it on the next confirm,
        // sort tap or refresh.
        viewDelegate.<CheckBox>get(R.id.cb_switch_stock).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    stockType = ProductListStockType.ONLY_STOCK_ABLE;
                } else {
                    stockType = ProductListStockType.ALL;
                }
            }
        });
        // Cancel resets the drawer's controls to in-stock only, no brand and tag ALL. brandId and
        // spreadTag stay unchanged until confirm copies the selections.
        viewDelegate.<TextView>get(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDelegate.setStockChecked(true);
                if (brandAdapter != null) {
                    brandAdapter.selectBrand(0);
                }
                if (spreadTagAdapter != null) {
                    spreadTagAdapter.selectTag(ProductSpreadTag.ALL);
                }
            }
        });
    }

    private void onRefresh() {
        refresh();
    }

    /**
     * Both bus subscriptions are tied to this fragment through RxRelayBus.toObservable(..., this).
     */
    @Override
    protected void subscribeEvent() {
        super.subscribeEvent();

        // A home tab refresh event reloads page 1 like a pull to refresh. Errors go to ignoreError
        // so they do not reach the RxJava global handler.
        RxRelayBus.toObservable(HomeTabPageRefreshEvent.class, this)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onHomeTabRefresh, HomeCategoryPageFragment::ignoreError);

        // Cart changes are delivered on the main thread because the handler touches the adapter.
        RxRelayBus.toObservable(ShoppingCartChangeEvent.class, this)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onShoppingCartChanged);
    }

    private void onHomeTabRefresh(HomeTabPageRefreshEvent event) throws Exception {
        refresh();
    }

    /**
     * An event with an empty product id redraws every row. Otherwise only the rows showing that
     * product are redrawn.
     */
    private void onShoppingCartChanged(ShoppingCartChangeEvent event) throws Exception {
        // Events can arrive before setupRecyclerView has created the adapter. They are ignored
        // until it exists.
        if (null == productAdapter) return;
        if (TextUtils.isEmpty(event.getProductId())) {
            productAdapter.notifyDataSetChanged();
        } else {
            // 找出变化商品所在位置并只刷新该条目
            Observable.fromIterable(new ArrayList<>(productList))
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .zipWith(Observable.range(0, Integer.MAX_VALUE), (ProductInfo product, Integer pos) -> {
                        // The search runs over a copy of productList, so a page load that replaces
                        // or grows the list cannot disturb it. Each product is paired with its
                        // index, starting at 0, and that index is stored on the product. The
                        // matching products then carry the adapter position that notifyItemChanged
                        // receives on the main thread.
                        product.setPosition(pos);
                        return product;
                    })
                    .filter((ProductInfo product) -> product != null && product.getProductId().equals(event.getProductId()))
                    .flatMap((ProductInfo product) -> Observable.just(product))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((ProductInfo product) -> productAdapter.notifyItemChanged(product.getPosition()),
                            HomeCategoryPageFragment::ignoreError);
        }
    }

    /**
     * On category pages, the brand list and the spread tag list for the filter drawer are prepared
     * here. The first product load happens only if nothing was restored, meaning pager is still
     * null.
     */
    @Override
    protected void fetchData() {
        super.fetchData();

        if (category != null) {
            loadBrands(category.getId());
            setupSpreadTagFilter();
        }

        if (null == pager) {
            refresh();
        }
    }

    /**
     * Lazy first load for category pages in a pager: becoming visible starts page 1 if no page has
     * loaded yet and the app was not force-killed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // 首次懒加载
            if (pager == null && category != null && !AppStatusManager.getInstance().isAppForceKilled()) {
                refresh();
            }
        }
    }

    /**
     * Builds the stacked sections in display order. These are the banner (for a banner or a
     * group), the subcategory grid, the divider and the sticky sort and filter bar (category pages
     * only), the product rows and the load-more footer. The order of adapters in the list is the
     * order on screen.
     */
    private void setupRecyclerView() {
        RecyclerView rvProduct = viewDelegate.get(R.id.rv_product);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        rvProduct.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rvProduct.setRecycledViewPool(viewPool);
        // The recycled pool keeps up to 10 holders for view type 0. The pool is set on the
        // RecyclerView before the adapter.
        viewPool.setMaxRecycledViews(0, 10);

        layoutAdapter = new com.alibaba.android.vlayout.DelegateAdapter(layoutManager, false);
        rvProduct.setAdapter(layoutAdapter);

        List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> adapters = new LinkedList<>();

        // This reads from the local DBFlow table, not the network. querySingle gives the first
        // matching row or null, and null leaves the banner section out unless this is a group
        // page.
        if (category != null) {
            banner = com.raizlabs.android.dbflow.sql.language.SQLite.select()
                    .from(BannerData.class)
                    .where(BannerData_Table.positionType.eq(BannerPositionTypeEnum.CATEGORY.getTypeId()))
                    .and(BannerData_Table.positionId.eq(category.getId()))
                    .querySingle();
        }
        // The banner section is a single full-width cell.
        if (banner != null || productGroup != null) {
            // 频道banner
            com.alibaba.android.vlayout.layout.SingleLayoutHelper delegate = new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
            adapters.add(new VirtualLayoutAdapter(getContext(), delegate, 1) {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createCommonViewHolder(parent, viewType);
                }

                @Override
                public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
                    CommonViewHolder holder = new CommonViewHolder(LayoutInflater.from(getContext())
                            .inflate(R.layout.item_home_category_banner, parent, false));
                    return holder;
                }

                @Override
                public void applyLayoutParams(CommonViewHolder holder, int position) {
                    super.applyLayoutParams(holder, position);

                    // On a group page the group image is shown and has no click action. On a
                    // category page the stored banner image is shown and a tap is passed to
                    // BannerNavigator. Any failure is only printed, so one bad image does not
                    // break the list.
                    try {
                        ImageView ivBanner = holder.itemView.findViewById(R.id.iv_banner);
                        if (productGroup != null) {
                            ImageLoader.loadImageRect(getContext(), ivBanner, productGroup.getImgUrl());
                        } else if (banner != null) {
                            ImageLoader.loadImageRect(getContext(), ivBanner, banner.getImgUrl());
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BannerNavigator.handleBannerClick(getActivity(), banner);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if (category != null) {
            final List<SubCategory> subCategories = category.getSubCategory();
            if (subCategories != null && subCategories.size() > 0) {
                // The grid is trimmed to whole rows of five. For example, 12 subcategories give 10
                // cells, 7 give 5, and 4 give 4, which is a partial single row. Because more than
                // 9 means at least 10 entries, position never goes past the list.
                int itemCount = subCategories.size();
                if (itemCount > 9) itemCount = 10;
                else if (itemCount > 5) itemCount = 5;
                else itemCount = subCategories.size();

                // Five columns per row, so 10 cells fill two rows and 5 cells fill one.
                com.alibaba.android.vlayout.layout.GridLayoutHelper gridLayouter = new com.alibaba.android.vlayout.layout.GridLayoutHelper(5);
                adapters.add(new VirtualLayoutAdapter(getContext(), gridLayouter, itemCount,
                        new VirtualLayoutManager.LayoutParams(-1, -1)) {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return createCommonViewHolder(parent, viewType);
                    }

                    @Override
                    public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
                        CommonViewHolder holder = new CommonViewHolder(LayoutInflater.from(getContext())
                                .inflate(R.layout.item_home_category, parent, false));
                        return holder;
                    }

                    @Override
                    public void applyLayoutParams(CommonViewHolder holder, int position) {
                        super.applyLayoutParams(holder, position);
                        TextView tvSubCategoryName = holder.itemView.findViewById(R.id.tv_subcategory_name);

                        if (position < 5) {
                            // The first five cells drop their bottom padding when getItemCount() is at least
                            // 10, so the two rows sit closer together.
                            if (getItemCount() >= 10) {
                                holder.itemView.setPadding(UiUtils.dp2px(5f), UiUtils.dp2px(10f), UiUtils.dp2px(5f), 0);
                            } else {
                                holder.itemView.setPadding(UiUtils.dp2px(5f), UiUtils.dp2px(10f), UiUtils.dp2px(5f), UiUtils.dp2px(10f));
                            }
                        } else {
                            holder.itemView.setPadding(UiUtils.dp2px(5f), UiUtils.dp2px(10f), UiUtils.dp2px(5f), UiUtils.dp2px(10f));
                        }
                        // The subcategory at this position matches the cell, because the cell
                        // count never exceeds the list size.
                        final SubCategory subCategory = subCategories.get(position);
                        ImageView ivSubCategoryIcon = holder.itemView.findViewById(R.id.iv_subcategory_icon);
                        tvSubCategoryName.setText(subCategory.getName());
                        // 更新图标地址
                        String iconUrl = subCategory.getImgUrl();
                        // The two string literals differ, so this condition holds and every icon
                        // URL has /icon/ replaced by /iconv3/ before loading.
                        if (!"YingYongBao".equals("staging")) {
                            iconUrl = iconUrl.replace("/icon/", "/iconv3/");
                        }
                        ImageLoader.loadImageSquare(getActivity(), ivSubCategoryIcon, iconUrl);
                        // A tap opens CategoryActivity for the subcategory id and records the
                        // click with its id and name.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CategoryActivity.start(getContext(), CategoryActivity.class
                                        , subCategory.getId());
                                StatEvents.trackCategoryClick(CategoryPositionEnum.HOME, subCategory.getId()
                                        , subCategory.getName());
                            }
                        });
                    }
                });
            }
        }
        if (category != null) {
            // 分割线
            com.alibaba.android.vlayout.layout.SingleLayoutHelper delegate = new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
            // This is a one-cell divider that sits between the grid and the filter bar.
            adapters.add(new VirtualLayoutAdapter(getContext(), delegate, 1) {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createCommonViewHolder(parent, viewType);
                }

                @Override
                public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
                    CommonViewHolder holder = new CommonViewHolder(LayoutInflater.from(getContext())
                            .inflate(R.layout.item_divider, parent, false));
                    return holder;
                }

                @Override
                public void applyLayoutParams(CommonViewHolder holder, int position) {
                    super.applyLayoutParams(holder, position);
                }
            });
            // 筛选条件
            com.alibaba.android.vlayout.layout.StickyLayoutHelper stickyLayoutHelper = new com.alibaba.android.vlayout.layout.StickyLayoutHelper();
            // The sort and filter bar uses StickyLayoutHelper, so it stays pinned at the top while
            // the products scroll. The row is rebound on every notify, which reapplies the state
            // from sortType and filterStatus.
            filterAdapter = new VirtualLayoutAdapter(getContext(), stickyLayoutHelper, 1) {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createCommonViewHolder(parent, viewType);
                }

                @Override
                public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
                    return new CommonViewHolder(LayoutInflater.from(getContext())
                            .inflate(R.layout.item_home_category_filter, parent, false));
                }

                @Override
                public void applyLayoutParams(CommonViewHolder holder, int position) {
                    super.applyLayoutParams(holder, position);

                    final TextView rbDefault = holder.findView(R.id.rb_default);
                    final CheckBox rbMoney = holder.findView(R.id.rb_money);
                    final CheckBox rbDiscount = holder.findView(R.id.rb_discount);
                    final TextView tvFilter = holder.findView(R.id.tv_filter);
                    final View llFilter = holder.findView(R.id.ll_filter);

                    // Marks the filter label as selected while any brand or tag filter is active.
                    tvFilter.setSelected(filterStatus);

                    // The price and discount buttons carry direction in two states. Selected means
                    // ascending, and checked means descending. For example, PRICE_DOWN binds as
                    // rbMoney checked.
                    if (sortType == ProductSortType.DEFAULT.getCode()) {
                        rbDefault.setSelected(true);
                    } else if (sortType == ProductSortType.PRICE_UP.getCode()) {
                        rbMoney.setSelected(true);
                    } else if (sortType == ProductSortType.PRICE_DOWN.getCode()) {
                        rbMoney.setChecked(true);
                    } else if (sortType == ProductSortType.DISCOUNT_RATE_UP.getCode()) {
                        rbDiscount.setSelected(true);
                    } else if (sortType == ProductSortType.DISCOUNT_RATE_DOWN.getCode()) {
                        rbDiscount.setChecked(true);
                    }

                    // One listener serves all four controls and branches on the view id.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final int viewId = v.getId();
                            if (viewId == R.id.rb_default) {
                                // Tapping Default again does nothing, so no reload happens.
                                if (sortType == ProductSortType.DEFAULT.getCode()) return;
                                sortType = ProductSortType.DEFAULT.getCode();
                                rbDefault.setSelected(true);
                                rbMoney.setChecked(false);
                                rbMoney.setSelected(false);
                                rbDiscount.setChecked(false);
                                rbDiscount.setSelected(false);
                            } else if (viewId == R.id.rb_money) {
                                // Repeated taps on price alternate the order. If the order is
                                // PRICE_UP, a tap gives PRICE_DOWN. From any other state,
                                // including PRICE_DOWN, a tap gives PRICE_UP. The other buttons
                                // are cleared.
                                if (sortType == ProductSortType.PRICE_UP.getCode()) {
                                    sortType = ProductSortType.PRICE_DOWN.getCode();
                                    rbMoney.setSelected(false);
                                    rbMoney.setChecked(true);
                                } else {
                                    sortType = ProductSortType.PRICE_UP.getCode();
                                    rbMoney.setSelected(true);
                                    rbMoney.setChecked(false);
                                }
                                rbDefault.setSelected(false);
                                rbDiscount.setSelected(false);
                                rbDiscount.setChecked(false);
                            } else if (viewId == R.id.rb_discount) {
                                // Discount taps alternate the same way between DISCOUNT_RATE_UP
                                // and DISCOUNT_RATE_DOWN, starting with UP.
                                if (sortType == ProductSortType.DISCOUNT_RATE_UP.getCode()) {
                                    sortType = ProductSortType.DISCOUNT_RATE_DOWN.getCode();
                                    rbDiscount.setSelected(false);
                                    rbDiscount.setChecked(true);
                                } else {
                                    sortType = ProductSortType.DISCOUNT_RATE_UP.getCode();
                                    rbDiscount.setSelected(true);
                                    rbDiscount.setChecked(false);
                                }
                                rbDefault.setSelected(false);
                                rbMoney.setSelected(false);
                                rbMoney.setChecked(false);
                            } else if (viewId == R.id.ll_filter) {
                                viewDelegate.setDrawerOpen(true);
                            }
                            // Only sort changes are tracked and reload page 1. Opening the drawer
                            // does neither.
                            if (viewId != R.id.ll_filter) {
                                ProductSortType type = ProductSortType.getEnum(sortType);
                                StatEvents.trackSortFilterClick(
                                        FilterPositionEnum.HOME_CATEGORY_PAGE, type);
                                // 刷新产品列表
                                refresh();
                            }
                        }
                    };
                    rbDefault.setOnClickListener(listener);
                    rbMoney.setOnClickListener(listener);
                    rbDiscount.setOnClickListener(listener);
                    llFilter.setOnClickListener(listener);
                }
            };
            adapters.add(filterAdapter);
        }
        // 商品间的分割线
        com.alibaba.android.vlayout.layout.LinearLayoutHelper devider = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        // The product rows use a linear layout with a 0.5dp divider between rows.
        devider.setDividerHeight(UiUtils.dp2px(0.5f));
        // 商品列表是动态变化的
        if (productGroup != null) {
            // A group page takes a copy of the group's items as its whole list and marks loading
            // as ended, since refresh never requests pages for it.
            productList = new ArrayList<>(productGroup.getItems());
            loadingEnd = true;
        }
        // The count passed here is only the initial size. The getItemCount override below makes
        // the adapter follow the current productList.
        productAdapter = new VirtualLayoutAdapter(getContext(), devider, productList.size()) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createCommonViewHolder(parent, viewType);
            }

            @Override
            public void applyLayoutParams(CommonViewHolder holder, int position) {
                super.applyLayoutParams(holder, position);

                // Position indexes productList directly, because this adapter holds only product
                // rows.
                final ProductInfo product = productList.get(position);

                // Binding is split by concern: image, text, cart and reminder buttons, activity
                // tag and finally the click handlers, which capture this product and position.
                bindProductImage(holder, product);
                bindProductText(holder, product);
                bindProductButtons(holder, product);
                bindActivityTag(holder, product);
                bindItemClickListeners(holder, product, position);
            }

            @Override
            public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
                CommonViewHolder holder = new CommonViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.rv_item_product, parent, false));
                return holder;
            }

            @Override
            public int getItemCount() {
                return productList.size();
            }
        };
        adapters.add(productAdapter);

        // The footer is one fixed-height cell, 70dp tall, with extra top and bottom margin.
        com.alibaba.android.vlayout.layout.SingleLayoutHelper loadMoreViewDelegate = new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
        loadMoreViewDelegate.setMarginBottom(UiUtils.dp2px(30));
        loadMoreViewDelegate.setMarginTop(UiUtils.dp2px(20));
        // 添加加载更多转圈View
        loadMoreAdapter = new VirtualLayoutAdapter(
                getContext(),
                loadMoreViewDelegate, 1,
                new VirtualLayoutManager.LayoutParams(-1, UiUtils.dp2px(70))) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createCommonViewHolder(parent, viewType);
            }

            @Override
            public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
                CommonViewHolder holder = new CommonViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.view_home_loading_view, parent, false));
                return holder;
            }

            @Override
            public void applyLayoutParams(CommonViewHolder holder, int position) {
                super.applyLayoutParams(holder, position);

                LinearLayout loadingView = holder.itemView.findViewById(R.id.load_more_loading_view);
                FrameLayout failView = holder.itemView.findViewById(R.id.load_more_load_fail_view);
                FrameLayout endView = holder.itemView.findViewById(R.id.load_more_load_end_view);

                // Loading takes priority over failure, and failure over the end view. For example,
                // a newer request's onStart clears loadingFail and shows the spinner again.
                if (loading) {
                    loadingView.setVisibility(View.VISIBLE);
                    failView.setVisibility(View.GONE);
                    endView.setVisibility(View.GONE);
                } else if (loadingFail) {
                    loadingView.setVisibility(View.GONE);
                    failView.setVisibility(View.VISIBLE);
                    endView.setVisibility(View.GONE);
                } else {
                    loadingView.setVisibility(View.GONE);
                    failView.setVisibility(View.GONE);
                    endView.setVisibility(View.VISIBLE);
                }
            }
        };
        adapters.add(loadMoreAdapter);

        // Setting all sub-adapters at once fixes the section order for the lifetime of the view.
        layoutAdapter.setAdapters(adapters);
    }

    /**
     * The listeners capture the bound product and position. A rebind after the list changes
     * installs fresh ones.
     */
    private void bindItemClickListeners(CommonViewHolder holder, ProductInfo product, int position) {
        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final View imageView = holder.findView(R.id.iv_item_pic);
                // The tag sent to the detail screen is the category name, or the group name on a
                // group page, or empty if neither exists.
                String tag = "";
                if (category != null) {
                    tag = category.getName();
                } else if (productGroup != null) {
                    tag = productGroup.getName();
                }
                ProductDetailActivity.start(getActivity(), imageView, product
                        , getRequestCode(), tag, true);
            }
        });

        // One listener handles the remark link, the reminder or reserve button and the plus and
        // minus buttons. It branches first on the remark link, then on stock, then on the view id.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark link opens the batch dialog for multi-batch products and the reserve
                // and remark dialog for all others.
                if (v.getId() == R.id.tv_desc) {
                    if (product.isMultiBatch()) {
                        // 批次商品
                        ProductBatchDescDialogFragment.showFromFragmentForProduct(HomeCategoryPageFragment.this, product);
                    } else {
                        ProductReserveDescDialogFragment.show(HomeCategoryPageFragment.this, product);
                    }
                } else if (!product.isPositiveStock()) {
                    // For an out-of-stock product only the reminder button acts. It toggles the
                    // arrival reminder based on the product's current reminder state.
                    if (v.getId() == R.id.tv_reminder) {
                        if (product.isArriveReminder()) {
                            unsubscribeArriveReminder(product, position);
                        } else {
                            subscribeArriveReminder(product, position);
                        }
                    }
                } else {
                    // For an in-stock product, tv_reminder is the reserve-now button, which
                    // bindCartCount shows for reserve products with nothing in the cart.
                    if (v.getId() == R.id.tv_reminder) {

                        // The cart manager is asked whether the product can be added before
                        // anything else happens. This branch passes 0 as the last argument.
                        if (!ShoppingCartManager.getInstance().canAddProduct(getActivity(), product, 0)) {
                            return;
                        }

                        List<String> orderRemarks = product.getOrderRemarks();

                        // Products that need a choice first go to a dialog. Multi-batch products
                        // open the batch dialog, and products with order remarks or a reservation
                        // open the reserve dialog. Only plain products are added directly.
                        if (product.isMultiBatch()) {
                            // 批次商品
                            ProductBatchDescDialogFragment.showFromFragmentForProduct(HomeCategoryPageFragment.this, product);
                        } else if (orderRemarks != null && orderRemarks.size() > 0 || product.isReserve()) {
                            ProductReserveDescDialogFragment.show(HomeCategoryPageFragment.this, product, position);
                        } else {
                            // animateAddProduct also passes true for needAddCart, so its animation
                            // end calls addProductAsync in addition to the addProduct call below.
                            animateAddProduct(product, position, v);
                            playAddToCartAnimation(position, v);
                            ShoppingCartManager.getInstance().addProduct(getActivity(), product, getRequestCode(), getCategoryId());
                        }
                    } else if (v.getId() == R.id.iv_remove) {
                        // With a count of exactly 1, the exit animation runs and the count is
                        // decreased when it ends. For larger counts the count is decreased at
                        // once, and the cart change event redraws the row.
                        if (product.isMultiBatch()) {
                            // 批次商品
                            ProductBatchDescDialogFragment.showFromFragmentForProduct(HomeCategoryPageFragment.this, product);
                        } else {
                            // 当前商品个数为1时，需要播放动画再删除
                            if (ShoppingCartManager.getInstance().getProductCount(product.getProductId()) == 1) {
                                animateRemoveProduct(product, position, v);
                            } else {
                                ShoppingCartManager.getInstance().decreaseProductCount(product.getProductId());
                            }
                        }
                    } else if (v.getId() == R.id.iv_add) {
                        // Because && binds tighter than ||, a reserve product always opens the
                        // reserve dialog here, whatever its count. A non-reserve product opens it
                        // only when it has no cart entry yet and has order remarks.
                        if (product.isMultiBatch()) {
                            // 批次商品
                            ProductBatchDescDialogFragment.showFromFragmentForProduct(HomeCategoryPageFragment.this, product);
                        } else if (ShoppingCartManager.getInstance().getProductCount(product.getProductId()) == 0
                                && product.getOrderRemarks() != null && product.getOrderRemarks().size() > 0 || product.isReserve()) {
                            ProductReserveDescDialogFragment.show(HomeCategoryPageFragment.this, product, position);
                        } else if (ShoppingCartManager.getInstance().getProductCount(product.getProductId()) == 0) {
                            // The first unit of a plain product runs the enter animation, which
                            // adds to the cart when it ends. This check passes 1.
                            if (ShoppingCartManager.getInstance().canAddProduct(getActivity(), product, 1)) {
                                animateAddProduct(product, position, v);
                                playAddToCartAnimation(position, v);
                            }
                        } else {
                            // Further units are added straight away with the fly-to-cart
                            // animation. This check passes -1.
                            if (ShoppingCartManager.getInstance().canAddProduct(getActivity(), product, -1)) {
                                playAddToCartAnimation(position, v);
                                ShoppingCartManager.getInstance().addProductAsync(getActivity(), product);
                            }
                        }
                    }
                }
            }
        };
        holder.findView(R.id.tv_desc).setOnClickListener(listener);
        holder.findView(R.id.tv_reminder).setOnClickListener(listener);
        holder.findView(R.id.iv_remove).setOnClickListener(listener);
        holder.findView(R.id.iv_add).setOnClickListener(listener);
    }

    /**
     * This is only valid on category pages. It is reached from the direct add path, where category
     * is expected to be set.
     */
    private String getCategoryId() {
        return category.getId();
    }

    /**
     * 立即删除商品
     */
    public void animateRemoveProduct(final ProductInfo product, final int position, View v) {
        animateRemoveProductWithFlag(product, position, true, v);
    }

    /**
     * With position -1 nothing happens. The minus, count and plus views are found as siblings of
     * the tapped view, so they must share its parent. The count is hidden at once, plus is
     * disabled during the exit animation, and the end callback decreases the cart count if
     * needRemoveCart is true, re-enables plus and hides minus.
     */
    public void animateRemoveProductWithFlag(final ProductInfo product, final int position, final boolean needRemoveCart, View v) {
        if (position > -1) {
            final View removeView = ((ViewGroup) v.getParent()).findViewById(R.id.iv_remove);
            final View countView = ((ViewGroup) v.getParent()).findViewById(R.id.tv_num);
            final View addView = ((ViewGroup) v.getParent()).findViewById(R.id.iv_add);

            if (countView != null) {
                countView.setVisibility(View.INVISIBLE);
            }

            if (removeView != null) {
                if (null != addView) {
                    addView.setEnabled(false);
                }
                Animation animation = AnimationHelper.createExitAnimationSet();
                animation.setAnimationListener(new AnimationHelper.EmptyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (needRemoveCart && product != null) {
                            ShoppingCartManager.getInstance().decreaseProductCount(product.getProductId());
                        }
                        if (null != addView) {
                            addView.setEnabled(true);
                        }
                        if (removeView != null) {
                            removeView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                removeView.startAnimation(animation);
            }
        }
    }

    /**
     * 立即添加商品
     */
    public void animateAddProduct(ProductInfo product, int position, View v) {
        animateAddProductWithFlag(product, position, true, v);
    }

    /**
     * 添加商品，动画播放完毕后需要判断needAddCart，如果是true需要关联购物车，如果是false只是动画效果
     */
    public void animateAddProductWithFlag(final ProductInfo product, final int position, final boolean needAddCart, View v) {
        // The plus view is rotated and minus is shown before its enter animation starts. Plus
        // stays disabled until the end callback, which prevents a second tap from starting another
        // add mid-animation.
        if (position > -1) {
            final View removeView = ((ViewGroup) v.getParent()).findViewById(R.id.iv_remove);
            final TextView countView = ((ViewGroup) v.getParent()).findViewById(R.id.tv_num);
            final View addView = ((ViewGroup) v.getParent()).findViewById(R.id.iv_add);

            if (null != addView) {
                AnimationHelper.rotateMinus90(addView);
            }

            if (removeView != null) {
                removeView.setVisibility(View.VISIBLE);
                if (null != addView) {
                    addView.setEnabled(false);
                }
                Animation animation = AnimationHelper.createEnterAnimationSet();
                animation.setAnimationListener(new AnimationHelper.EmptyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // With needAddCart true the cart add happens only here, after the
                        // animation. The count is then set to 1, since this path is only used for
                        // a first unit.
                        if (needAddCart && product != null) {
                            ShoppingCartManager.getInstance().addProductAsync(getActivity(), product);
                        }
                        if (countView != null) {
                            countView.setText("1");
                            countView.setVisibility(View.VISIBLE);
                        }
                        if (null != addView) {
                            addView.setEnabled(true);
                        }
                        removeView.setVisibility(View.VISIBLE);
                    }
                });
                removeView.startAnimation(animation);
            }
        }
    }

    /**
     * 播放加入购物车的动画
     */
    public void playAddToCartAnimation(int position, View v) {
        // The ball animation needs the cart icon of MainPresenterActivity, so it is skipped under
        // any other host.
        if (position > -1) {
            Activity activity = getActivity();
            if (activity instanceof MainPresenterActivity) {
                MainPresenterActivity mac = (MainPresenterActivity) activity;
                AnimationHelper.flyBallToTarget(getActivity(), v, mac.getCartIcon());
            }
        }
    }

    /**
     * Logged-out users are sent to login instead. On success, the response's errMsg value is
     * stored as the reminder id and the row is redrawn to show the reminded state.
     */
    private void subscribeArriveReminder(final ProductInfo product, int position) {
        if (!SessionManager.getInstance().isLoggedIn()) {
            LoginActivity.start(getActivity(), LoginActivity.class);
        } else {
            String serviceStoreId = SessionManager.getInstance().getPlace().getServiceStoreId();
            apiService.addArrivalReminder(serviceStoreId, product.getStoreProductId())
                    .compose(RxHttpUtil.<HttpResponse>applyUnitaryTransformer(this))
                    .subscribe(new ProgressSubscriber<HttpResponse>(getActivity()) {

                        @Override
                        public void onNextResult(HttpResponse httpResponse) {
                            String id = httpResponse.getErrMsg();
                            ArriveReminderManager.getInstance().addReminder(product, id);
                            notifyProductChanged(position);
                        }
                    });
        }
    }

    /**
     * This is a no-op before setupRecyclerView has run.
     */
    protected void notifyProductChanged(int position) {
        if (productAdapter != null) {
            productAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Removes the reminder by the id stored when it was added. The row notify is posted before the
     * local reminder is removed, and both run on the same thread before the rebind happens.
     */
    private void unsubscribeArriveReminder(final ProductInfo product, int position) {
        if (!SessionManager.getInstance().isLoggedIn()) {
            LoginActivity.start(getActivity(), LoginActivity.class);
        } else {
            apiService.updateArrivalReminder(product.getArriveReminderId())
                    .compose(RxHttpUtil.<HttpResponse>applyUnitaryTransformer(this))
                    .subscribe(new ProgressSubscriber<HttpResponse>(getActivity()) {

                        @Override
                        public void onNextResult(HttpResponse httpResponse) {
                            notifyProductChanged(position);
                            ArriveReminderManager.getInstance().removeReminder(product);
                        }
                    });
        }
    }

    private void bindProductImage(CommonViewHolder holder, ProductInfo product) {
        final ImageView imageView = holder.findView(R.id.iv_item_pic);
        final ImageView ivProductType = holder.findView(R.id.iv_product_type);
        String src = product.getMainImage();
        ImageLoader.loadImage(getContext(), imageView, src);
        // The corner badge comes from the product's spread tag code, mapped through
        // ProductSpreadTag.getEnum.
        int spreadTagCode = ProductUtils.getSpreadTagCode(product);
        ProductSpreadTag productSpreadTag = ProductSpreadTag.getEnum(spreadTagCode);
        UiUtils.applySpreadTag(productSpreadTag, ivProductType);
    }

    private void bindProductText(CommonViewHolder holder, ProductInfo product) {
        holder.setText(R.id.tv_name, product.getName())
                .setText(R.id.tv_price, ProductUtils.getPriceText(product));
        TextView tvMarketPrice = holder.findView(R.id.tv_market_price);

        // The struck market price is hidden for multi-batch products. For others it shows only
        // when the selling price is lower. For example, a price of 80 with a market price of 100
        // shows the market price, while 100 and 100 hide it.
        if (product.isMultiBatch()) {
            tvMarketPrice.setVisibility(View.GONE);
        } else {
            if (product.getPrice() < product.getMarketPrice()) {
                tvMarketPrice.setVisibility(View.VISIBLE);
                tvMarketPrice.setText(UiUtils.formatPrice((long) product.getMarketPrice()));
            } else {
                tvMarketPrice.setVisibility(View.GONE);
            }
        }

        // 设置产品详情
        TextView tvProductDetail = holder.findView(R.id.tv_detail);
        String productDetail = product.getSubTitle();
        // The color and text are reset on every bind because holders are recycled. An empty
        // subtitle becomes two spaces rather than an empty string.
        tvProductDetail.setTextColor(UiUtils.colorGray);
        if (!TextUtils.isEmpty(productDetail)) {
            tvProductDetail.setText(productDetail);
        } else {
            tvProductDetail.setText("  ");
        }

        // 如果商品有货并且可预约，允许文案覆盖原商品文案
        if (product.isPositiveStock() && product.isReserve()) {
            // For in-stock reserve products, the reservation hint replaces the subtitle in the
            // accent color. A null hint clears the line back to the gray placeholder.
            String reserveDetail = ReservationHelper.getReserveHint(product.getReservationRule(), false);
            if (null != reserveDetail) {
                tvProductDetail.setTextColor(UiUtils.colorAccent);
                tvProductDetail.setText(reserveDetail);
            } else {
                tvProductDetail.setTextColor(UiUtils.colorGray);
                tvProductDetail.setText("  ");
            }
        }

        // 设置单位
        TextView tvUnit = holder.findView(R.id.tv_unit);
        // INVISIBLE keeps the unit's space in the layout when there is no spec.
        if (!TextUtils.isEmpty(product.getSpec())) {
            tvUnit.setText(product.getSpec().trim());
            tvUnit.setVisibility(View.VISIBLE);
        } else {
            // 特殊情况，隐藏View但占位展示
            tvUnit.setVisibility(View.INVISIBLE);
        }

        // 设置自定义标签
        TextView tvCustomTag = holder.findView(R.id.tv_custom_tag);
        String customTagText = product.getCustomTagText();
        String customTagBackgroundColor = product.getCustomTagBackgroundColor();
        // White is the default and doubles as the "no color" marker. It stays white when the color
        // is empty or fails to parse, and the tag is then hidden. An explicit white color hides
        // the tag as well.
        int colorInt = 0xFFFFFFFF;
        try {
            if (!TextUtils.isEmpty(customTagBackgroundColor)) {
                colorInt = Color.parseColor(customTagBackgroundColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 判断自定义标签，三个条件有一个条件不通过，都不显示
        if (product.isCustomTagIsEnabled() // 是否有效
                && !TextUtils.isEmpty(customTagText) // 标签文本不为空
                && colorInt != 0xFFFFFFFF) { // 颜色不为白色
            // The tag background must be a GradientDrawable. Its stroke and the text take the
            // parsed color, with a 1dp border.
            tvCustomTag.setVisibility(View.VISIBLE);
            tvCustomTag.setText(customTagText);
            ((GradientDrawable) tvCustomTag.getBackground()).setStroke(UiUtils.dp2px(1f), colorInt);
            tvCustomTag.setTextColor(colorInt);
        } else {
            tvCustomTag.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定活动标签
     */
    private void bindActivityTag(CommonViewHolder holder, ProductInfo product) {
        List<String> activityIds = product.getActivityIds();
        // Both labels are hidden first so a recycled row never keeps an earlier product's
        // activity.
        holder.setVisible(R.id.tv_activity, false);
        holder.setVisible(R.id.tv_activity_type, false);
        if (activityIds != null && activityIds.size() > 0) {
            ItemActivity activity = ItemActivityManager.getInstance().findValidActivity(activityIds);
            // Only an activity that findValidActivity returns and isActive accepts gets shown. Its
            // description always shows, and a type label is added for two groups of discount
            // types.
            if (ItemActivityManager.isActive(activity)) {
                holder.setVisible(R.id.tv_activity, true);
                holder.setVisible(R.id.tv_activity_type, true);
                holder.setText(R.id.tv_activity, activity.getActivityDesc());
                TextView tvActivityType = holder.findView(R.id.tv_activity_type);
                int activityType = activity.getDiscountType();
                // 满减活动
                if (activityType == DiscountType.ABSOLUTE.getType()
                        || activityType == DiscountType.EACH_GIFT_MONEY.getType()) {
                    tvActivityType.setText("满减");
                }
                // 活动送赠品
                else if (activityType == DiscountType.EACH_GIFT_PRODUCT.getType()
                        || activityType == DiscountType.GIFT_PRODUCT.getType()) {
                    tvActivityType.setText("买赠");
                } else {
                    // Any other discount type keeps the description but hides the type label.
                    holder.setVisible(R.id.tv_activity_type, false);
                }
            }
        }
    }

    private void bindProductButtons(CommonViewHolder holder, ProductInfo product) {
        // The reminder state is refreshed from ArriveReminderManager first so that
        // isArriveReminder below is current.
        ArriveReminderManager.getInstance().refreshReminderState(product);

        TextView tvReminder = holder.findView(R.id.tv_reminder);
        ImageView ivAdd = holder.findView(R.id.iv_add);
        // The plus button's selected state is reset here because holders are recycled.
        // bindCartCount may clear it again.
        ivAdd.setSelected(true);
        TextView tvNum = holder.findView(R.id.tv_num);
        ImageView ivRemove = holder.findView(R.id.iv_remove);
        TextView tvProductBackup = holder.findView(R.id.tv_product_backup);
        TextView tvDesc = holder.findView(R.id.tv_desc);

        // Out-of-stock rows show only the backup label and a 65dp reminder button. In-stock rows
        // hide the backup label, and reserve products swap in the reserve-styled buttons and a
        // 45dp reserve-now button.
        if (!product.isPositiveStock()) {
            // 商品到货提醒
            tvProductBackup.setVisibility(View.VISIBLE);
            tvReminder.setVisibility(View.VISIBLE);
            ivRemove.setVisibility(View.INVISIBLE);
            tvNum.setVisibility(View.INVISIBLE);
            ivAdd.setVisibility(View.INVISIBLE);
            tvReminder.setWidth(UiUtils.dp2px(65));
            bindReminderButton(tvReminder, product.isArriveReminder());
        } else {
            tvProductBackup.setVisibility(View.GONE);
            if (product.isReserve()) {
                tvReminder.setWidth(UiUtils.dp2px(45));
                tvReminder.setVisibility(View.VISIBLE);
                tvReminder.setText(R.string.reserve_now);
                tvReminder.setTextColor(UiUtils.colorWhite);
                tvReminder.setBackgroundResource(R.drawable.half_round_rec_46a2df_stroke_46a2df_bg);

                ivAdd.setImageResource(R.drawable.selector_add_reserver);
                ivRemove.setImageResource(R.drawable.sub_able_reserver);
            } else {
                tvReminder.setVisibility(View.GONE);
                ivAdd.setImageResource(R.drawable.selector_add);
                ivRemove.setImageResource(R.drawable.sub_able);
            }
            // The visibility of the reminder, plus, minus and count views is finally set by
            // bindCartCount according to the cart count.
            bindCartCount(product, holder);
        }
        bindRemarkText(tvDesc, product);
    }

    /**
     * The reminder button has two states: already reminded, with a gray background, and not yet
     * reminded, with a yellow background.
     */
    private void bindReminderButton(TextView tvReminder, boolean alreadyReminder) {
        if (alreadyReminder) {
            tvReminder.setText(UiUtils.getString(R.string.remind_already));
            tvReminder.setBackgroundResource(R.drawable.half_round_rec_cccccc_stroke_cccccc_bg);
            tvReminder.setTextColor(UiUtils.colorWhite);
        } else {
            tvReminder.setText(UiUtils.getString(R.string.backup_product));
            tvReminder.setBackgroundResource(R.drawable.half_round_rec_f4c41e_stroke_f4c41e_bg);
            tvReminder.setTextColor(UiUtils.colorWhite);
        }
    }

    /**
     * The visibility of the cart controls depends on the count the cart manager holds for this
     * product.
     */
    private void bindCartCount(ProductInfo product, CommonViewHolder holder) {

        TextView tvReminder = holder.findView(R.id.tv_reminder);
        ImageView ivAdd = holder.findView(R.id.iv_add);
        ImageView ivRemove = holder.findView(R.id.iv_remove);
        TextView tvNum = holder.findView(R.id.tv_num);

        int count = ShoppingCartManager.getInstance().getProductCount(product.getProductId());

        // With nothing in the cart, a reserve product shows its reserve-now button in place of
        // plus, and other products show only plus.
        if (count == 0) {
            if (product.isReserve()) {
                tvReminder.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.INVISIBLE);
            } else {
                tvReminder.setVisibility(View.INVISIBLE);
                ivAdd.setVisibility(View.VISIBLE);
            }
            ivRemove.setVisibility(View.INVISIBLE);
            tvNum.setVisibility(View.INVISIBLE);
        } else {
            tvReminder.setVisibility(View.INVISIBLE);
            ivRemove.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.VISIBLE);
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(String.valueOf(count));

            // With items in the cart, plus looks disabled (unselected) for novice-exclusive
            // products. For other non-batch products it looks disabled once the count reaches the
            // addable stock. For example, an addable stock of 3 and a count of 3 leaves plus
            // unselected. Multi-batch products always keep plus selected.
            if (product.isNoviceExclusive()) {
                ivAdd.setSelected(false);
            } else {
                boolean isAddableStock = true;
                if (product.isMultiBatch()) {
                    isAddableStock = true;
                } else {
                    isAddableStock = count < product.getAddableStockQuantity();
                }
                if (isAddableStock) {
                    ivAdd.setSelected(true);
                } else {
                    ivAdd.setSelected(false);
                }
            }
        }
    }

    /**
     * The remark link shows only for in-stock, non-batch products that are in the cart and define
     * order remarks. The link text is the remark saved in the cart, or the default label when none
     * is saved.
     */
    private void bindRemarkText(TextView tvDesc, ProductInfo product) {
        if (!product.isPositiveStock()) {
            tvDesc.setVisibility(View.GONE);
            return;
        }
        if (product.isMultiBatch()) {
            tvDesc.setVisibility(View.GONE);
            return;
        }
        int count = ShoppingCartManager.getInstance().getProductCount(product.getProductId());
        if (count == 0) {
            tvDesc.setVisibility(View.GONE);
        } else {
            String remark = ShoppingCartManager.getInstance().getProductDesc(product.getProductId());
            List<String> productRemarks = product.getOrderRemarks();
            if (productRemarks != null && productRemarks.size() > 0) {
                tvDesc.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(remark)) {
                    tvDesc.setText(remark);
                } else {
                    tvDesc.setText(R.string.product_desc);
                }
            } else {
                tvDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Brands come from ProductBrandCache when it already holds an entry for this store and
     * category, and otherwise from the API. An empty category id shows nothing.
     */
    private void loadBrands(final String categoryId) {
        // 显示筛选品牌
        final String storeId = SessionManager.getInstance().getPlaceServiceStoreId();
        if (!TextUtils.isEmpty(categoryId)) {
            // 从数据库、缓存获取品牌数据
            ProductBrandWrap productBrandWrap = ProductBrandCache.findBrandWrap(storeId, categoryId);
            if (null == productBrandWrap) {
                // On a cache miss the API is called with 9 as the third argument. A non-empty
                // reply is saved on the io scheduler before the result goes through the shared
                // transformer to the subscriber.
                apiService.getProductBrands(storeId, categoryId, 9)
                        .observeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnNext(new io.reactivex.functions.Consumer<HttpDataListResponse<ProductBrand>>() {
                            @Override
                            public void accept(HttpDataListResponse<ProductBrand> httpResponse) throws Exception {
                                List<ProductBrand> datas = httpResponse.getDataList();
                                if (null != datas && datas.size() > 0) {
                                    final ProductBrandWrap productBrandWrap = new ProductBrandWrap();
                                    // The cache entry is keyed by the concatenated store id and
                                    // category id, and it is stamped with the server time.
                                    productBrandWrap.setStoreIdAndCategoryId(storeId + categoryId);
                                    productBrandWrap.setCategoryId(categoryId);
                                    productBrandWrap.setStoreId(storeId);
                                    productBrandWrap.setTimeStamp(ServerTimeUtils.getServerTime(false));
                                    List<ProductBrand> brands = new ArrayList<>();
                                    brands.addAll(datas);
                                    productBrandWrap.setBrands(brands);
                                    productBrandWrap.bindProductBrand();
                                    productBrandWrap.save();
                                }
                            }
                        })
                        .compose(RxHttpUtil.<HttpDataListResponse<ProductBrand>>applyUnitaryTransformer(this))
                        .subscribe(new NormalSubscriber(getContext()) {

                            @Override
                            public void onNextResult(HttpResponse httpResponse) {
                                onBrandsLoaded((HttpDataListResponse<ProductBrand>) httpResponse);
                            }

                            // A failed request or an empty list hides the brand section of the
                            // drawer.
                            @Override
                            public void onError(Throwable t) {
                                viewDelegate.hideBrandLayout();
                            }

                            public void onBrandsLoaded(HttpDataListResponse<ProductBrand> listResponse) {
                                List<ProductBrand> brands = listResponse.getDataList();
                                if (brands == null || brands.size() == 0) {
                                    viewDelegate.hideBrandLayout();
                                    return;
                                }

                                showBrands(brands);
                            }
                        });
            } else {
                showBrands(productBrandWrap.getBrands());
            }
        }
    }

    /**
     * The adapter is created once, starting from the current brandId so a restored selection shows
     * as selected. Later calls only replace its data.
     */
    private void showBrands(List<ProductBrand> brands) {

        if (null == brandAdapter) {
            brandAdapter = new ProductBrandFilterAdapter(brandId);
            brandAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View v, int position) {
                    ProductBrand brand = brandAdapter.getItem(position);
                    if (null == brand) return;
                    int code = brand.getCode();
                    // A tap toggles the tapped brand. Nothing changes in the request until confirm
                    // copies the selection into brandId.
                    brandAdapter.selectBrandWithToggle(code, true);
                }
            });
            viewDelegate.setBrandAdapter(brandAdapter);
        }

        brandAdapter.setNewData(brands);
    }

    private void setupSpreadTagFilter() {
        // 显示促销类型
        if (spreadTagAdapter == null) {
            // The first ProductSpreadTag constant is left out of the list. The click handler
            // therefore maps list position p to tag p + 1, so position 0 gives the tag for 1.
            List<ProductSpreadTag> tags = Arrays.<ProductSpreadTag>asList(ProductSpreadTag.values());
            spreadTagAdapter = new ProductSpreadTagFilterAdapter(spreadTag, tags.subList(1, tags.size()));
            spreadTagAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View v, int position) {
                    ProductSpreadTag tag = ProductSpreadTag.getSpreadTagType(position + 1);
                    spreadTagAdapter.selectTagWithToggle(tag, true);
                }
            });
            viewDelegate.setSelectTagAdapter(spreadTagAdapter);
        }
    }

    /**
     * Group pages have nothing to fetch, so refreshing only stops the swipe spinner.
     */
    private void refresh() {
        if (null == productGroup) {
            requestProducts(1);
        } else {
            viewDelegate.setRefreshing(false);
        }
    }

    /**
     * This fixed code is passed to the product detail screen and to the cart add call.
     */
    private int getRequestCode() {
        return 120;
    }

    /**
     * Requires a non-null category, since the request uses its id. A page-1 request is always sent
     * and takes over from any running one through the serial number.
     */
    private void requestProducts(int page) {
        // Stops a second next-page request while one is still running. A page-1 request replaces
        // any running one.
        if (loading && page != 1) return;
        // The serial is taken before the request is built. A later call increments requestSerial,
        // and callbacks from this one then return early.
        final int serial = ++requestSerial;

        // Every current filter goes into the query: sort, store, page, stock type, category, brand
        // and spread tag.
        ProductReqParam req = new ProductReqParam.Builder()
                .sort(sortType)
                .storeId(SessionManager.getInstance().getPlaceServiceStoreId())
                .page(page)
                .inStock(stockType.getCode())
                .categoryId(category.getId())
                .brands(brandId)
                .tag(spreadTag.getCode())
                .build();

        apiService.getStoreProductsByQuery(req.getParams())
                .compose(RxHttpUtil.<HttpResponse>applyUnitaryTransformer(this))
                .subscribe(new NormalSubscriber(getActivity()) {
                    @Override
                    public void onNextResult(HttpResponse httpResponse) {
                        if (serial != requestSerial) return;
                        onProductsLoaded((HttpDataListResponse<ProductInfo>) httpResponse);
                    }

                    // This sets loading for any request that starts, with no serial check, and
                    // clears the previous failure.
                    @Override
                    public void onStart() {
                        super.onStart();
                        // From here until onComplete, scroll paging and next-page requests are
                        // ignored. The load-more row shows its spinner while loading is true.
                        loading = true;
                        loadingFail = false;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only the newest request clears loading and redraws the footer. A stale
                        // one leaves the flags to the newer request.
                        if (serial != requestSerial) return;
                        loading = false;
                        loadMoreAdapter.notifyDataSetChanged();
                    }

                    // A failure of the newest request switches the footer to its failure view.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (serial != requestSerial) return;
                        loadingFail = true;
                        loadMoreAdapter.notifyDataSetChanged();
                    }

                    public void onProductsLoaded(HttpDataListResponse<ProductInfo> listResponse) {
                        // The pager is stored before the checks. If the list or pager is null, the
                        // method returns with the product list unchanged.
                        HomeCategoryPageFragment.this.pager = listResponse.getPager();
                        List<ProductInfo> products = listResponse.getDataList();
                        if (products == null || HomeCategoryPageFragment.this.pager == null) {
                            return;
                        }
                        loadingEnd = HomeCategoryPageFragment.this.pager.getHasNextPage();

                        if (viewDelegate != null) {
                            // Page 1 replaces the list and stops the swipe spinner, and later
                            // pages are appended. For example, after pages 1 and 2 of 20 items
                            // each the list holds 40 entries.
                            if (HomeCategoryPageFragment.this.pager.getPageNumber() == 1) {
                                productList = new ArrayList<>();
                                viewDelegate.setRefreshing(false);
                            }
                            productList.addAll(products);
                            productAdapter.notifyDataSetChanged();
                            // The freshly loaded products are handed to the cart manager along
                            // with the activity.
                            ShoppingCartManager.getInstance().syncProducts(getActivity(), products);
                        }
                    }
                });
    }

    /**
     * Used as an onError handler, so errors from those streams end quietly instead of going to the
     * RxJava global error handler.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
    }
}
