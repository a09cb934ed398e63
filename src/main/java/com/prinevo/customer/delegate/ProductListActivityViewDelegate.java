/*
 * Drives a product list screen: a search bar, a horizontal row of related categories, and three
 * dropdown panels for category, sort and filter. The toggle and show methods first hide the other
 * two panels, so they leave at most one panel open. Each panel's view is inflated on the first
 * call to its setup method and reused on later calls. Filter values flow in from a ProductReqParam
 * through setupFilterPopup into the stock switch and two adapters. fillFilterParams writes the
 * user's choices back into the param and records them in inStock and spreadTag. setupFilterPopup
 * must run before any hide, toggle, reset or fill call, because hideFilterPopup, which both
 * toggles call, reads stockSwitch and both adapters.
 */
package com.prinevo.customer.delegate;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.customer.R;
import com.prinevo.customer.view.LinearLayoutManagerEx;
import com.prinevo.customer.adapter.ProductBrandFilterAdapter;
import com.prinevo.customer.adapter.ProductSpreadTagFilterAdapter;
import com.prinevo.customer.adapter.RelativeCategoryAdapter;
import com.prinevo.customer.adapter.SortPopupAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.FragmentTypeBundle;
import com.prinevo.customer.bean.ProductBrand;
import com.prinevo.customer.bean.ProductBrandWrap;
import com.prinevo.customer.bean.ProductReqParam;
import com.prinevo.customer.bean.basedata.Categories;
import com.prinevo.customer.bean.basedata.SubCategory;
import com.prinevo.customer.enums.ProductListStockType;
import com.prinevo.customer.enums.ProductSortType;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.fragment.ProductListFragment;
import com.prinevo.customer.fragment.SearchResultFragment;
import com.prinevo.customer.global.GuideManager;
import com.prinevo.customer.global.ProductBrandCache;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.AnimationHelper;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.TopSpaceDecoration;

import java.util.Arrays;
import java.util.List;

public class ProductListActivityViewDelegate extends BaseViewDelegate {

    @BindView(R.id.rv_relative_category)
    RecyclerView mRvRelativeCategory;
    @BindView(R.id.rl_popup_category)
    RelativeLayout mRlPopupCategory;
    @BindView(R.id.fl_popup_sort)
    FrameLayout mFlPopupSort;
    @BindView(R.id.fl_popup_filter)
    FrameLayout mFlPopupFilter;
    @BindView(R.id.ll_layout_category)
    LinearLayout mLlLayoutCategory;
    @BindView(R.id.ll_layout_sort)
    LinearLayout mLlLayoutSort;
    @BindView(R.id.ll_layout_filter)
    LinearLayout mLlLayoutFilter;
    @BindView(R.id.tv_category_tab_name)
    TextView mTvCategoryTabName;
    @BindView(R.id.tv_sort_tab_name)
    TextView mTvSortTabName;
    @BindView(R.id.tv_selector_tab_name)
    TextView mTvFilterTabName;
    @BindView(R.id.iv_sort_tab_arrow)
    View mVSortTabArrow;
    @BindView(R.id.v_filter_tab_icon)
    View mVFilterTabIcon;
    @BindView(R.id.iv_category_tab_arrow)
    View mVCategoryTabArrow;
    @BindView(R.id.ll_category_tab)
    LinearLayout mLlCategoryTab;
    @BindView(R.id.ll_sort_tab)
    LinearLayout mLlSortTab;
    @BindView(R.id.ll_filter_tab)
    LinearLayout mLlFilterTab;
    @BindView(R.id.ll_search_filter_bar)
    LinearLayout mLlSearchFilterBar;
    @BindView(R.id.fl_product_list)
    FrameLayout mFlProductList;
    @BindView(R.id.view_space_category)
    FrameLayout mViewSpaceCategory;
    @BindView(R.id.view_space_sort)
    FrameLayout mViewSpaceSort;
    @BindView(R.id.ll_relative_category)
    LinearLayout mLlRelativeCategory;
    @BindView(R.id.view_divider)
    View mViewDivider;
    @BindView(R.id.iv_clear_search)
    ImageView mIvClearSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    /**
     * Category hint shown in the search box when no query is typed. When null or empty, the
     * default search_product string is shown instead. getSearchText compares against both to tell
     * a hint from a real query.
     */
    private String searchPlaceholder = null;

