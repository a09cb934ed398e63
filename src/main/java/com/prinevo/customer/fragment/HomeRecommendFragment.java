/*
 * Drives a home recommendation screen. loadData requests banners and scenes. Banners are split by
 * position type into a carousel, a paged grid of category entries, a floating ad and prefetched
 * popup images. Scenes become product groups with out-of-stock items removed. Fetched lists are
 * kept in fields and written to the instance-state bundle, so onCreate restores them and
 * initViewData shows them without a new request. onViewCreated loads only when there is no saved
 * state, and later reloads come from pull-to-refresh and from HomeTabPageRefreshEvent on the event
 * bus.
 */
package com.prinevo.customer.fragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.http.SchedulersCompat;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.DiscoveryDetailActivity;
import com.prinevo.customer.activity.RecommendProductListActivity;
import com.prinevo.customer.adapter.ProductGroupAdapter;
import com.prinevo.customer.api.BannerListResponse;
import com.prinevo.customer.api.ProductGroupListResponse;
import com.prinevo.customer.api.SceneListResponse;
import com.prinevo.customer.base.BaseFragmentPresenter;
import com.prinevo.customer.bean.bus_event.HomeTabPageRefreshEvent;
import com.prinevo.customer.bean.discovery.DiscoveryBriefInfo;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.bean.home.ProductGroup;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.delegate.HomeRecommendFragmentViewDelegate;
import com.prinevo.customer.enums.BannerPositionTypeEnum;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.enums.ScenePositionEnum;
import com.prinevo.customer.global.App;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.AppUtils;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.StatEvents;
import com.prinevo.customer.view.GroupItemDecoration;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeRecommendFragment extends BaseFragmentPresenter<HomeRecommendFragmentViewDelegate> {

  /**
   * Bundle keys shared by onSaveInstanceState and onCreate; KEY_PRODUCT_GROUP is instead the
   * argument key written by newInstance and read by showGroups.
   */
  private static final String KEY_BANNER = "key_banner";
  private static final String KEY_RECOMMEND = "key_recommend";
  private static final String KEY_BANNER_CATEGORY = "key_banner_category";
  private static final String KEY_PRODUCT_GROUP = "key_product_group";
  private static final String KEY_CATEGORY_BANNER_PAGE = "key_category_banner_page";

  /**
   * Carousel banners (HOME position type), kept as an ArrayList so they can be put into the
   * bundle.
   */
  private ArrayList<BannerData> banners;
  /**
   * Top category entries (HOME_CATEGORY position type), also bundled; the more icon pages through
   * this list.
   */
  private ArrayList<BannerData> bannerCategories;

  private ProductGroupAdapter adapter;
  /**
   * Groups shown by the adapter; may be filled from saved state before the adapter exists, and is
   * replaced wholesale by showGroups or showProductGroup.
   */
  private ArrayList<ProductGroup> recommendGroups;
  private BaseQuickAdapter<BannerData, BaseViewHolder> categoryAdapter;

  /**
   * Page of category entries on screen, ten per page; the more icon toggles it between 1 and 2,
   * and it is saved with the other state.
   */
  private int categoryBannerPage = 1;

  @Override protected Class<HomeRecommendFragmentViewDelegate> getDelegateClass() {
    return HomeRecommendFragmentViewDelegate.class;
  }

  /**
   * The group may be null; showGroups reads it back and places it before the fetched groups.
   */
  public static HomeRecommendFragment newInstance(ProductGroup productGroup) {
    Bundle args = new Bundle();
    args.putParcelable(KEY_PRODUCT_GROUP, productGroup);
    HomeRecommendFragment fragment = new HomeRecommendFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Null on first creation; restored lists are only displayed later, when initViewData runs.
    if (savedInstanceState != null) {
      banners = savedInstanceState.getParcelableArrayList(KEY_BANNER);
      bannerCategories = savedInstanceState.getParcelableArrayList(KEY_BANNER_CATEGORY);
      recommendGroups = savedInstanceState.getParcelableArrayList(KEY_RECOMMEND);
      categoryBannerPage = savedInstanceState.getInt(KEY_CATEGORY_BANNER_PAGE, 1);
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelableArrayList(KEY_BANNER, banners);
    outState.putParcelableArrayList(KEY_BANNER_CATEGORY, bannerCategories);
    // Saves what the adapter currently shows, or the recommendGroups field when initViewData
    // has not created the adapter.
    outState.putParcelableArrayList(KEY_RECOMMEND, adapter != null
        ? (ArrayList<? extends Parcelable>) adapter.getData() : recommendGroups);
    outState.putInt(KEY_CATEGORY_BANNER_PAGE, categoryBannerPage);
  }

  /**
   * bindEventListener dereferences adapter, so it depends on this having run first.
   */
  @Override protected void initViewData() {
    super.initViewData();
    adapter = new ProductGroupAdapter(this, recommendGroups);
    viewDelegate.getRecyclerView().addItemDecoration(new GroupItemDecoration());
    // Restored groups are already complete, so load-more is closed at once, as showGroups does
    // after a fetch.
    if (recommendGroups != null && recommendGroups.size() > 0) {
      adapter.loadMoreEnd();
    }
    viewDelegate.setRecommendAdapter(adapter);
    if (bannerCategories != null) {
      showCategoryBanners(bannerCategories, categoryBannerPage, false);
    }
    if (banners != null) {
      viewDelegate.setBanners(banners);
    }
  }

  /**
   * Shows the first page*10 entries when there are more than ten, and all of them otherwise.
   * Example: with 23 entries, page 1 shows 10 and page 2 shows 20; with 8 entries, all 8 are shown
   * and the more icon is hidden.
   */
  private void showCategoryBanners(ArrayList<BannerData> banners, int page,
      boolean animate) {
    if (banners == null) {
      return;
    }
    if (animate) {
      // rotation(180*(1-page)) gives 0 degrees for page 1 and -180 for page 2, so the icon flips
      // when expanded and flips back when collapsed.
      viewDelegate.getMoreIcon().animate().setDuration(300).rotation(180 * (1 - page)).start();
    }
    List<BannerData> list;
    if (banners.size() > 10) {
      viewDelegate.setMoreVisible(true);
      int max = page * 10;
      int end = max > banners.size() ? banners.size() : max;
      // subList is a view over the passed list, not a copy.
      list = banners.subList(0, end);
    } else {
      viewDelegate.setMoreVisible(false);
      list = banners;
    }
    // The adapter is created on the first call only; later calls just swap its data.
    if (categoryAdapter == null) {
      categoryAdapter =
          new BaseQuickAdapter<BannerData, BaseViewHolder>(R.layout.gv_category_item_homepager_top, list) {
            @Override protected void convert(BaseViewHolder helper, BannerData item) {
              helper.setText(R.id.gv_name, item.getTitle());
              ImageView icon = helper.getView(R.id.gv_icon);

              String url_single = "https://imgs.static.example/" + item.getImgUrl();
              // Any exception from the image request is printed, so one bad item does not stop the
              // row from binding.
              try {
                Glide.with(HomeRecommendFragment.this)
                    .load(url_single)
                    .placeholder(R.drawable.default_image_pupu_square)
                    .error(R.drawable.default_image_pupu_square)
                    .into(icon);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          };
      categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          // The item is taken from the adapter's current data, so the position matches the page on
          // screen.
          BannerData bannerData = (BannerData) adapter.getData().get(position);
          BannerNavigator.handleBannerClick(getActivity(), bannerData);
        }
      });
      viewDelegate.setCategoryAdapter(categoryAdapter);
    } else {
      categoryAdapter.setNewData(list);
    }
  }

  /**
   * With saved state, content comes from the bundle through initViewData instead of a new request.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (savedInstanceState == null) {
      loadData();
    }
  }

  /**
   * Starts two independent requests: banners, which show the refresh spinner on subscribe and hide
   * it on completion, and scene groups through fetchGroups. The spinner follows only the banner
   * request.
   */
  private void loadData() {
    fetchBanners().compose(RxHttpUtil.applyUnitaryTransformer(this))
        .doOnSubscribe((Disposable disposable) -> {
          showLoading();
        })
        .subscribe(new NormalSubscriber<HttpResponse>(getContext()) {
          @Override public void onNextResult(HttpResponse response) {
            handleBannerResponse((BannerListResponse) response);
          }

          @Override public void onComplete() {
            super.onComplete();
            viewDelegate.setRefreshing(false);
          }

          public void handleBannerResponse(BannerListResponse response) {
            List<BannerData> dataList = response.getDataList();
            // A null or empty banner list leaves the current banners as they are.
            if (dataList != null && dataList.size() > 0) {
              HomeRecommendFragment.this.dispatchBanners(dataList);
            }
          }
        });
    fetchGroups();
  }

  private void showLoading() {
    viewDelegate.setRefreshing(true);
  }

  @Override protected void subscribeEvent() {
    super.subscribeEvent();
    // Every HomeTabPageRefreshEvent triggers a full reload through loadData; errors from the bus
    // are swallowed by handleSubscribeError.
    RxRelayBus.toObservable(HomeTabPageRefreshEvent.class, this)
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(
            event -> onHomeTabRefresh(event), throwable -> handleSubscribeError(throwable));
  }

  private void onHomeTabRefresh(HomeTabPageRefreshEvent event) throws Exception {
    loadData();
  }

  private static void handleSubscribeError(Throwable throwable) throws Exception {
    //没有任何界面处理
  }

  @Override protected void bindEventListener() {
    super.bindEventListener();

    viewDelegate.getSwipeRefreshLayout().setOnRefreshListener(() -> {
      loadData();
    });
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        // No further pages are loaded.
      }
    }, viewDelegate.getRecyclerView());

    viewDelegate.getMoreIcon().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Any page above 1 returns to 1, and page 1 moves to 2, so repeated clicks alternate
        // between the two.
        if (categoryBannerPage > 1) {
          categoryBannerPage = 1;
        } else {
          categoryBannerPage += 1;
        }
        showCategoryBanners(bannerCategories, categoryBannerPage, true);
      }
    });
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(final BaseQuickAdapter adapter, final View view, int position) {
        ProductGroup productGroup = (ProductGroup) adapter.getData().get(position);
        // Groups built from scenes carry the scene id and open the discovery detail; a group
        // without one opens the product list instead.
        if (TextUtils.isEmpty(productGroup.getDiscoveryId())) {
          try {
            // The cast assumes a LinearLayoutManager; it sits inside the try block, so any
            // exception here or in the start call is printed rather than ending the click.
            int currentPosition =
                ((LinearLayoutManager) viewDelegate.getRecyclerView().getLayoutManager())
                    .findLastVisibleItemPosition();
            // Reports the last visible position minus one to the stats tracker.
            StatEvents.trackItemSliderMoreClick(currentPosition - 1);
            RecommendProductListActivity.start(getContext(), RecommendProductListActivity.class, productGroup);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          DiscoveryBriefInfo discoveryBriefInfo = new DiscoveryBriefInfo();
          discoveryBriefInfo.setId(productGroup.getDiscoveryId());
          discoveryBriefInfo.setName(productGroup.getName());
          DiscoveryDetailActivity.start(getContext(), DiscoveryDetailActivity.class, discoveryBriefInfo,
              ScenePositionEnum.HOME_REC_BANNER);
        }
      }
    });
    viewDelegate.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView2, int dx, int dy) {
        // Scroll offset measured from the top of the list: above 850 the floating ad is hidden,
        // and at 850 or below it is shown again.
        int scrollY = recyclerView2.computeVerticalScrollOffset();
        if (scrollY > 850) {
          viewDelegate.hideFloatAd();
        } else {
          viewDelegate.showFloatAd();
        }
      }
    });
  }

  /**
   * The visibility hint can arrive before the view delegate exists, hence the null check; banner
   * autoplay runs only while the page is visible to the user.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (viewDelegate != null) {
      viewDelegate.setBannerAutoPlay(isVisibleToUser);
    }
  }

  /**
   * Requests banners of every position type in one call; dispatchBanners then splits them locally
   * by position type.
   */
  private Observable<BannerListResponse> fetchBanners() {
    int position = BannerPositionTypeEnum.ALL.getTypeId();
    String storeId = SessionManager.getInstance().getPlaceServiceStoreId();

    return apiService.getBanners(position, storeId);
  }

  /**
   * Runs two separate streams over the same groups. The first takes only the first group, strips
   * out-of-stock items on the io scheduler and shows it alone. The second syncs each group's items
   * with the shopping cart on the io scheduler.
   */
  private void processGroups(List<ProductGroup> groups) {
    Observable.fromIterable(groups)
        .firstElement()
        .observeOn(Schedulers.io())
        .map(
            productGroup -> removeOutOfStock(productGroup))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((Consumer<ProductGroup>) item -> {
          showProductGroup(item);
        }, (Consumer<Throwable>) throwable -> {
          handleGroupError(throwable);
        });
    Observable.fromIterable(groups)
        .observeOn(Schedulers.io())
        .subscribe((item) -> openGroupItems(item), throwable -> {
          handleListError(throwable);
        });
  }

  private static void handleListError(Throwable throwable) throws Exception {
  }

  /**
   * Removes items in place from the group's own list, so the group passed in is changed as well as
   * returned; getItems must not be null.
   */
  private static ProductGroup removeOutOfStock(ProductGroup group) throws Exception {
    List<ProductInfo> pigs = group.getItems();
    Iterator<ProductInfo> iterator = pigs.iterator();
    while (iterator.hasNext()) {
      if (iterator.next().getStockQuantity() == 0) {
        iterator.remove();
      }
    }
    group.setItems(pigs);
    return group;
  }

  private static void handleGroupError(Throwable throwable) throws Exception {
  }

  /**
   * Replaces the whole shown list with this single group.
   */
  private void showProductGroup(ProductGroup item) throws Exception {
    recommendGroups = new ArrayList<>();
    recommendGroups.add(item);
    adapter.setNewData(recommendGroups);
  }

  private void openGroupItems(ProductGroup item) throws Exception {
    // Passes the group's items to the shopping cart manager together with the hosting activity.
    ShoppingCartManager.getInstance().syncProducts(getActivity(), item.getItems());
  }

  /**
   * Subscribes several times over the same list, once per use: HOME_SIDE entries go to the
   * floating ad, HOME to the carousel, HOME_CATEGORY to the category grid, and APP_AD_PAGE or
   * HOME_POPUP to image prefetching. Finally the whole list is saved through AppUtils.
   */
  private void dispatchBanners(List<BannerData> list) {
    //浮动广告
    Observable.fromIterable(list).filter(new Predicate<BannerData>() {
      @Override public boolean test(BannerData data) throws Exception {
        final int location = data.getPositionType();
        return location == BannerPositionTypeEnum.HOME_SIDE.getTypeId();
      }
    }).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new Consumer<BannerData>() {
      @Override public void accept(BannerData bannerData) throws Exception {
        // setFloatAd is called once for each matching banner, each time after the null check on
        // the delegate.
        if (viewDelegate != null) {
          viewDelegate.setFloatAd(bannerData);
        }
      }
    }, throwable -> {
      handleDispatchError(throwable);
    });
    //轮播图
    Observable.fromIterable(list)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .filter(data -> isHomeBanner(data))
        .toList()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((List<BannerData> value) -> {
          showRecommendBanners(value);
        }, (Throwable throwable) -> {
          handleCategoryError(throwable);
        });
    //顶部入口
    Observable.fromIterable(list)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .filter(data -> isCategoryBanner(data))
        .toList()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((List<BannerData> value) -> {
          showCategoryList(value);
        }, (Throwable throwable) -> {
          handleBannerError(throwable);
        });
    showPopupBanners(list);
    AppUtils.saveBanners(list);
  }

  private static void handleDispatchError(Throwable throwable) throws Exception {
  }

  private static void handleBannerError(Throwable throwable) throws Exception {
  }

  private static boolean isCategoryBanner(BannerData data) throws Exception {
    return data.getPositionType() == BannerPositionTypeEnum.HOME_CATEGORY.getTypeId();
  }

  private static void handleCategoryError(Throwable throwable) throws Exception {
  }

  private static boolean isHomeBanner(BannerData data) throws Exception {
    return data.getPositionType() == BannerPositionTypeEnum.HOME.getTypeId();
  }

  /**
   * Keeps the current page when new entries arrive, and copies them into an ArrayList so they can
   * be put into the bundle.
   */
  private void showCategoryList(List<BannerData> value) throws Exception {
    if (viewDelegate != null) {
      bannerCategories = new ArrayList<>(value);
      showCategoryBanners(bannerCategories, categoryBannerPage, false);
    }
  }

  /**
   * The copy is stored for the bundle, while the delegate receives the emitted list itself.
   */
  private void showRecommendBanners(List<BannerData> value) throws Exception {
    if (viewDelegate != null) {
      banners = new ArrayList<>(value);
      viewDelegate.setBanners(value);
    }
  }

  /**
   * Only warms the image cache for popup and ad-page banners; bindUntilEvent ends the subscription
   * when the fragment reaches DESTROY.
   */
  private void showPopupBanners(List<BannerData> list) {
    Observable.fromIterable(list).filter(new Predicate<BannerData>() {
      @Override public boolean test(BannerData data) throws Exception {
        final int location = data.getPositionType();
        return location == BannerPositionTypeEnum.APP_AD_PAGE.getTypeId()
            || location == BannerPositionTypeEnum.HOME_POPUP.getTypeId();
      }
    }).compose(SchedulersCompat.applyIoSchedulers())
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(new Consumer<BannerData>() {
          @Override public void accept(BannerData bannerData) throws Exception {
            String imageUri = "https://imgs.static.example/" + bannerData.getImgUrl();
            ImageLoader.cacheImage(App.getApplication(), imageUri);
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            onError(throwable);
          }

          private void onError(Throwable throwable) throws Exception {
          }
        });
  }

  /**
   * Builds the home page query. not_tag is added only when the device is not new, which excludes
   * products carrying the NOVICE_EXCLUSIVE tag code.
   */
  private Observable<ProductGroupListResponse> fetchProducts() {
    String storeId = SessionManager.getInstance().getPlaceServiceStoreId();
    Map<String, Object> params = new HashMap<>();
    params.put("store_id", storeId);
    params.put("product_type", -1);
    if (!SessionManager.getInstance().isNewDevice()) {
      params.put("not_tag", ProductSpreadTag.NOVICE_EXCLUSIVE.getCode());
    }

    return apiService.getHomePage(params);
  }

  /**
   * Scenes are requested for the current service store id, whereas fetchBanners uses the place
   * service store id; the arguments 1 and 50 are passed through unchanged.
   */
  private void fetchGroups() {
    String storeId = SessionManager.getInstance().getCurrentServiceStoreId();
    apiService.getScenes(storeId, 1, 50)
        .observeOn(Schedulers.io())
        .flatMap((SceneListResponse response) -> {
          List<DiscoveryBriefInfo> scenes = response.getDataList();
          // A null scene list becomes an empty stream, so showGroups is not called and the groups
          // already shown stay on screen.
          if (scenes != null) {
            List<ProductGroup> groups = new ArrayList<>();
            for (DiscoveryBriefInfo scene : scenes) {
              ProductGroup productGroup = new ProductGroup();
              List<ProductInfo> items = scene.getProducts();
              // scene.getProducts() must not be null; removal mutates the scene's own product
              // list, which then becomes the group's items.
              Iterator<ProductInfo> iterator = items.iterator();
              while (iterator.hasNext()) {
                if (iterator.next().getStockQuantity() == 0) {
                  iterator.remove();
                }
              }
              productGroup.setImgUrl(scene.getImgUrl());
              productGroup.setDiscoveryId(scene.getId());
              productGroup.setItems(items);
              productGroup.setName(scene.getName());
              groups.add(productGroup);
            }
            return Observable.just(groups);
          } else {
            return Observable.empty();
          }
        })
        .compose(RxHttpUtil.applyUnitaryTransformer(this))
        .subscribe((List<ProductGroup> value) -> {
          showGroups(value);
        }, (Throwable throwable) -> {
          handleError(throwable);
        });
  }

  private static void handleError(Throwable throwable) throws Exception {
  }

  /**
   * The fetched groups replace the whole list, after the argument group if there is one, and
   * loadMoreEnd then closes paging.
   */
  private void showGroups(List<ProductGroup> value) throws Exception {
    // The group passed in the arguments goes first.
    ProductGroup productGroup = (ProductGroup) getArguments().getParcelable
        (KEY_PRODUCT_GROUP);
    recommendGroups = new ArrayList<>();
    if (productGroup != null) {
      recommendGroups.add(productGroup);
    }
    recommendGroups.addAll(value);
    adapter.setNewData(recommendGroups);
    adapter.loadMoreEnd();
  }
}
