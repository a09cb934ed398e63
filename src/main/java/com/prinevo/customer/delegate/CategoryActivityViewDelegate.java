/*
 * Builds and drives a product list by category: a toolbar title with an arrow, a drop-down grid of
 * first-level categories, a sub-category list, a pull-to-refresh product list, a cart summary bar
 * and a side filter panel for sort order, stock-only and brand. initWidget must run first, because
 * it adds the title view to the toolbar and inflates the filter panel that the filter methods use.
 * The panel keeps pending choices in its adapters and the stock toggle; showFilterPanel restores
 * them from a ProductReqParam, and applyFilter writes them back with the page reset to 1. The
 * drop-down and the panel slide with 300 ms animators that cancel their opposite animation and
 * share one background view.
 */
package com.prinevo.customer.delegate;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.CategoryActivity;
import com.prinevo.customer.adapter.ProductBrandFilterAdapter;
import com.prinevo.customer.adapter.ProductSortTypeFilterAdapter;
import com.prinevo.customer.adapter.FilterCategoryAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.ProductBrand;
import com.prinevo.customer.bean.ProductBrandWrap;
import com.prinevo.customer.bean.ProductReqParam;
import com.prinevo.customer.bean.basedata.SubCategory;
import com.prinevo.customer.enums.FilterPositionEnum;
import com.prinevo.customer.enums.ProductListStockType;
import com.prinevo.customer.enums.ProductSortType;
import com.prinevo.customer.global.ProductBrandCache;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.AnimationHelper;
import com.prinevo.customer.util.StatEvents;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.util.ViewUtils;
import com.prinevo.customer.view.BottomSpaceDecoration;
import com.prinevo.customer.view.CouponOrFreeDeliverHintView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分类下商品列表的视图
 */
public class CategoryActivityViewDelegate extends BaseViewDelegate {

    /**
     * Holds both the back-to-top icon and the page indicator; showPageIndicator and showTopIcon
     * show exactly one of them, while showIndicatorContainer and hideIndicatorContainer toggle the
     * whole group.
     */
    @BindView(R.id.fl_indicator_container)
    FrameLayout mFlIndicatorContainer;

    @BindView(R.id.ll_page_indicator)
    LinearLayout mLlPageIndicator;

    @BindView(R.id.iv_top)
    ImageView mIvTop;

    @BindView(R.id.tv_current_page)
    TextView mTvCurrentPage;

    @BindView(R.id.tv_total_pages)
    TextView mTvTotalPages;

    //分类列表
    @BindView(R.id.rv_first_category)
    RecyclerView mRvFirstCategory;

    /**
     * Drop-down panel around the first-level category grid; showFirstCategory and
     * hideFirstCategory slide it vertically by its own height.
     */
    @BindView(R.id.ll_first_category)
    View mLlFirstCategory;

    /**
     * Created in initWidget only when the activity has a toolbar; otherwise they stay null and
     * setToolbarTitle would throw.
     */
    private View titleView;
    private TextView centerTitleView;
    private View arrowView;

    @BindView(R.id.rv_category)
    RecyclerView mSecondCategory;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mProductListRecycleView;

    @BindView(R.id.v_shopcart)
    View mVShopcart; //购物车图标

    @BindView(R.id.hint_view)
    CouponOrFreeDeliverHintView mHintView;//可领券或满额包邮提示

    @BindView(R.id.tv_cart_num)
    TextView mTvCartNum;//购物车里数量

    @BindView(R.id.ll_check)
    LinearLayout mLlCheck;//去结算

    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;//一共选了几种

    @BindView(R.id.tv_sum)
    TextView mTvSum;//一共花了多少钱(已经减去活动优惠)

    @BindView(R.id.tv_action)
    TextView mTvAction;

    @BindView(R.id.tv_discount)
    TextView mTvDiscount;//活动优惠

    /**
     * Shared dim layer behind the category drop-down and the filter panel; it is shown when either
     * opening animation starts and hidden when either closing animation ends.
     */
    @BindView(R.id.v_background)
    View mVBackground;

    /**
     * Inflated by initFilterPanel into the window's content frame rather than into this delegate's
     * layout, so it overlays the whole screen; every filter method reads it and fails on a null
     * reference if initWidget has not run.
     */
    private View filterPanel;

    /**
     * Views looked up inside filterPanel; initFilterPanel fills them, not view binding.
     */
    RecyclerView sortRecyclerView;
    private ProductSortTypeFilterAdapter sortAdapter;
    TextView onlyStockableView;

