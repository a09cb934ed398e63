/*
 * Shows a store's products for one category, with tabs for its sub-categories, a strip of
 * sub-words, a filter panel and in-row cart controls. At start the first-level and second-level
 * categories are read from the local database and the one named by the intent is chosen.
 * loadCategoryById then builds reqParam, the tab list and the product list, and loadProducts pages
 * results into the shared products list. Clicks on categories, tabs and words all arrive at
 * onItemClick, which resets the request, rebuilds the list and reloads. Row buttons change the
 * cart through ShoppingCartManager, and cart events come back through onCartChanged to redraw the
 * rows they affect.
 */
package com.prinevo.customer.activity;

import io.reactivex.ObservableSource;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.bean.Pager;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.VirtualLayoutAdapter;
import com.prinevo.customer.adapter.VirtualLayoutAdapter.CommonViewHolder;
import com.prinevo.customer.adapter.BannerCategoryDelegateAdapter;
import com.prinevo.customer.adapter.ThirdCategoryAdapter;
import com.prinevo.customer.base.BaseCartPresenter;
import com.prinevo.customer.bean.ItemActivity;
import com.prinevo.customer.bean.ProductBrand;
import com.prinevo.customer.bean.ProductBrandWrap;
import com.prinevo.customer.bean.ProductReqParam;
import com.prinevo.customer.bean.basedata.Categories;
import com.prinevo.customer.bean.basedata.Categories_Table;
import com.prinevo.customer.bean.basedata.SubCategory;
import com.prinevo.customer.bean.basedata.SubCategory_Table;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.bean.home.BannerData_Table;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.util.AnimationHelper;
import com.prinevo.customer.util.ArriveReminderManager;
import com.prinevo.customer.util.ProductUtils;
import com.prinevo.customer.util.StatEvents;
import com.prinevo.customer.util.ReservationHelper;
import com.prinevo.customer.util.ServerTimeUtils;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.delegate.CategoryActivityViewDelegate;
import com.prinevo.customer.enums.BannerPositionTypeEnum;
import com.prinevo.customer.enums.CategoryPositionEnum;
import com.prinevo.customer.enums.DiscountType;
import com.prinevo.customer.enums.FilterPositionEnum;
import com.prinevo.customer.enums.ProductListStockType;
import com.prinevo.customer.enums.ProductSortType;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.enums.SearchWordPositionEnum;
import com.prinevo.customer.global.ItemActivityManager;
import com.prinevo.customer.global.ProductBrandCache;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.view.CenterLayoutManager;
import com.prinevo.customer.view.dialog.ProductBatchDescDialogFragment;
import com.prinevo.customer.view.dialog.ProductReserveDescDialogFragment;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 商品分类列表页
 */