    private LinearLayout categoryPopup;
    private RecyclerView sortPopup;
    private View selectProductView;

    private View stockSwitch;

    private RecyclerView tagRecycler;
    private ProductSpreadTagFilterAdapter spreadTagAdapter;

    private RecyclerView brandRecycler;

    private FrameLayout brandFrame;

    private LinearLayout loadingLayout;
    private LinearLayout brandLayout;
    private View brandDivider;

    private ProductBrandFilterAdapter brandAdapter;
    private ProductSpreadTag spreadTag;
    /**
     * Stock filter as last applied or loaded from the param. Hiding the filter panel copies it
     * back into the switch, so a switch change made without confirming is undone.
     */
    private boolean inStock;


    /**
     * Open-state flags for the three panels. The hide methods check them so that the arrow
     * rotation only runs when a panel is actually open.
     */
    private boolean categoryShown;
    private boolean sortShown;
    private boolean filterShown;

    public boolean isFilterShown() {
        return filterShown;
    }

    @Override
    public void initWidget() {
        // Base initialisation runs first, so the toolbar it sets up exists before it is hidden.
        super.initWidget();
        hideToolbar();
    }


    public void applyCategory(final ProductReqParam param, int mainCategoryIndex, int selectedMainCategory,
                              List<Categories> mainCategories) {
        Drawable drawableSearch = getActivity().getResources().getDrawable(R.drawable.icon_search_gray_big);
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
        // here explicitly. Without them the icon would have zero size.
        drawableSearch.setBounds(0, 0, UiUtils.sp2px(11.5f), UiUtils.sp2px(11.5f));
        mTvSearch.setCompoundDrawables(drawableSearch, null, null, null);

        reserved();
        // The placeholder is cleared before being chosen again, so a hint from the previously
        // shown category does not carry over when the new indices match nothing.
        searchPlaceholder = null;

        // An index of -1 means no main category, so the related-category row and its divider are
        // hidden. Any other value shows them, even when the index is out of range and no
        // placeholder is found.
        if (mainCategoryIndex == -1) {
            mLlRelativeCategory.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.GONE);
        } else {
            mLlRelativeCategory.setVisibility(View.VISIBLE);
            mViewDivider.setVisibility(View.VISIBLE);
            if (mainCategoryIndex > -1 && mainCategoryIndex < mainCategories.size()) {
                Categories mainCategory = mainCategories.get(mainCategoryIndex);
                if (mainCategory != null) {
                    List<SubCategory> subCategories = mainCategory.getSubCategory();
                    // selectedMainCategory is used as an index into the chosen main category's
                    // subcategory list. Example: with 4 subcategories, index 2 uses subcategory
                    // 2's placeholder if that entry is non-null. Index 5, or -1, falls back to the
                    // main category's placeholder.
                    if (selectedMainCategory > -1 && subCategories != null && selectedMainCategory < subCategories.size()
                            && subCategories.get(selectedMainCategory) != null) {
                        searchPlaceholder = subCategories.get(selectedMainCategory).getSearchPlaceholder();
                    } else {
                        searchPlaceholder = mainCategory.getSearchPlaceholder();
                    }
                }
            }
        }