    FrameLayout brandLayout;
    View brandDivider;
    View brandHint;
    RecyclerView brandRecyclerView;
    LinearLayout brandLoading;
    TextView cancelView;
    TextView confirmView;
    private ProductBrandFilterAdapter brandAdapter;
    /**
     * Tracks the intended drop-down state; it flips as soon as a show or hide starts, not when the
     * animation ends.
     */
    private boolean categoryExpanded;
    //品牌筛选第几条被选了
    private int brandIndex;
    /**
     * Kept so that a new show or hide can cancel the opposite animation still running on the same
     * view.
     */
    private ValueAnimator showCategoryAnimator;
    private ValueAnimator hideCategoryAnimator;
    private ValueAnimator showFilterAnimator;
    private ValueAnimator hideFilterAnimator;

    /**
     * The last applied sort; it is DEFAULT when the panel is built, and only applyFilter changes
     * it afterwards.
     */
    private ProductSortType sortType = ProductSortType.DEFAULT;

    public View getTitleView() {
        return titleView;
    }

    public View getBackgroundView() {
        return mVBackground;
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_category_search;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // A blank title keeps the toolbar's own title text empty, leaving the centered custom
        // title view added below as the visible title.
        setTitle(" ");
        mSecondCategory.setLayoutManager(new LinearLayoutManager(getActivity()));

        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            titleView = getActivity().getLayoutInflater().inflate(R.layout.title_category_activity, toolbar, false);
            centerTitleView = (TextView) titleView.findViewById(R.id.center_view);
            arrowView = titleView.findViewById(R.id.v_arrow);
            // -2 is WRAP_CONTENT for width and height, so the custom title is sized to its text
            // and centered in the toolbar.
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(-2, -2, Gravity.CENTER);
            toolbar.addView(titleView, layoutParams);
        }