public class CategoryActivity extends BaseCartPresenter<CategoryActivityViewDelegate> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
  /**
   * All first-level category rows read from the local database in initViewData; this list feeds
   * the first-category picker.
   */
  private List<Categories> categories;
  /**
   * Tab list from buildSubCategoryList: a synthetic entry for the selected first-level category
   * comes first, then that category's own sub-categories.
   */
  private List<SubCategory> subCategories;
  /**
   * Product section; its getItemCount reads the products field each time, so replacing that list
   * and calling notifyDataSetChanged is enough to show a new first page.
   */
  private VirtualLayoutAdapter productAdapter;
  /**
   * One-row footer that shows loading, failed or end state based on the loading and loadFailed
   * flags.
   */
  private VirtualLayoutAdapter loadMoreAdapter;
  /**
   * One sticky row holding the sub-word strip and the filter icon; it is rebuilt by
   * setupProductList and notified to re-bind the strip or the icon.
   */
  private VirtualLayoutAdapter thirdCategoryAdapter;
  /**
   * Replaced by setupSubWordAdapter each time the selected word changes; bindThirdCategoryRecycler
   * attaches whichever instance is current when the sticky row binds.
   */
  private ThirdCategoryAdapter subWordAdapter;
  /**
   * Section adapters in display order, rebuilt from scratch by every setupProductList call.
   */
  private List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> adapterList;
  private com.alibaba.android.vlayout.DelegateAdapter delegateAdapter;
  private com.prinevo.customer.adapter.FilterCategoryAdapter categoryAdapter;
  private BaseQuickAdapter<SubCategory, com.chad.library.adapter.base.BaseViewHolder> subCategoryAdapter;
  /**
   * Currently shown first-level category; loadCategoryById and the first-category click both set
   * it before the tab list is built.
   */
  private Categories selectedCategory;
  /**
   * Selected tab; this can be the synthetic entry whose id is the first-level category id, so a
   * request then covers the whole first-level category.
   */
  private SubCategory selectedSubCategory;
  /**
   * Last row button tapped; its tag holds that row's CommonViewHolder, which clearLastClickedView,
   * onProductRemoved and updateCountAfterAnimation use to find the row again.
   */
  private View lastClickedView;
  private RecyclerView recyclerView;
  /**
   * Horizontal list inside the sticky row; it stays null until that row is first bound, so
   * scrollToPosition checks for null.
   */
  private RecyclerView thirdCategoryView;
  /**
   * Products of every loaded page in order; page 1 replaces it and later pages append to it.
   */
  private ArrayList<ProductInfo> products;
  /**
   * Null until a category resolves, and loadProducts does nothing but stop the spinner while it is
   * null; p is the page to request next.
   */
  private ProductReqParam reqParam;
  /**
   * True from a request's onStart until its onComplete; the load-more listener skips while it is
   * set.
   */
  private boolean loading = false;
  private boolean loadFailed = false;
  private boolean hasNextPage = false;
  /**
   * Pager of the last successful response; the load-more listener uses its page number and
   * next-page flag.
   */
  private Pager pager;
  /**
   * Word passed in the intent's "extra" field; it preselects a sub-word only when the selected
   * sub-category lists it.
   */
  private String extraWord;

  private StickyLayoutHelper linearHelper;

  @Override
  protected Class<CategoryActivityViewDelegate> getDelegateClass() {
    return CategoryActivityViewDelegate.class;
  }

  /**
   * Order matters here: products must exist before loadCategoryById, because setupProductList
   * sizes the product section from it.
   */
  @Override
  protected void initViewData() {
    super.initViewData();
    if (products == null) {
      products = new ArrayList<>();
    }

    // 加载所有分类
    categories = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(Categories.class).queryList();
    // 设置分类配置adapter，并且选中指定的分类
    categoryAdapter = new com.prinevo.customer.adapter.FilterCategoryAdapter(categories);
    categoryAdapter.setOnItemClickListener(this);
    viewDelegate.setFirstCategoryAdapter(categoryAdapter);
    // Id from the intent's "data" field; it may name either a first-level or a second-level
    // category.
    String categoryId = getIntent().getStringExtra("data");
    extraWord = getIntent().getStringExtra("extra");
    // When the id is empty or unknown, nothing below it runs and reqParam stays null until the
    // user picks a category.
    loadCategoryById(categoryId);
    // 刷新购物车数量
    viewDelegate.updateCartSummary();
  }

  /**
   * 根据id加载分类
   *
   * @param categoryId 可能是一级分类id，也可能是二级分类的id
   */
  private void loadCategoryById(String categoryId) {
    // Lookup order: the first-level table first, then the second-level table, whose row's parent
    // id finds the first-level category.
    if (!TextUtils.isEmpty(categoryId)) {
      // 只要id不为空，就可以进行查询对应的分类，如果当前id存在于不同的表中，则设置一级和二级分类
      Categories categoryResult = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])
          .from(Categories.class)
          .where(Categories_Table.id.eq(categoryId))
          .querySingle();
      // Clearing the sub-category makes buildSubCategoryList pick the synthetic first-level entry
      // as the selected tab.
      if (categoryResult != null) {
        selectedCategory = categoryResult;
        selectedSubCategory = null;
      } else {
        // 如果上面的查不到数据，则查下二级分类有没有
        SubCategory subCategory = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(SubCategory.class).where(SubCategory_Table.id.eq(categoryId)).querySingle();
        // When the parent row is missing, selectedCategory keeps its earlier value, which is null
        // on the first call, and nothing is built.
        if (subCategory != null) {
          selectedSubCategory = subCategory;
          String parentId = subCategory.getParent();
          selectedCategory = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])
              .from(Categories.class)
              .where(Categories_Table.id.eq(parentId))
              .querySingle();
        }
      }

      if (selectedCategory != null) {
        // Must run before the request is built: it sets selectedSubCategory when none was set, so
        // the getId call below has a value.
        buildSubCategoryList();

        // 构建请求参数
        reqParam = new ProductReqParam.Builder().categoryId(selectedSubCategory.getId()).build();
        List<String> extraSubWords = selectedSubCategory.getSubWords();
        // The intent word becomes a name filter only if this sub-category lists it;
        // setupProductList applies the same check, so the highlighted word and the request agree.
        if (!TextUtils.isEmpty(extraWord) && extraSubWords != null && extraSubWords.contains(extraWord)) {
          reqParam.name = extraWord;
        }
        // Brands are loaded for the filter panel and cached per store and category; see
        // loadBrands.
        loadBrands(reqParam.category_id);

        updateCategoryViews();
      }
    }
  }

  /**
   * Needs selectedCategory and subCategories already set, since it writes the title, fills the
   * tabs, scrolls to the selected tab and rebuilds the product list.
   */
  private void updateCategoryViews() {
    // 设置标题
    categoryAdapter.setSelectedCategory(selectedCategory);
    viewDelegate.setToolbarTitle(selectedCategory.getName());

    // 设置二级分类
    setupSubCategoryAdapter();
    // 设置二级分类的选中状态
    viewDelegate.scrollToSubCategory(subCategories, selectedSubCategory);

    // 设置商品列表
    setupProductList();
  }

  /**
   * The delay gives the list time to lay out the sticky row; thirdCategoryView is assigned only
   * when that row binds, and until then the scroll is skipped.
   */
  private void scrollToPosition(final int position) {
    viewDelegate.getRootView().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (thirdCategoryView != null) {
          thirdCategoryView.smoothScrollToPosition(position);
        }
      }
    }, 300);
  }

  /**
   * Builds the whole list again on each call: a new layout manager, recycled-view pool and
   * DelegateAdapter, then the sections in order: an optional banner, the sticky word row, the
   * products and the load-more footer.
   */
  private void setupProductList() {
    // 设置商品数据
    recyclerView = viewDelegate.getProductListRecyclerView();
    // 创建虚拟布局
    final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    // 设置item回收池
    final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    // Keeps at most 10 recycled views of view type 0.
    viewPool.setMaxRecycledViews(0, 10);
    recyclerView.setRecycledViewPool(viewPool);
    // 创建 adapter 加载列表
    delegateAdapter = new com.alibaba.android.vlayout.DelegateAdapter(layoutManager, false);
    recyclerView.setAdapter(delegateAdapter);
    // set adapter list
    adapterList = new LinkedList<>();

    // A banner is found by the category position type and the selected tab's id; for the synthetic
    // tab that id is the first-level category id.
    BannerData bannerData = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])
        .from(BannerData.class)
        .where(BannerData_Table.positionType.eq(BannerPositionTypeEnum.CATEGORY.getTypeId()))
        .and(BannerData_Table.positionId.eq(selectedSubCategory.getId()))
        .querySingle();

    SingleLayoutHelper bannerHelper = new SingleLayoutHelper();
    BannerCategoryDelegateAdapter bannerAdapter = new BannerCategoryDelegateAdapter(this, bannerHelper, 1, bannerData);
    // The banner adapter is always built but added only when a row was found, so the sticky row is
    // either the first or the second section.
    if (bannerData != null) {
      adapterList.add(bannerAdapter);
    }

    // 设置三级分类部分的adapter
    linearHelper = new StickyLayoutHelper();

    // Example: with sub-words ["a","b"] and extraWord "b", the loop stops at i = 1 and defaultPos
    // becomes 2, because index 0 of the strip is the "全部" entry.
    int defaultPos = 0;
    if (!TextUtils.isEmpty(extraWord)) {
      List<String> subWords = selectedSubCategory.getSubWords();
      if (subWords != null && subWords.size() > 0) {
        for (int i = 0; i < subWords.size(); i++) {
          String word = subWords.get(i);
          if (extraWord.equals(word)) {
            // 词列表第一个位置是“全部”，所以位置要加1
            defaultPos = i + 1;
            break;
          }
        }
      }
    }
    // Must come before the sticky adapter binds, so bindThirdCategoryRecycler attaches the adapter
    // created with this selection.
    setupSubWordAdapter(defaultPos);
    thirdCategoryAdapter = new VirtualLayoutAdapter(this, linearHelper, 1) {
      @Override
      public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(CategoryActivity.this).inflate(R.layout.layout_third_category, parent, false);
        CommonViewHolder holder = new CommonViewHolder(view);
        return holder;
      }

      @Override
      public void applyLayoutParams(CommonViewHolder holder, int position) {
        super.applyLayoutParams(holder, position);
        // This listener and the selected state are set on every bind, so setFilterSelected only
        // has to notify this adapter for the icon to update.
        ImageView ivFilter = (ImageView) holder.findView(R.id.iv_filter);
        ivFilter.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            StatEvents.trackFilterClick(FilterPositionEnum.PRODUCT_LIST);
            // The panel receives the live reqParam; pressing the confirm button later writes the
            // choices into it through applyFilter.
            viewDelegate.showFilterPanel(reqParam);
          }
        });
        ivFilter.setSelected(filterSelected);

        bindThirdCategoryRecycler(holder);
      }
    };
    adapterList.add(thirdCategoryAdapter);

    // 设置商品部分的adapter
    LinearLayoutHelper gridHelper = new LinearLayoutHelper();

    // The count passed in is only the starting size; the getItemCount override below returns the
    // live size of products.
    productAdapter = new VirtualLayoutAdapter(this, gridHelper, products.size()) {
      @Override
      public void applyLayoutParams(CommonViewHolder holder, final int position) {
        super.applyLayoutParams(holder, position);
        // Each bind draws the image, the texts, the cart buttons and the activity tags, then sets
        // listeners again because views are recycled.
        final ProductInfo info = products.get(position);
        // image
        bindProductImage(holder, info);
        // title & price
        bindProductText(holder, info);
        // buttons
        bindProductButtons(holder, info);
        bindActivityTag(holder, info);
        // 绑定点击事件
        bindItemClickListeners(holder, info, position);
      }

      @Override
      public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(CategoryActivity.this).inflate(R.layout.rv_item_product_small_version, parent, false);
        CommonViewHolder holder = new CommonViewHolder(view);
        return holder;
      }

      @Override
      public int getItemCount() {
        return products.size();
      }
    };
    adapterList.add(productAdapter);

    // Loading View
    SingleLayoutHelper loadMoreHelper = new SingleLayoutHelper();
    loadMoreHelper.setMarginBottom(UiUtils.dp2px(30));
    loadMoreHelper.setMarginTop(UiUtils.dp2px(20));
    // The footer has a fixed height of 70dp across the full width.
    loadMoreAdapter = new VirtualLayoutAdapter(this, loadMoreHelper, 1, new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, UiUtils.dp2px(70))) {

      @Override
      public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(CategoryActivity.this).inflate(R.layout.view_home_loading_view, parent, false);
        CommonViewHolder holder = new CommonViewHolder(view);
        ((TextView) holder.itemView.findViewById(R.id.tv_load_end_view_hint)).setText(R.string.normal_load_end);
        return holder;
      }

      @Override
      public void applyLayoutParams(CommonViewHolder holder, int position) {
        super.applyLayoutParams(holder, position);
        LinearLayout loadingView = (LinearLayout) holder.itemView.findViewById(R.id.load_more_loading_view);
        FrameLayout loadFailedView = (FrameLayout) holder.itemView.findViewById(R.id.load_more_load_fail_view);
        FrameLayout loadEndView = (FrameLayout) holder.itemView.findViewById(R.id.load_more_load_end_view);
        // State priority: during a pull refresh all three views hide; otherwise loading wins over
        // failed, and with neither flag set the end view shows.
        if (viewDelegate.getSwipeRefreshLayout().isRefreshing()) {
          loadingView.setVisibility(View.GONE);
          loadFailedView.setVisibility(View.GONE);
          loadEndView.setVisibility(View.GONE);
        } else if (loading) {
          loadingView.setVisibility(View.VISIBLE);
          loadFailedView.setVisibility(View.GONE);
          loadEndView.setVisibility(View.GONE);
        } else if (loadFailed) {
          loadingView.setVisibility(View.GONE);
          loadFailedView.setVisibility(View.VISIBLE);
          loadEndView.setVisibility(View.GONE);
        } else {
          loadingView.setVisibility(View.GONE);
          loadFailedView.setVisibility(View.GONE);
          loadEndView.setVisibility(View.VISIBLE);
        }
      }
    };

    adapterList.add(loadMoreAdapter);

    // 设置所有adapter和对应的helper
    delegateAdapter.setAdapters(adapterList);

    // 跳转到指定的位置（针对二级分类的词，在二级分类的三级词列表展示）
    scrollToPosition(defaultPos);
  }

  /**
   * Runs on every bind of the sticky row: it sets up the horizontal CenterLayoutManager again,
   * attaches the current subWordAdapter and keeps the RecyclerView for scrollToPosition.
   */
  public void bindThirdCategoryRecycler(VirtualLayoutAdapter.CommonViewHolder holder) {
    thirdCategoryView = (RecyclerView) holder.findView(R.id.rv_third_category);
    thirdCategoryView.setHasFixedSize(true);
    CenterLayoutManager centerLayoutManager = new CenterLayoutManager(this);
    centerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    thirdCategoryView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    thirdCategoryView.setLayoutManager(centerLayoutManager);
    thirdCategoryView.setAdapter(subWordAdapter);
  }

  /**
   * A new adapter replaces the old one instead of updating it, so callers must notify
   * thirdCategoryAdapter for the strip to show the new instance.
   */
  private void setupSubWordAdapter(int selectPosition) {
    ArrayList<String> dataList = buildSubWordList();
    subWordAdapter = new ThirdCategoryAdapter(dataList, selectPosition);
    subWordAdapter.setOnItemClickListener(this);
  }

  /**
   * Index 0 is always "全部", so a word's strip position is its index in getSubWords plus 1; with no
   * words the strip holds only that one entry.
   */
  private ArrayList<String> buildSubWordList() {
    ArrayList<String> dataList = new ArrayList<>();
    dataList.add("全部");
    if (selectedSubCategory != null) {
      if (selectedSubCategory.getSubWords() != null) {
        dataList.addAll(selectedSubCategory.getSubWords());
      }
    }
    return dataList;
  }

  /**
   * Tapping the row opens product detail with the image as the shared view; the four buttons share
   * one listener that branches on the view id.
   */
  private void bindItemClickListeners(final VirtualLayoutAdapter.CommonViewHolder holder, final ProductInfo info, final int position) {
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        View transitionView = holder.findView(R.id.iv_item_pic);
        ProductDetailActivity.start(CategoryActivity.this, transitionView, info, 120, "", true);
      }
    });

    View.OnClickListener l = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Recorded before any branch, so a dialog opened below can later find and animate this row
        // through its holder tag.
        lastClickedView = v;
        // The remark button acts in every stock state: multi-batch products open the batch dialog
        // and all others open the reserve dialog.
        if (v.getId() == R.id.tv_desc) {
          // 预约商品规则提示
          if (info.isMultiBatch()) {
            ProductBatchDescDialogFragment.showForProduct(CategoryActivity.this, info);
          } else {
            ProductReserveDescDialogFragment.show(CategoryActivity.this, info, position);
          }
        } else {
          // Out of stock: only the reminder button acts, switching the arrival reminder on or off;
          // the plus and minus buttons do nothing.
          if (!info.isPositiveStock()) {
            // 无货时处理到货提醒
            if (v.getId() == R.id.tv_reminder) {
              if (info.isArriveReminder()) {
                // 正在提醒中，取消
                cancelArriveReminder(info, position);
              } else {
                // 添加到货提醒
                addArriveReminder(info, position);
              }
            }
          } else {
            // 当前商品是有货，点击进行购物车相关的处理
            if (v.getId() == R.id.tv_reminder) {
              // 加购物车
              // 判断购物车接口校验逻辑
              if (ShoppingCartManager.getInstance().canAddProduct(CategoryActivity.this, info, 0)) {
                List<String> remarks = info.getOrderRemarks();
                if (info.isMultiBatch()) {
                  ProductBatchDescDialogFragment.showForProduct(CategoryActivity.this, info);
                } else if ((remarks != null && remarks.size() > 0) || info.isReserve()) {
                  ProductReserveDescDialogFragment.show(CategoryActivity.this, info, position);
                } else {
                  showAddWithAnimation(info, position, v);
                  playAddAnimation(position, v);
                  ShoppingCartManager.getInstance().addProduct(CategoryActivity.this, info, 0, "");
                }
              }
            } else if (v.getId() == R.id.iv_remove) {
              // 判断购物车接口校验逻辑
              if (info.isMultiBatch()) {
                ProductBatchDescDialogFragment.showForProduct(CategoryActivity.this, info);
              } else {
                // 减
                if (ShoppingCartManager.getInstance().getProductCount(info.getProductId()) == 1) {
                  hideRemoveWithAnimation(info, position, v);
                } else {
                  ShoppingCartManager.getInstance().decreaseProductCount(info.getProductId());
                }
              }
            } else if (v.getId() == R.id.iv_add) {
              // 判断购物车接口校验逻辑
              if (info.isMultiBatch()) {
                ProductBatchDescDialogFragment.showForProduct(CategoryActivity.this, info);
              } else {
                // 加
                if ((ShoppingCartManager.getInstance().getProductCount(info.getProductId()) == 0
                    && info.getOrderRemarks() != null && info.getOrderRemarks().size() > 0) || info.isReserve()) {
                  ProductReserveDescDialogFragment.show(CategoryActivity.this, info, position);
                } else if (ShoppingCartManager.getInstance().getProductCount(info.getProductId()) == 0) {
                  if (ShoppingCartManager.getInstance().canAddProduct(CategoryActivity.this, info, 1)) {
                    showAddWithAnimation(info, position, v);
                    playAddAnimation(position, v);
                  }
                } else {
                  if (ShoppingCartManager.getInstance().canAddProduct(CategoryActivity.this, info, -1)) {
                    playAddAnimation(position, v);
                    ShoppingCartManager.getInstance().addProductAsync(CategoryActivity.this, info);
                  }
                }
              }
            }
          }
        }
      }
    };

    View bandTag = holder.findView(R.id.tv_desc);
    bandTag.setOnClickListener(l);
    // Each button's tag is the row holder, so lastClickedView.getTag() returns the row that was
    // tapped last.
    bandTag.setTag(holder);

    View reminder = holder.findView(R.id.tv_reminder);
    reminder.setOnClickListener(l);
    reminder.setTag(holder);

    View remove = holder.findView(R.id.iv_remove);
    remove.setOnClickListener(l);
    remove.setTag(holder);

    View add = holder.findView(R.id.iv_add);
    add.setOnClickListener(l);
    add.setTag(holder);
  }

  /**
   * 隐藏减号按钮的动画
   */
  public void hideRemoveAnimation(final ProductInfo info, int position, final boolean modifyCart, View v) {
    // position above -1 is the only guard; the minus button, count and plus button are found as
    // siblings through v's parent, so v must share a parent with them.
    if (position > -1) {
      final View removeView = ((ViewGroup) v.getParent()).findViewById(R.id.iv_remove);
      View animateView = ((ViewGroup) v.getParent()).findViewById(R.id.tv_num);
      final View addView = ((ViewGroup) v.getParent()).findViewById(R.id.iv_add);
      if (animateView != null) {
        // The count hides at once, while the minus button stays until its exit animation ends.
        animateView.setVisibility(View.INVISIBLE);
      }

      if (removeView != null) {
        if (addView != null) {
          // The plus button is disabled during the exit animation and enabled again at its end.
          addView.setEnabled(false);
        }
        Animation enterAnimation = AnimationHelper.createExitAnimationSet();
        enterAnimation.setAnimationListener(new AnimationHelper.EmptyAnimationListener() {
          @Override
          public void onAnimationEnd(Animation animation) {
            // The cart drops only when the animation ends; with modifyCart false the cart is left
            // as it is and only the row changes.
            if (modifyCart && info != null) {
              ShoppingCartManager.getInstance().decreaseProductCount(info.getProductId());
            }

            if (addView != null) {
              addView.setEnabled(true);
            }
            removeView.setVisibility(View.INVISIBLE);
          }
        });
        removeView.startAnimation(enterAnimation);
      }
    }
  }

  public void hideRemoveWithAnimation(ProductInfo info, int position, View v) {
    hideRemoveAnimation(info, position, true, v);
  }

  /**
   * A negative position skips the flying ball; otherwise a ball flies from v to the cart anchor
   * view.
   */
  private void playAddAnimation(int position, View v) {
    if (position > -1) {
      AnimationHelper.flyBallToTarget(CategoryActivity.this, v, getCartAnchorView());
    }
  }

  /**
   * Plays the flying ball from the last row's plus button, then forgets that row; it casts the tag
   * to a holder without checking its type.
   */
  public void clearLastClickedView() {
    if (lastClickedView != null) {
      Object tag = lastClickedView.getTag();
      CommonViewHolder holder = (CommonViewHolder) tag;
      View addView = holder.findView(R.id.iv_add);
      if (addView != null) {
        AnimationHelper.flyBallToTarget(CategoryActivity.this, addView, getCartAnchorView());
      }
      lastClickedView = null;
    }
  }

  /**
   * 显示移除动画
   */
  public void showAddWithAnimation(ProductInfo info, int position, View v) {
    // modifyCart true means the end of the reveal animation adds one unit to the cart.
    showRemoveAnimation(info, position, true, v);
  }

  /**
   * 显示移除动画
   */
  public void showRemoveAnimation(final ProductInfo info, int position, final boolean modifyCart, View v) {
    // Reveals the minus button with the enter animation and rotates the plus button by -90; the
    // plus button stays disabled until the animation ends.
    if (position > -1) {
      final View removeView = ((ViewGroup) v.getParent()).findViewById(R.id.iv_remove);
      final TextView animateView = (TextView) ((ViewGroup) v.getParent()).findViewById(R.id.tv_num);
      final View addView = ((ViewGroup) v.getParent()).findViewById(R.id.iv_add);
      if (addView != null) {
        AnimationHelper.rotateMinus90(addView);
      }
      if (removeView != null) {
        removeView.setVisibility(View.VISIBLE);
        if (addView != null) {
          addView.setEnabled(false);
        }
        Animation enterAnimation = AnimationHelper.createEnterAnimationSet();
        enterAnimation.setAnimationListener(new AnimationHelper.EmptyAnimationListener() {
          @Override
          public void onAnimationEnd(Animation animation) {
            if (modifyCart && info != null) {
              ShoppingCartManager.getInstance().addProductAsync(CategoryActivity.this, info);
            }
            if (animateView != null) {
              // "1" is written at the end of the animation, because this path shows the first unit
              // of a product.
              animateView.setText("1");
              animateView.setVisibility(View.VISIBLE);
            }
            if (addView != null) {
              addView.setEnabled(true);
            }
            removeView.setVisibility(View.VISIBLE);
          }
        });
        removeView.startAnimation(enterAnimation);
      }
    }
  }

  /**
   * A dialog took the product out of the cart: the last clicked row's minus button plays the exit
   * animation, and the cart is left as the dialog wrote it.
   */
  public void onProductRemoved() {
    if (lastClickedView != null && lastClickedView.getTag() instanceof CommonViewHolder) {
      View removeView = ((CommonViewHolder) lastClickedView.getTag()).findView(R.id.iv_remove);
      if (removeView != null) {
        // Passing the minus button itself lets the sibling lookup through its parent find the
        // row's other buttons; position 0 only has to pass the above -1 guard.
        hideRemoveAnimation(null, 0, false, removeView);
      }
    }
  }

  /**
   * Same reveal as showRemoveAnimation, but it finds the row through lastClickedView, never
   * changes the cart and writes the given count instead of 1.
   */
  public void updateCountAfterAnimation(final int count) {
    if (lastClickedView != null) {
      Object tag = lastClickedView.getTag();
      if (tag != null && tag instanceof CommonViewHolder) {
        CommonViewHolder holder = (CommonViewHolder) tag;
        final View removeView = holder.findView(R.id.iv_remove);
        final TextView animateView = (TextView) holder.findView(R.id.tv_num);
        final View addView = holder.findView(R.id.iv_add);
        if (addView != null) {
          AnimationHelper.rotateMinus90(addView);
        }
        if (removeView != null) {
          removeView.setVisibility(View.VISIBLE);
          if (addView != null) {
            addView.setEnabled(false);
          }
          Animation enterAnimation = AnimationHelper.createEnterAnimationSet();
          enterAnimation.setAnimationListener(new AnimationHelper.EmptyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
              if (animateView != null) {
                animateView.setText(String.valueOf(count));
                animateView.setVisibility(View.VISIBLE);
              }
              if (addView != null) {
                addView.setEnabled(true);
              }
              removeView.setVisibility(View.VISIBLE);
            }
          });
          removeView.startAnimation(enterAnimation);
        }
      }
    }
  }

  private void addArriveReminder(final ProductInfo info, final int position) {
    // Both reminder calls send a user who is not logged in to login instead of making a request.
    if (!SessionManager.getInstance().isLoggedIn()) {
      LoginActivity.launch(CategoryActivity.this, LoginActivity.class);
    } else {
      String storeId = SessionManager.getInstance().getPlace().getServiceStoreId();
      apiService.addArrivalReminder(storeId, info.getStoreProductId()).compose(RxHttpUtil.<HttpResponse>applyUnitaryTransformer(CategoryActivity.this))
          .subscribe(new ProgressSubscriber<HttpResponse>(CategoryActivity.this) {

            @Override
            public void onNextResult(HttpResponse data) {
              // On success the response's message field carries the new reminder id, which the
              // manager stores with the product before the row is redrawn.
              String arrivalId = data.getErrMsg();
              ArriveReminderManager.getInstance().addReminder(info, arrivalId);
              refreshItem(position);
            }
          });
    }
  }

  /**
   * position is an index into products, the product section's own index.
   */
  protected void refreshItem(int position) {
    if (productAdapter != null) {
      productAdapter.notifyItemChanged(position);
    }
  }

  private void cancelArriveReminder(final ProductInfo info, final int position) {
    if (!SessionManager.getInstance().isLoggedIn()) {
      LoginActivity.launch(CategoryActivity.this, LoginActivity.class);
    } else {
      apiService.updateArrivalReminder(info.getArriveReminderId()).compose(RxHttpUtil.<HttpResponse>applyUnitaryTransformer(CategoryActivity.this))
          .subscribe(new ProgressSubscriber<HttpResponse>(CategoryActivity.this) {

            @Override
            public void onNextResult(HttpResponse data) {
              // notifyItemChanged only schedules a re-bind, so the reminder is already removed
              // from the manager when bindProductButtons reads it again.
              refreshItem(position);
              ArriveReminderManager.getInstance().removeReminder(info);
            }
          });
    }
  }

  private void bindProductImage(CommonViewHolder holder, ProductInfo info) {
    ImageView productImage = (ImageView) holder.findView(R.id.iv_item_pic);
    ImageView spreadTagImage = (ImageView) holder.findView(R.id.iv_product_type);
    ImageLoader.loadImage(CategoryActivity.this, productImage, info.getMainImage());
    // The spread-tag code comes from the product and is mapped to a ProductSpreadTag to choose the
    // tag image.
    int spreadTagCode = ProductUtils.getSpreadTagCode(info);
    UiUtils.applySpreadTag(ProductSpreadTag.getEnum(spreadTagCode), spreadTagImage);
  }

  private void bindProductText(CommonViewHolder holder, ProductInfo info) {
    // title and price
    holder.setText(R.id.tv_name, info.getName())
        .setText(R.id.tv_price, ProductUtils.getPriceText(info));

    TextView originPriceView = (TextView) holder.findView(R.id.tv_market_price);
    // The market price shows only for single-batch products priced below it; example: price 800
    // and market price 1000 show it, equal prices hide it.
    if (info.isMultiBatch()) {
      originPriceView.setVisibility(View.GONE);
    } else {
      if (info.getPrice() < info.getMarketPrice()) {
        originPriceView.setVisibility(View.VISIBLE);
        originPriceView.setText(UiUtils.formatPrice((long) info.getMarketPrice()));
      } else {
        originPriceView.setVisibility(View.GONE);
      }
    }

    // detail
    TextView detailView = (TextView) holder.findView(R.id.tv_detail);
    String subTitle = info.getSubTitle();
    detailView.setTextColor(UiUtils.colorGray);
    if (!TextUtils.isEmpty(subTitle)) {
      detailView.setText(subTitle);
    } else {
      // A two-space text stands in for an empty subtitle.
      detailView.setText("  ");
    }
    // For reservable products in stock, the reservation hint replaces the subtitle in the accent
    // color; with no hint it goes back to gray and the two-space text.
    if (info.isPositiveStock() && info.isReserve()) {
      String timeDesc = ReservationHelper.getReserveHint(info.getReservationRule(), false);
      if (timeDesc != null) {
        detailView.setTextColor(UiUtils.colorAccent);
        detailView.setText(timeDesc);
      } else {
        detailView.setTextColor(UiUtils.colorGray);
        detailView.setText("  ");
      }
    }

    // unit
    TextView unitText = (TextView) holder.findView(R.id.tv_unit);
    if (!TextUtils.isEmpty(info.getSpec())) {
      unitText.setText(info.getSpec().trim());
      unitText.setVisibility(View.VISIBLE);
    } else {
      unitText.setVisibility(View.INVISIBLE);
    }

    // custom text
    TextView customTagText = (TextView) holder.findView(R.id.tv_custom_tag);
    String tagText = info.getCustomTagText();
    String tagColor = info.getCustomTagBackgroundColor();
    // -1 marks "no usable color": an empty color or one that Color.parseColor rejects leaves it,
    // and the custom tag then hides.
    int desColor = -1;
    try {
      if (!TextUtils.isEmpty(tagColor)) {
        desColor = Color.parseColor(tagColor);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    boolean isEnable = info.isCustomTagIsEnabled();
    if (isEnable && !TextUtils.isEmpty(tagText) && desColor != -1) {
      customTagText.setVisibility(View.VISIBLE);
      customTagText.setText(tagText);
      // The tag's background is cast to GradientDrawable, and its stroke and text color both take
      // the parsed color.
      GradientDrawable drawable = (GradientDrawable) customTagText.getBackground();
      drawable.setStroke(UiUtils.dp2px(1), desColor);
      customTagText.setTextColor(desColor);
    } else {
      customTagText.setVisibility(View.GONE);
    }
  }

  private void bindProductButtons(CommonViewHolder holder, ProductInfo info) {
    // Reminder state is refreshed first, so isArriveReminder below reflects the manager.
    ArriveReminderManager.getInstance().refreshReminderState(info);

    TextView reminder = (TextView) holder.findView(R.id.tv_reminder);

    ImageView add = (ImageView) holder.findView(R.id.iv_add);
    add.setSelected(true);
    TextView count = (TextView) holder.findView(R.id.tv_num);
    ImageView remove = (ImageView) holder.findView(R.id.iv_remove);
    TextView backup = (TextView) holder.findView(R.id.tv_product_backup);
    TextView desc = (TextView) holder.findView(R.id.tv_desc);

    // Out of stock: the restock label and a 65dp reminder button show and the cart controls hide;
    // in stock, reservable products get a 45dp reserve button and reserve icons, and
    // updateCartCount then decides what is visible.
    if (!info.isPositiveStock()) {
      backup.setVisibility(View.VISIBLE);
      reminder.setVisibility(View.VISIBLE);
      remove.setVisibility(View.INVISIBLE);
      count.setVisibility(View.INVISIBLE);
      add.setVisibility(View.INVISIBLE);
      reminder.setWidth(UiUtils.dp2px(65));
      setReminderStyle(reminder, info.isArriveReminder());
    } else {
      backup.setVisibility(View.GONE);
      if (info.isReserve()) {
        reminder.setWidth(UiUtils.dp2px(45));
        reminder.setVisibility(View.VISIBLE);
        reminder.setText(R.string.reserve_now);
        reminder.setTextColor(UiUtils.colorWhite);
        reminder.setBackgroundResource(R.drawable.half_round_rec_46a2df_stroke_46a2df_bg);
        add.setImageResource(R.drawable.selector_add_reserver);
        remove.setImageResource(R.drawable.sub_able_reserver);
      } else {
        reminder.setVisibility(View.GONE);
        add.setImageResource(R.drawable.selector_add);
        remove.setImageResource(R.drawable.sub_able);
      }
      updateCartCount(info, holder);
    }

    // 绑定订单提示
    bindOrderRemark(desc, info);
  }

  private void bindActivityTag(CommonViewHolder holder, ProductInfo info) {
    List<String> activityIds = info.getActivityIds();
    // Both activity labels are hidden first, so a recycled row never keeps a tag from another
    // product.
    holder.setVisible(R.id.tv_activity, false);
    holder.setVisible(R.id.tv_activity_type, false);
    if (activityIds != null && activityIds.size() > 0) {
      ItemActivity curActiveActivity = ItemActivityManager.getInstance().findValidActivity(activityIds);
      boolean isActive = ItemActivityManager.isActive(curActiveActivity);
      if (isActive) {
        holder.setVisible(R.id.tv_activity, true);
        holder.setVisible(R.id.tv_activity_type, true);
        holder.setText(R.id.tv_activity, curActiveActivity.getActivityDesc());
        TextView tvType = (TextView) holder.findView(R.id.tv_activity_type);
        int activityType = curActiveActivity.getDiscountType();
        // Money-off discount types show "满减" and gift-product types show "买赠"; any other type
        // hides the type label but keeps the description.
        if (activityType == DiscountType.ABSOLUTE.getType() || activityType == DiscountType.EACH_GIFT_MONEY.getType()) {
          tvType.setText("满减");
        } else if (activityType == DiscountType.EACH_GIFT_PRODUCT.getType() || activityType == DiscountType.GIFT_PRODUCT.getType()) {
          tvType.setText("买赠");
        } else {
          holder.setVisible(R.id.tv_activity_type, false);
        }
      }
    }
  }

  private void setReminderStyle(TextView text, boolean remindAlready) {
    // The reminder button switches between the set-state text on gray and the restock text on
    // yellow.
    if (remindAlready) {
      text.setText(UiUtils.getString(R.string.remind_already));
      text.setBackgroundResource(R.drawable.half_round_rec_cccccc_stroke_cccccc_bg);
      text.setTextColor(UiUtils.colorWhite);
    } else {
      text.setText(UiUtils.getString(R.string.backup_product));
      text.setBackgroundResource(R.drawable.half_round_rec_f4c41e_stroke_f4c41e_bg);
      text.setTextColor(UiUtils.colorWhite);
    }
  }

  private void updateCartCount(ProductInfo info, CommonViewHolder holder) {
    TextView reminder = (TextView) holder.findView(R.id.tv_reminder);
    ImageView add = (ImageView) holder.findView(R.id.iv_add);
    ImageView remove = (ImageView) holder.findView(R.id.iv_remove);
    TextView count = (TextView) holder.findView(R.id.tv_num);

    int productCount = ShoppingCartManager.getInstance().getProductCount(info.getProductId());
    // Count 0: reservable products show the reserve button instead of plus; otherwise only plus
    // shows, and minus and the count hide.
    if (productCount == 0) {
      if (info.isReserve()) {
        reminder.setVisibility(View.VISIBLE);
        add.setVisibility(View.INVISIBLE);
      } else {
        reminder.setVisibility(View.INVISIBLE);
        add.setVisibility(View.VISIBLE);
      }
      remove.setVisibility(View.INVISIBLE);
      count.setVisibility(View.INVISIBLE);
    } else {
      reminder.setVisibility(View.INVISIBLE);
      remove.setVisibility(View.VISIBLE);
      add.setVisibility(View.VISIBLE);
      count.setVisibility(View.VISIBLE);
      count.setText(String.valueOf(productCount));
      // With items in the cart, the plus icon is unselected for novice-only products, always
      // selected for multi-batch ones, and otherwise unselected once the count reaches the addable
      // stock; example: addable 3 and count 3 unselect it, count 2 keeps it.
      if (info.isNoviceExclusive()) {
        add.setSelected(false);
      } else {
        if (info.isMultiBatch()) {
          add.setSelected(true);
        } else {
          if (productCount >= info.getAddableStockQuantity()) {
            // 不能再加了
            add.setSelected(false);
          } else {
            add.setSelected(true);
          }
        }
      }
    }
  }

  /**
   * 绑定订单提示
   */
  private void bindOrderRemark(TextView desc, ProductInfo info) {
    // The remark shows only for an in-stock, single-batch product that is in the cart and has
    // order remarks; the cart's saved remark text comes before the default string.
    if (!info.isPositiveStock()) {
      desc.setVisibility(View.GONE);
      return;
    }

    if (info.isMultiBatch()) {
      desc.setVisibility(View.GONE);
      return;
    }

    if (ShoppingCartManager.getInstance().getProductCount(info.getProductId()) == 0) {
      desc.setVisibility(View.GONE);
    } else {
      // 已加购，判断有没有提示
      String productDesc = ShoppingCartManager.getInstance().getProductDesc(info.getProductId());
      List<String> remarks = info.getOrderRemarks();
      if (remarks != null && remarks.size() > 0) {
        desc.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(productDesc)) {
          desc.setText(productDesc);
        } else {
          desc.setText(R.string.product_desc);
        }
      } else {
        desc.setVisibility(View.GONE);
      }
    }
  }

  private void setupSubCategoryAdapter() {
    // Created once and given new data later; convert highlights a tab by comparing its id with
    // selectedSubCategory.
    if (subCategoryAdapter == null) {
      subCategoryAdapter = new BaseQuickAdapter<SubCategory, com.chad.library.adapter.base.BaseViewHolder>(R.layout.rv_item_category, subCategories) {
        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, SubCategory item) {
          TextView title = (TextView) holder.getView(R.id.tv_category_name);
          title.setText(item.getName());
          boolean selected = selectedSubCategory != null ? selectedSubCategory.getId().equals(item.getId()) : false;
          title.setSelected(selected);
        }
      };

      subCategoryAdapter.setOnItemClickListener(this);
      viewDelegate.setSecondCategoryAdapter(subCategoryAdapter);
    } else {
      subCategoryAdapter.setNewData(subCategories);
    }
  }

  /**
   * 按照tab的方式生成二级分类列表，默认第一个分类为当前一级分类
   */
  private void buildSubCategoryList() {
    // The synthetic first entry copies the first-level category's name, image, id and sub-words,
    // and the tabs are collected into a new list instead of the category's own list.
    List<SubCategory> result = selectedCategory.getSubCategory();
    SubCategory subCategory = new SubCategory();
    subCategory.setName(selectedCategory.getName());
    subCategory.setImgUrl(selectedCategory.getImgUrl());
    subCategory.setId(selectedCategory.getId());
    subCategory.setSubWords(selectedCategory.getSubWords());
    List<SubCategory> copyResult = new ArrayList<>();
    copyResult.add(subCategory);
    copyResult.addAll(result);

    // 设置默认的二级分类
    if (selectedSubCategory == null) {
      selectedSubCategory = subCategory;
    }

    subCategories = copyResult;
  }

  @Override
  protected void fetchData() {
    loadProducts();
  }

  @Override
  protected void bindEventListener() {
    super.bindEventListener();
    // Tapping the title toggles the first-category panel, but does nothing while the filter panel
    // is open.
    viewDelegate.getTitleView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!viewDelegate.isFilterShowing()) {
          if (viewDelegate.isCategoryExpanded()) {
            viewDelegate.hideFirstCategory();
          } else {
            viewDelegate.showFirstCategory();
          }
        }
      }
    });

    // The dim background closes the filter panel when it is open, or the category panel otherwise.
    viewDelegate.getBackgroundView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (viewDelegate.isFilterShowing()) {
          viewDelegate.hideFilterPanel();
        } else {
          viewDelegate.hideFirstCategory();
        }
      }
    });

    viewDelegate.getSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Pull to refresh always starts again from page 1.
        if (reqParam != null) {
          reqParam.p = 1;
        }
        loadProducts();
      }
    });

    viewDelegate.getProductListRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Skipped while a request is in flight, so a page is not requested twice while scrolling.
        if (loading) {
          return;
        }
        if (pager != null && pager.getHasNextPage()) {
          // 处理加载更多
          VirtualLayoutManager lm = (VirtualLayoutManager) recyclerView.getLayoutManager();
          int lastVisiblePosition = lm.findLastVisibleItemPosition();
          int totalItemCount = recyclerView.getAdapter().getItemCount();
          // Example: with 24 positions in all, a last visible position of 18 meets 18 >= 24 - 6
          // and loads the next page; positions span every section, banner and footer included.
          if (lastVisiblePosition > 0 && lastVisiblePosition >= totalItemCount - 6) {
            // The next page follows the pager's page number rather than reqParam.p.
            reqParam.p = pager.getPageNumber() + 1;
            loadProducts();
          }
        }
      }
    });

    viewDelegate.getCancelView().setOnClickListener(this);
    viewDelegate.getConfirmView().setOnClickListener(this);

    viewDelegate.getProductListRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

        if (dy > 0) {
          viewDelegate.showPageIndicator();
          // The page shown assumes 20 positions per page and rounds up: position 45 gives 45 / 20
          // = 2 plus one for the remainder, so 3; position 40 gives 2.
          int totalPage = lastVisibleItemPosition / 20;
          if (lastVisibleItemPosition % 20 > 0) {
            totalPage++;
          }
          viewDelegate.setCurrentPage(String.valueOf(totalPage));
        } else {
          viewDelegate.showTopIcon();
        }

        // When the first position is visible, the indicator is forced back to page 1.
        if (firstVisibleItemPosition == 0) {
          viewDelegate.showPageIndicator();
          viewDelegate.setCurrentPage("1");
        }
      }
    });

  }

  private void loadProducts() {
    // Without reqParam there is no category to query, so the spinner is stopped and nothing is
    // requested.
    if (reqParam == null) {
      viewDelegate.setRefreshing(false);
      return;
    }
    // The spinner shows only for page 1 requests; later pages rely on the footer.
    if (reqParam.p == 1) {
      viewDelegate.setRefreshing(true);
    }
    apiService.getStoreProductsByQuery(reqParam.getParams()).compose(RxHttpUtil.<HttpDataListResponse<ProductInfo>>applyUnitaryTransformer(this))
        .subscribe(new NormalSubscriber<HttpDataListResponse<ProductInfo>>(this) {
          @Override
          public void onNextResult(HttpDataListResponse<ProductInfo> data) {
            pager = data.getPager();
            List<ProductInfo> list = data.getDataList();
            // A response with no list or no pager leaves products, the flags for the next page and
            // the list unchanged.
            if (list != null && pager != null) {
              hasNextPage = pager.getHasNextPage();
              // Page 1 replaces products with a new list and resets the current and total page
              // labels; later pages append to it.
              if (pager.getPageNumber() == 1) {
                products = new ArrayList<>();
                viewDelegate.setCurrentPage(String.valueOf(pager.getPageNumber()));
                viewDelegate.setTotalPages(String.valueOf(pager.getPageCount()));
              }
              products.addAll(list);

              productAdapter.notifyDataSetChanged();

              // 同步购物车
              ShoppingCartManager.getInstance().syncProducts(CategoryActivity.this, list);
            }
          }

          @Override
          public void onStart() {
            super.onStart();
            // Clearing loadFailed at the start of each request lets the footer leave the failed
            // state.
            loading = true;
            loadFailed = false;
          }

          @Override
          public void onComplete() {
            super.onComplete();
            loading = false;
            viewDelegate.setRefreshing(false);
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            // The footer is re-bound so it can show the failed state.
            loadFailed = true;
            if (loadMoreAdapter != null) {
              loadMoreAdapter.notifyDataSetChanged();
            }
          }
        });
  }

  @Override
  protected void onCartChanged(final ShoppingCartChangeEvent event) {
    viewDelegate.updateCartSummary();
    // 购物车变化时刷新商品列表
    if (productAdapter != null && (TextUtils.isEmpty(event.getProductId()))) {
      productAdapter.notifyDataSetChanged();
    } else if (productAdapter != null) {
      // Works on a copy of products and pairs each item with its index from range; the index is
      // written into the ProductInfo, and matching rows are notified on the main thread.
      io.reactivex.Observable.fromIterable(new ArrayList<ProductInfo>(products))
          .observeOn(io.reactivex.schedulers.Schedulers.io())
          .zipWith(io.reactivex.Observable.range(0, Integer.MAX_VALUE), new io.reactivex.functions.BiFunction() {
            private ProductInfo attachPosition(ProductInfo product, Integer position) throws Exception {
              product.setPosition(position);
              return product;
            }

            @Override
            public Object apply(Object product, Object position) throws Exception {
              return attachPosition((ProductInfo) product, (Integer) position);
            }
          })
          .filter(new io.reactivex.functions.Predicate<ProductInfo>() {
            @Override
            public boolean test(ProductInfo info) throws Exception {
              return info != null && info.getProductId().equals(event.getProductId());
            }
          })
          .flatMap(new io.reactivex.functions.Function<ProductInfo, ObservableSource<ProductInfo>>() {
            @Override
            public ObservableSource<ProductInfo> apply(ProductInfo info) throws Exception {
              return io.reactivex.Observable.just(info);
            }
          })
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new io.reactivex.functions.Consumer<ProductInfo>() {
            @Override
            public void accept(ProductInfo productInfo) throws Exception {
              productAdapter.notifyItemChanged(productInfo.getPosition());
            }
          });
    }
  }

  @OnClick(value = {2131296856, 2131296635, 2131296831})
  @Override
  public void onClick(View v) {
    // Cart buttons open the cart; cancel resets the panel's filters; confirm writes them into
    // reqParam, closes the panel and reloads.
    switch (v.getId()) {
      case R.id.ll_check:
      case R.id.rl_bottom:
      case R.id.rl_shop_cart:
        // 打开购物车
        ShoppingCartActivity.launch(CategoryActivity.this, ShoppingCartActivity.class);
        break;
      case R.id.tv_cancel:
        viewDelegate.resetFilters();
        break;
      case R.id.tv_confirm:
        viewDelegate.applyFilter(reqParam);
        viewDelegate.hideFilterPanel();
        loadProducts();
        break;
    }
  }

  @Override
  protected View getCartAnchorView() {
    return viewDelegate.getShopcartView();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_search) {
      // 跳转到搜索界面
      SearchActivity.launch(CategoryActivity.this, SearchActivity.class);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The three adapters are told apart by identity: first-level categories, second-level tabs and
    // sub-words.
    if (adapter == categoryAdapter) {
      Categories item = categoryAdapter.getItem(position);
      if (item != null) {
        categoryAdapter.setSelectedCategory(item);
        viewDelegate.hideFirstCategory();
        // With no request yet, loadCategoryById builds the whole page from the picked category
        // before the load.
        if (reqParam == null) {
          // Opened without a known category: the picked one builds the page.
          loadCategoryById(item.getId());
          loadProducts();
          return;
        }

        // 切换分类，切换了分类，所以选中的二级分类也需要变
        this.selectedCategory = item;
        viewDelegate.setToolbarTitle(this.selectedCategory.getName());
        // Clearing the tab before buildSubCategoryList selects the synthetic entry, and
        // resetRequestParam then reads its id, so these steps must keep this order.
        this.selectedSubCategory = null;
        buildSubCategoryList();
        // 二级分类切换
        resetRequestParam();

        // 切换分类时重置筛选状态
        setFilterSelected(false);
        subCategoryAdapter.setNewData(this.subCategories);
        viewDelegate.scrollToSubCategory(this.subCategories, this.selectedSubCategory);

        loadBrands(reqParam.category_id);

        // The list is rebuilt for the new selection before the word strip gets its new words.
        setupProductList();

        ArrayList<String> dataList = buildSubWordList();
        subWordAdapter.setNewData(dataList);

        loadProducts();

        StatEvents.trackCategoryClick(CategoryPositionEnum.PRODUCT_LIST_TOP,
            selectedCategory.getId(), selectedCategory.getName());
      }
    } else if (adapter == subCategoryAdapter) {
      SubCategory item = subCategoryAdapter.getItem(position);
      if (item != null) {
        // 选中指定二级分类
        this.selectedSubCategory = item;
        // The whole tab adapter is notified so the old tab loses its highlight and the new one
        // gains it.
        subCategoryAdapter.notifyDataSetChanged();

        // 二级分类切换
        resetRequestParam();

        // 切换二级分类时重置筛选状态
        setFilterSelected(false);

        loadBrands(reqParam.category_id);

        setupProductList();

        ArrayList<String> dataList = buildSubWordList();
        subWordAdapter.setNewData(dataList);
        loadProducts();

        StatEvents.trackCategoryClick(CategoryPositionEnum.PRODUCT_LIST_SIDE,
            selectedSubCategory.getId(), selectedSubCategory.getName());
      }
    } else if (adapter == subWordAdapter) {
      String subCategoryWord = subWordAdapter.getItem(position);
      StatEvents.trackSearchWordClick(SearchWordPositionEnum.PRODUCT_LIST_THIRD_CATEGORY, subCategoryWord);
      // A new word adapter is made with the tapped index selected; notifying the sticky row makes
      // bindThirdCategoryRecycler attach it.
      setupSubWordAdapter(position);
      thirdCategoryAdapter.notifyDataSetChanged();
      scrollToPosition(position);

      // 全部这个位置是空
      if (position == 0) {
        reqParam.name = "";
      } else {
        reqParam.name = subWordAdapter.getData().get(position);
      }
      reqParam.p = 1;
      loadProducts();
    }
  }

  /**
   * 重置请求参数，一般切换分类需要重置（切换之前的筛选条件什么的）
   */
  private void resetRequestParam() {
    // Needs a non-null selectedSubCategory; it returns page, name, sort, tag, stock and brand to
    // their defaults for the new category.
    reqParam.category_id = selectedSubCategory.getId();
    reqParam.p = 1;
    reqParam.name = "";
    reqParam.sort = ProductSortType.DEFAULT.getCode();
    reqParam.tag = ProductSpreadTag.ALL.getCode();
    reqParam.in_stock = ProductListStockType.ALL.getCode();
    reqParam.brandCode = 0;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back closes the filter panel first, then the category panel, and only then goes to the
    // default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (viewDelegate.isFilterShowing()) {
        viewDelegate.hideFilterPanel();
        return true;
      } else if (viewDelegate.isCategoryExpanded()) {
        viewDelegate.hideFirstCategory();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  public void loadBrands(final String categoryId) {
    final String storeId = SessionManager.getInstance().getPlaceServiceStoreId();
    // No request for an empty id; a cached wrapper for the same store and category also skips the
    // request.
    if (TextUtils.isEmpty(categoryId)) {
      return;
    }
    ProductBrandWrap brandWrap = ProductBrandCache.findBrandWrap(storeId, categoryId);
    if (brandWrap != null) {
      // 已经存在了，不需要再次请求
      return;
    }
    apiService.getProductBrands(storeId, categoryId, 9).compose(RxHttpUtil.<HttpDataListResponse<ProductBrand>>applyUnitaryTransformer(this))
        .subscribe(new NormalSubscriber<HttpDataListResponse<ProductBrand>>(this) {

          @Override
          public void onNextResult(HttpDataListResponse<ProductBrand> data) {
            List<ProductBrand> productBrands = data.getDataList();
            // Only a non-empty result is cached, keyed by the store id joined to the category id
            // and stamped with server time; an empty result is not stored, so the next call asks
            // again.
            if (productBrands != null && productBrands.size() > 0) {
              ProductBrandWrap dbWrap = new ProductBrandWrap();
              dbWrap.setStoreIdAndCategoryId(storeId + categoryId);
              dbWrap.setCategoryId(categoryId);
              dbWrap.setStoreId(storeId);
              dbWrap.setTimeStamp(ServerTimeUtils.getServerTime(false));
              List<ProductBrand> cacheBrands = new ArrayList<>();
              cacheBrands.addAll(productBrands);
              dbWrap.setBrands(cacheBrands);
              dbWrap.bindProductBrand();
              dbWrap.async().save();
            }
          }

          @Override
          public void onError(Throwable e) {

          }
        });
  }

  /**
   * Needs thirdCategoryAdapter to exist; the notify re-binds the sticky row so the filter icon
   * shows the new state.
   */
  public void setFilterSelected(boolean filterSelected) {
    this.filterSelected = filterSelected;
    thirdCategoryAdapter.notifyDataSetChanged();
  }

  /**
   * Read by the sticky row's bind to set the filter icon's selected state.
   */
  private boolean filterSelected;

  public void placeholder() {
  }
}