        // Runs last because an empty param.name makes setSearchText show the placeholder chosen
        // above.
        setSearchText(param.name);
    }

    public void setSearchText(String searchText) {
        // A real query is shown in the secondary text color together with the clear button. An
        // empty or null query shows the hint in a light grey and hides the clear button.
        if (!TextUtils.isEmpty(searchText)) {
            mTvSearch.setText(searchText);
            mTvSearch.setTextColor(UiUtils.getColor(R.color.secondary_text));
            mIvClearSearch.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(searchPlaceholder)) {
                mTvSearch.setText(searchPlaceholder);
            } else {
                mTvSearch.setText(R.string.search_product);
            }
            mTvSearch.setTextColor(UiUtils.getColor(R.color.cor_cccccc));
            mIvClearSearch.setVisibility(View.GONE);
        }
    }

    public void setRelativeCategoryAdapter(RelativeCategoryAdapter mRelativeCategoryAdapter){
        // The horizontal layout manager is swapped in on every call, and the adapter passed in
        // replaces any previous one.
        mRvRelativeCategory.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManagerHorizontal = new LinearLayoutManagerEx(getActivity());
        linearLayoutManagerHorizontal.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvRelativeCategory.setLayoutManager(linearLayoutManagerHorizontal);
        mRvRelativeCategory.setAdapter(mRelativeCategoryAdapter);
    }

    public void setupCategoryPopup(String defaultSelected, RecyclerView.Adapter mainCategoryAdapter,
                                   BaseAdapter subCategoryAdapter) {
        // The tab label is updated on every call, but the popup is built and its adapters attached
        // only on the first call. Adapters passed on later calls are ignored.
        mTvCategoryTabName.setText(defaultSelected);
        if (categoryPopup == null) {
            AppCompatActivity activity = getActivity();
            categoryPopup = (LinearLayout) View.inflate(activity, R.layout.layout_category_popup, null);

            //main category RecyclerView configure
            RecyclerView rvMainCategory = (RecyclerView) categoryPopup.findViewById(R.id.rv_main_category);
            rvMainCategory.setOverScrollMode(View.OVER_SCROLL_NEVER);
            //sub category ListView configure
            ListView lvSubCategory = (ListView) categoryPopup.findViewById(R.id.lv_sub_category);
            lvSubCategory.setOverScrollMode(View.OVER_SCROLL_NEVER);

            RelativeLayout.LayoutParams categoryLp = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The popup is added to its container here but stays hidden until toggleCategoryPopup
            // makes mLlLayoutCategory visible.
            mRlPopupCategory.addView(categoryPopup, categoryLp);
            rvMainCategory.setLayoutManager(new LinearLayoutManagerEx
                    (activity));
            rvMainCategory.setAdapter(mainCategoryAdapter);
            lvSubCategory.setAdapter(subCategoryAdapter);
        }
    }

    public void setupSortPopup(ProductReqParam param, SortPopupAdapter sortAdapter) {
        // The tab label is taken from the description of the param's current sort type. As with
        // the category popup, the list and its adapter are set up only on the first call.
        String sortDesc = ProductSortType.getEnum(param.getBuilder().getSort()).getDesc();
        mTvSortTabName.setText(sortDesc);
        if (sortPopup == null) {
            AppCompatActivity activity = getActivity();
            sortPopup = (RecyclerView) View.inflate(activity, R.layout.layout_popup_sort, null);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            sortPopup.setLayoutManager(linearLayoutManager);
            sortPopup.setOverScrollMode(View.OVER_SCROLL_NEVER);
            FrameLayout.LayoutParams sortLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            mFlPopupSort.addView(sortPopup, sortLp);
            sortPopup.setAdapter(sortAdapter);
        }
    }

    public void setupFilterPopup(ProductReqParam param, View.OnClickListener clickListener) {
        final AppCompatActivity activity = getActivity();
        // The click listeners and layout managers are set up only on the first call. A different
        // clickListener passed later is never attached. Later calls only re-sync the selections
        // from the param.
        if (selectProductView == null) {
            selectProductView = View.inflate(activity, R.layout.layout_select_product, null);
            stockSwitch = selectProductView.findViewById(R.id.view_switch_stock);
            TextView tvCancel = (TextView) selectProductView.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(clickListener);
            TextView tvConfirm = (TextView) selectProductView.findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(clickListener);

            // Tapping only flips the switch's selected state. The choice reaches the param only
            // when fillFilterParams runs.
            stockSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean selected = stockSwitch.isSelected();
                    stockSwitch.setSelected(!selected);
                }
            });
            tagRecycler = (RecyclerView) selectProductView.findViewById(R.id.rv_select_product_tag);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
            tagRecycler.setLayoutManager(gridLayoutManager);
            TopSpaceDecoration decoration = new TopSpaceDecoration(UiUtils.dp2px(10.0f));
            tagRecycler.addItemDecoration(decoration);
            tagRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

            mFlPopupFilter.addView(selectProductView);

            //product brand
            brandFrame = (FrameLayout) selectProductView.findViewById(R.id.rl_brand);
            brandDivider = selectProductView.findViewById(R.id.divider);
            loadingLayout = (LinearLayout) selectProductView.findViewById(R.id.ll_loading);
            brandLayout = (LinearLayout) selectProductView.findViewById(R.id.ll_brand);

            brandRecycler = (RecyclerView) selectProductView.findViewById(R.id.rv_brand);
            brandRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
            TopSpaceDecoration brandDecoration = new TopSpaceDecoration(UiUtils.dp2px(10.0f));
            brandRecycler.addItemDecoration(brandDecoration);
            brandRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

            TextView clearBrand = (TextView) selectProductView.findViewById(R.id.tv_clear);
            // Brand code 0 counts as no brand filter, which is also what refreshFilterTab treats
            // as the unfiltered state.
            clearBrand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    brandAdapter.selectBrand(0);
                }
            });

        }


        spreadTag = ProductSpreadTag.getEnum(param.tag);
        if (spreadTagAdapter == null) {
            List<ProductSpreadTag> tags = Arrays.asList(ProductSpreadTag.values());
            // The first ProductSpreadTag constant is left out of the grid. Grid position p
            // therefore shows the constant that comes one place later in values().
            spreadTagAdapter = new ProductSpreadTagFilterAdapter(spreadTag, tags.subList(1, tags.size()));
            spreadTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Adds one to undo the one-item offset of the sublist. For example, tapping
                    // the first cell (position 0) asks for tag 1.
                    ProductSpreadTag tag = ProductSpreadTag.getSpreadTagType(position + 1);
                    spreadTagAdapter.selectTagWithToggle(tag,true);
                }
            });

            tagRecycler.setAdapter(spreadTagAdapter);
        } else {
            // A rebuilt adapter would lose its listener wiring, so on later calls only the
            // selection is moved to the param's tag.
            spreadTagAdapter.selectTag(spreadTag);
        }



        int code = param.brandCode;


        if (brandAdapter == null) {
            brandAdapter = new ProductBrandFilterAdapter(code);

            brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ProductBrand brand = brandAdapter.getItem(position);
                    // getItem can return null for a position outside the current data, so the
                    // click is ignored in that case.
                    if(brand != null) {
                        int code = brand.getCode();
                        brandAdapter.selectBrandWithToggle(code,true);
                    }

                }
            });

            brandRecycler.setAdapter(brandAdapter);
        } else {
            brandAdapter.selectBrand(code);
        }


        // An in_stock value of 1 is read as stock-only. Any other value leaves the switch off.
        inStock = param.in_stock == 1;


        // Pushes the loaded stock state into the switch and recolors the filter tab to match the
        // param.
        restoreStockSwitch();

    }

    private void restoreStockSwitch() {
        stockSwitch.setSelected(inStock);

        refreshFilterTab();
    }

    private void refreshFilterTab() {
        // Takes the tag and brand from the adapters' current selections, while the stock state
        // comes from the committed inStock field. The tab therefore shows unconfirmed tag and
        // brand picks but not an unconfirmed switch flip.
        ProductSpreadTag tag = spreadTagAdapter.getSelectedTag();
        int currentBrandCode = brandAdapter.getSelectedCode();
        // Example: stock off, tag ALL and brand 0 gives a grey label and a disabled icon. If any
        // one of the three differs, the label turns primary-colored and the icon is enabled.
        if(!inStock&&tag.getCode()==ProductSpreadTag.ALL.getCode()&&currentBrandCode==0) {
            mTvFilterTabName.setTextColor(UiUtils.getColor(R.color.cor_999999));
            mVFilterTabIcon.setEnabled(false);
        }else{
            mTvFilterTabName.setTextColor(UiUtils.colorPrimary);
            mVFilterTabIcon.setEnabled(true);
        }
    }

    public void hideCategoryPopup() {
        if (categoryShown) {
            categoryShown = false;
            AnimationHelper.rotateToUpright(mVCategoryTabArrow);
            mLlLayoutCategory.setVisibility(View.INVISIBLE);
        }
    }

    public void hideSortPopup() {
        if (sortShown) {
            sortShown = false;
            AnimationHelper.rotateToUpright(mVSortTabArrow);
            mLlLayoutSort.setVisibility(View.INVISIBLE);
        }
    }

    public void hideFilterPopup() {
        // Runs even when the panel is closed, so every toggle of another panel also re-syncs the
        // switch and the tab color. This is why stockSwitch must already exist.
        restoreFilterState();
        if (filterShown) {
            filterShown = false;
            // Unlike the other two panels, this one is set to GONE rather than INVISIBLE, and it
            // has no arrow to rotate.
            mLlLayoutFilter.setVisibility(View.GONE);
        }
    }

    public void toggleCategoryPopup() {
        hideSortPopup();
        hideFilterPopup();
        // When the panel is already open, the call closes it, which makes the method a toggle.
        if (!categoryShown) {
            categoryShown = true;
            AnimationHelper.rotateHalfTurn(mVCategoryTabArrow);
            mLlLayoutCategory.setVisibility(View.VISIBLE);
        } else {
            hideCategoryPopup();
        }
    }

    public void toggleSortPopup() {
        hideCategoryPopup();
        hideFilterPopup();
        if (!sortShown) {
            sortShown = true;
            AnimationHelper.rotateHalfTurn(mVSortTabArrow);
            mLlLayoutSort.setVisibility(View.VISIBLE);
        } else {
            hideSortPopup();
        }
    }

    public void showFilterPopup(String searchWord) {

        hideCategoryPopup();
        hideSortPopup();
        if (!filterShown) {
            filterShown = true;

            mLlLayoutFilter.setVisibility(View.VISIBLE);
            // A null search word becomes "" so that it can serve as the brand cache key.
            String query = TextUtils.isEmpty(searchWord)?"":searchWord;

            // Brands are read from the cache for the current store and query, and nothing is
            // fetched here. A cache miss hides the brand section through setBrands(null).
            ProductBrandWrap brandWrap = ProductBrandCache.findBrandWrap(SessionManager.getInstance().getPlaceServiceStoreId(), query);
            if(brandWrap != null) {
                setBrands(brandWrap.getBrands());
            } else {
                setBrands((List<ProductBrand>)null);
            }


        } else {
            hideFilterPopup();
        }
    }

    /**
     * Only the widgets and adapters are cleared. inStock and the param keep their values until
     * fillFilterParams runs, so closing the panel without confirming brings the switch back.
     */
    public void resetFilters(){
        stockSwitch.setSelected(false);
        spreadTagAdapter.selectTag(ProductSpreadTag.ALL);
        spreadTagAdapter.notifyDataSetChanged();
        brandAdapter.selectBrand(0);
        brandAdapter.notifyDataSetChanged();

    }


    private void restoreFilterState() {
        restoreStockSwitch();
    }

    /**
     * Picking a sort type also closes the sort panel.
     */
    public void setSortTabType(int sortType) {
        mTvSortTabName.setText(ProductSortType.getSortTypeDesc(sortType));
        hideSortPopup();
    }

    public SearchResultFragment showProductFragment(ProductReqParam param) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // A new fragment is created on each call, placed in fl_product_list and returned cast to
        // SearchResultFragment. The commit is asynchronous, so the fragment is not attached yet
        // when this method returns.
        ProductListFragment fragment =
                ProductListFragment.newInstance(new FragmentTypeBundle(1, "", param), null);
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_product_list, fragment);
            fragmentTransaction.commit();
        }
        return (SearchResultFragment) fragment;
    }

    public void setCategoryTabName(String categoryName) {
        mTvCategoryTabName.setText(categoryName);
    }

    private void reserved() {

    }

    public void fillFilterParams(ProductReqParam param) {
        // Commits the switch state to inStock before refreshFilterTab reads it, so the tab color
        // reflects the values that were just applied.
        inStock = stockSwitch.isSelected();

        spreadTag = spreadTagAdapter.getSelectedTag();
        refreshFilterTab();
        // Writes either the stock-only code or the all code, depending on the switch.
        param.in_stock = inStock?ProductListStockType.ONLY_STOCK_ABLE.getCode():ProductListStockType.ALL.getCode();
        param.tag = spreadTag.getCode();

        // param.p is set to 1 every time filters are applied.
        param.p = 1;
        int brandCode = brandAdapter.getSelectedCode();
        param.brandCode = brandCode;

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_products_list;
    }

    public void showRelativeCategory() {
        // The check skips redundant visibility changes when the row is already showing.
        if (mLlRelativeCategory.getVisibility() != View.VISIBLE) {
            mLlRelativeCategory.setVisibility(View.VISIBLE);
            mViewDivider.setVisibility(View.VISIBLE);
        }
    }

    public String getSearchText() {
        // A real query that happens to match the placeholder text, or the default string, is also
        // reported as empty.
        String mSearchText = mTvSearch.getText().toString();
        // The default search_product text and the category placeholder map to an empty string.
        if (!TextUtils.isEmpty(searchPlaceholder) && searchPlaceholder.equals(mSearchText)) {
            return "";
        }
        return UiUtils.getString(R.string.search_product).equals(mSearchText) ? "" : mSearchText;
    }

    public void showSearchGuide() {
        GuideManager.getInstance().showGuideOnLayout(
                getActivity(),
                mLlSearchFilterBar,
                R.drawable.guide_product_search,
                "key_guide_product_search", "1000",
                null);
    }

    public String getSearchPlaceholder() {
        return searchPlaceholder;
    }

    public void setSearchPlaceholder(String searchPlaceholder) {
        this.searchPlaceholder = searchPlaceholder;
    }

    public void showSearchBar() {
        mLlSearchFilterBar.setVisibility(View.VISIBLE);
        mLlRelativeCategory.setVisibility(View.VISIBLE);
    }

    private void setBrands(List<ProductBrand> brands) {
        // A non-empty list shows the brand grid and replaces the adapter's data. A null or empty
        // list hides the whole brand section and its divider. The current brand selection is left
        // unchanged either way.
        if(brands != null && brands.size() > 0) {
            brandFrame.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            brandLayout.setVisibility(View.VISIBLE);
            brandAdapter.setNewData(brands);
            brandDivider.setVisibility(View.VISIBLE);
        } else {
            brandFrame.setVisibility(View.GONE);
            brandDivider.setVisibility(View.GONE);
        }
    }

    public void showBrandLoading() {
        // Shows the brand section with its loading view instead of the grid. A later setBrands
        // call either swaps in the list or hides the section.
        brandFrame.setVisibility(View.VISIBLE);
        brandDivider.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        brandLayout.setVisibility(View.GONE);
    }

    public void resetBrands() {
        // Clears the data, resets the selection to 0 (no brand) and recolors the tab, so a stale
        // brand no longer marks the filter as active.
        brandAdapter.setNewData((List<ProductBrand>)null);
        brandAdapter.selectBrand(0);
        refreshFilterTab();
    }

    public void scrollRelativeCategory(int position) {
        // Jumps straight to the position without animating.
        mRvRelativeCategory.scrollToPosition(position);
    }

}