        // 无闪
        SimpleItemAnimator animator = (SimpleItemAnimator) mProductListRecycleView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        initFilterPanel();
        mSwipeRefreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.pullToRefreshColor));
    }

    //重置筛选条件
    public void resetFilters() {
        // Resets only the panel's pending choices to stock-only off, default sort and brand code
        // 0; the request parameters stay as they are until applyFilter runs.
        onlyStockableView.setSelected(false);
        sortAdapter.selectType(ProductSortType.DEFAULT);
        sortAdapter.notifyDataSetChanged();

        brandAdapter.selectBrand(0);
        brandAdapter.notifyDataSetChanged();
    }

    public void initFilterPanel() {
        // android.R.id.content is the window's content frame, so the panel is added beside the
        // activity layout instead of inside it.
        FrameLayout content = (FrameLayout) getActivity().getWindow()
                .getDecorView().findViewById(android.R.id.content);
        filterPanel = getActivity()
                .getLayoutInflater()
                .inflate(R.layout.layout_select_product_category_activity, content, false);
        // 260dp wide, full height and pinned to the end edge, which is the edge the slide
        // animations move it from and to.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            UiUtils.dp2px(260.0F), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END);
        content.addView(filterPanel, params);
        // A click listener makes the panel clickable, so taps on its empty areas are consumed
        // instead of reaching the views underneath.
        filterPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });
        // INVISIBLE rather than GONE keeps the panel laid out, so getWidth already returns its
        // real width when showFilterPanel first slides it in.
        filterPanel.setVisibility(View.INVISIBLE);

        sortRecyclerView = (RecyclerView) filterPanel.findViewById(R.id.rv_sort_product);
        onlyStockableView = (TextView) filterPanel.findViewById(R.id.tv_only_stockable);
        brandLayout = (FrameLayout) filterPanel.findViewById(R.id.fl_brand);
        brandDivider = filterPanel.findViewById(R.id.divider);
        brandHint = filterPanel.findViewById(R.id.tv_brand_hint);
        brandRecyclerView = (RecyclerView) filterPanel.findViewById(R.id.rv_brand);
        brandLoading = (LinearLayout) filterPanel.findViewById(R.id.ll_loading);
        cancelView = (TextView) filterPanel.findViewById(R.id.tv_cancel);
        confirmView = (TextView) filterPanel.findViewById(R.id.tv_confirm);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        sortRecyclerView.setLayoutManager(manager);
        sortRecyclerView.addItemDecoration(new BottomSpaceDecoration(UiUtils.dp2px(15.0F)));
        sortRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        brandRecyclerView.setLayoutManager(gridLayoutManager);
        brandRecyclerView.addItemDecoration(new BottomSpaceDecoration(UiUtils.dp2px(15.0F)));
        brandRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Every ProductSortType except DEFAULT and DISCOUNT_RATE_DOWN is offered, in enum order;
        // the check is by code, so any constant sharing one of those two codes is left out as
        // well.
        List<ProductSortType> prods = Arrays.asList(ProductSortType.values());
        List<ProductSortType> sortTypes = new ArrayList<>();
        for (ProductSortType type : prods) {
            if (type.getCode() != ProductSortType.DEFAULT.getCode()
                    && type.getCode() != ProductSortType.DISCOUNT_RATE_DOWN.getCode()) {
                sortTypes.add(type);
            }
        }

        sortAdapter = new ProductSortTypeFilterAdapter(sortType, sortTypes);
        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes sortTypes, the same list the adapter was built with; the click
                // is tracked before the selection changes.
                ProductSortType productSortType = sortTypes.get(position);
                StatEvents.trackSortFilterClick(FilterPositionEnum.PRODUCT_LIST, productSortType);
                sortAdapter.selectTypeWithToggle(productSortType, true);
            }
        });
        sortRecyclerView.setAdapter(sortAdapter);

        onlyStockableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's own selected state is the stored stock-only choice that applyFilter
                // and updateFilterIndicator read.
                onlyStockableView.setSelected(!onlyStockableView.isSelected());
            }
        });

        // The brand adapter gets only the initial selection of 0 here; its brand items arrive
        // later through loadBrands.
        brandIndex = 0;
        //特殊处理品牌筛选
        brandAdapter = new ProductBrandFilterAdapter(brandIndex);
        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductBrand brand = brandAdapter.getItem(position);
                // Clicks on a position with no item are ignored; a brand is selected by its code,
                // not by its position.
                if (brand != null) {
                    int code = brand.getCode();
                    brandAdapter.selectBrandWithToggle(code, true);
                }
            }
        });
        brandRecyclerView.setAdapter(brandAdapter);
    }

    public void setFirstCategoryAdapter(FilterCategoryAdapter adapter) {
        // Lays out the first-level categories three per row, with a 20dp BottomSpaceDecoration.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mRvFirstCategory.setLayoutManager(manager);
        mRvFirstCategory.addItemDecoration(new BottomSpaceDecoration(UiUtils.dp2px(20.0F)));
        mRvFirstCategory.setAdapter(adapter);
    }

    public void setToolbarTitle(String toolbarTitle) {
        centerTitleView.setText(toolbarTitle);
    }

    /**
     * 滚动到选中的二级分类所在的位置
     */
    public void scrollToSubCategory(List<SubCategory> list, SubCategory selectedSubCategory) {
        // Matches sub-categories by id and keeps the last match; with no match, index stays 0 and
        // the list scrolls to the top. For ids [a, b, a] with a selected, it scrolls to position
        // 2.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(selectedSubCategory.getId())) {
                index = i;
            }
        }
        mSecondCategory.smoothScrollToPosition(index);

    }

    public void setSecondCategoryAdapter(BaseQuickAdapter<SubCategory, BaseViewHolder> adapter) {
        mSecondCategory.setAdapter(adapter);
    }

    /**
     * 设置购物车总数
     */
    public void updateCartSummary() {
        // Every figure is read from the ShoppingCartManager singleton at call time, so this must
        // be called again after each cart change.
        mTvCartNum.setText(String.valueOf(ShoppingCartManager.getInstance().getTotalQuantity()));
        long total_qty = ShoppingCartManager.getInstance().getSelectedCount();
        // The checkout bar is coloured and clickable only when at least one item is selected; with
        // zero it turns light gray and ignores taps.
        if (total_qty > 0) {
            mLlCheck.setBackgroundColor(UiUtils.colorAccent);
            mLlCheck.setClickable(true);
        } else {
            mLlCheck.setBackgroundColor(UiUtils.colorLightGray);
            mLlCheck.setClickable(false);
        }
        String str = "" + String.valueOf(total_qty) + " ";
        SpannableString spStr = new SpannableString(str);
        UiUtils.setColorSpan(spStr,
                "",
                UiUtils.getColor(R.color.gray));
        mTvSelectNum.setText(spStr);
        long total_amount = ShoppingCartManager.getInstance().getSelectedAmount();
        long discount = ShoppingCartManager.getInstance().getActivityDiscount();
        // The shown sum has the activity discount taken off: a selected amount of 5000 with a
        // discount of 800 is shown as formatPrice(4200).
        mTvSum.setText(UiUtils.formatPrice(total_amount - discount));
        mHintView.loadCoupon();
        mHintView.refreshHint();
        // The discount line is shown only for a positive discount; zero or less hides it and frees
        // its space.
        if (discount > 0) {
            mTvDiscount.setVisibility(View.VISIBLE);
            mTvDiscount.setTextColor(UiUtils.getColor(R.color.gray));
            mTvDiscount.setText("" + UiUtils.formatPrice(discount));
        } else {
            mTvDiscount.setVisibility(View.GONE);
        }
    }

    //购物车view
    public View getShopcartView() {
        return mVShopcart;
    }

    /**
     * The flag never hides the arrow: true rotates it upright when the drop-down closes, and false
     * turns it half a turn when it opens.
     */
    public void setArrowVisible(boolean down) {
        if (down) {
            AnimationHelper.rotateToUpright(arrowView);
        } else {
            AnimationHelper.rotateHalfTurn(arrowView);
        }
    }

    /**
     * Commits the panel's pending choices into param: the stock flag, sort code and brand code,
     * with the page reset to 1 so the filtered list is fetched from its first page. It stores the
     * sort and refreshes the toolbar's filter marker first.
     */
    public void applyFilter(ProductReqParam param) {
        sortType = sortAdapter.getSelectedType();
        updateFilterIndicator();

        param.in_stock = onlyStockableView.isSelected() ? ProductListStockType.ONLY_STOCK_ABLE.getCode() : ProductListStockType.ALL.getCode();
        param.sort = sortType.getCode();
        param.p = 1;
        param.brandCode = brandAdapter.getSelectedCode();
    }

    /**
     * The marker is on when any filter differs from its default: stock-only selected, a sort other
     * than DEFAULT, or a brand code other than 0. For example, stock-only off, DEFAULT sort and
     * brand 0 turn it off. The cast means this delegate works only inside CategoryActivity.
     */
    private void updateFilterIndicator() {
        ProductSortType type = sortAdapter.getSelectedType();
        int brandCode = brandAdapter.getSelectedCode();

        CategoryActivity categoryActivity = (CategoryActivity) getActivity();
        if (onlyStockableView.isSelected() || type.getCode() != ProductSortType.DEFAULT.getCode()
                || brandCode != 0) {
            categoryActivity.setFilterSelected(true);
        } else {
            categoryActivity.setFilterSelected(false);
        }
    }

    //让筛选栏消失
    public void hideFilterPanel() {
        // Cancelling the opening animation first stops two animators from setting translationX on
        // the panel at once.
        if (showFilterAnimator != null && showFilterAnimator.isRunning()) {
            showFilterAnimator.cancel();
        }

        // Slides the panel from its resting place out past the end edge by its own width, then
        // hides it and the background once the slide ends.
        hideFilterAnimator = ValueAnimator.ofFloat(0, filterPanel.getWidth());
        hideFilterAnimator.setDuration(300);
        hideFilterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                filterPanel.setTranslationX(value);
            }
        });
        hideFilterAnimator.addListener(new AnimationHelper.EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                filterPanel.setVisibility(View.GONE);
                mVBackground.setVisibility(View.GONE);
            }
        });
        hideFilterAnimator.start();
    }

    public void showFilterPanel(ProductReqParam param) {
        // The cancel has to come before the panel is made visible: cancelling a running hide still
        // fires its end listener, which sets the panel and background to GONE.
        if (hideFilterAnimator != null && hideFilterAnimator.isRunning()) {
            hideFilterAnimator.cancel();
        }

        filterPanel.setVisibility(View.VISIBLE);
        // The width is read after the panel is visible; the slide runs from fully off-screen at
        // the end edge back to 0.
        showFilterAnimator = ValueAnimator.ofFloat(filterPanel.getWidth(), 0);
        showFilterAnimator.setDuration(300);
        // Brands for the request's category are filled in before the slide starts.
        loadBrands(param.category_id);
        showFilterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                filterPanel.setTranslationX(value);
            }
        });
        showFilterAnimator.addListener(new AnimationHelper.EmptyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mVBackground.setVisibility(View.VISIBLE);
            }
        });

        showFilterAnimator.start();
        // Runs after the slide starts and resets the panel to what param holds, so choices left
        // unapplied on an earlier opening are discarded.
        restoreFilter(param);
    }

    /**
     * Sets the stock toggle, sort and brand selection from the request parameters; nothing is
     * written back to param here.
     */
    private void restoreFilter(ProductReqParam param) {
        onlyStockableView.setSelected(param.in_stock == ProductListStockType.ONLY_STOCK_ABLE.getCode());

        ProductSortType type = ProductSortType.getEnum(param.sort);
        sortAdapter.selectType(type);

        int selected = param.brandCode;
        brandAdapter.selectBrand(selected);
    }

    private void loadBrands(String categoryId) {
        // Brands come only from ProductBrandCache, keyed by the current place-service store id and
        // the category; a null category id is normalized before the lookup, and nothing is fetched
        // here.
        ProductBrandWrap wrap = ProductBrandCache.findBrandWrap(SessionManager.getInstance().getPlaceServiceStoreId(), TextUtils.isEmpty(categoryId) ? "" : categoryId);
        if (wrap != null) {
            List<ProductBrand> brands = wrap.getBrands();
            // A non-empty list shows the whole brand section, hides the loading view and replaces
            // the adapter data; a missing wrap, a null list or an empty list all hide the hint,
            // layout and divider.
            if (brands != null && brands.size() > 0) {
                brandHint.setVisibility(View.VISIBLE);
                brandLayout.setVisibility(View.VISIBLE);
                brandDivider.setVisibility(View.VISIBLE);
                brandLoading.setVisibility(View.GONE);
                brandRecyclerView.setVisibility(View.VISIBLE);
                brandAdapter.setNewData(brands);
            } else {
                //无品牌，隐藏品牌模块
                brandHint.setVisibility(View.GONE);
                brandLayout.setVisibility(View.GONE);
                brandDivider.setVisibility(View.GONE);
            }
        } else {
            //无品牌，隐藏品牌模块
            brandHint.setVisibility(View.GONE);
            brandLayout.setVisibility(View.GONE);
            brandDivider.setVisibility(View.GONE);
        }
    }

    //看筛选栏是不是在显示
    public boolean isFilterShowing() {
        // The panel stays VISIBLE while sliding out and turns GONE only when the hide animation
        // ends, so this is still true during that slide.
        return filterPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * The flag and arrow change at once; the drop-down slides up by its own height and becomes
     * GONE, along with the background, only when the slide ends.
     */
    public void hideFirstCategory() {
        if (showCategoryAnimator != null && showCategoryAnimator.isRunning()) {
            showCategoryAnimator.cancel();
        }

        categoryExpanded = false;
        setArrowVisible(true);
        hideCategoryAnimator = ValueAnimator.ofFloat(0, -ViewUtils.getViewHeight(mLlFirstCategory));
        hideCategoryAnimator.setDuration(300);
        hideCategoryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mLlFirstCategory.setTranslationY(value);
            }
        });
        hideCategoryAnimator.addListener(new AnimationHelper.EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLlFirstCategory.setVisibility(View.GONE);
                mVBackground.setVisibility(View.GONE);
            }
        });
        hideCategoryAnimator.start();
    }

    public void showFirstCategory() {
        // As with the filter panel, cancelling a running hide fires its end listener, so the
        // drop-down is made VISIBLE only after the cancel.
        if (hideCategoryAnimator != null && hideCategoryAnimator.isRunning()) {
            hideCategoryAnimator.cancel();
        }

        categoryExpanded = true;
        setArrowVisible(false);
        mLlFirstCategory.setVisibility(View.VISIBLE);
        // Starts one panel height above its resting place and slides down to 0.
        showCategoryAnimator = ValueAnimator.ofFloat(-ViewUtils.getViewHeight(mLlFirstCategory), 0);
        showCategoryAnimator.setDuration(300);
        showCategoryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mLlFirstCategory.setTranslationY(value);
            }
        });
        showCategoryAnimator.addListener(new AnimationHelper.EmptyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mVBackground.setVisibility(View.VISIBLE);
            }
        });
        showCategoryAnimator.start();
    }

    public boolean isCategoryExpanded() {
        return categoryExpanded;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public RecyclerView getProductListRecyclerView() {
        return mProductListRecycleView;
    }

    /**
     * The layout's state changes only when it differs from the request, so repeated calls with the
     * same value do nothing.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    public void showIndicatorContainer() {
        mFlIndicatorContainer.setVisibility(View.VISIBLE);
    }

    public void hideIndicatorContainer() {
        // INVISIBLE keeps the container's space in the layout, unlike GONE.
        mFlIndicatorContainer.setVisibility(View.INVISIBLE);
    }

    public void showPageIndicator() {
        mIvTop.setVisibility(View.GONE);
        mLlPageIndicator.setVisibility(View.VISIBLE);
    }

    public void showTopIcon() {
        mIvTop.setVisibility(View.VISIBLE);
        mLlPageIndicator.setVisibility(View.GONE);
    }

    public void resetScrollPosition() {
        // Jumps to the first item without animation and brings the indicator container back.
        mProductListRecycleView.scrollToPosition(0);
        showIndicatorContainer();
    }

    /**
     * Both page texts are shown exactly as given; no formatting happens here.
     */
    public void setCurrentPage(String page) {
        mTvCurrentPage.setText(page);
    }

    public void setTotalPages(String pages) {
        mTvTotalPages.setText(pages);
    }
}
