/*
 * Drives a product listing screen narrowed by category, sort order, filters and keyword, all kept
 * in one ProductReqParam read from the intent's "data" extra. initViewData, and onNewIntent for a
 * reused instance, first runs initCategoryState to find the requested category id among the
 * locally stored categories. It then runs bindViews to build or refresh the quick-switch strip,
 * the category, sort and filter popups and the SearchResultFragment, and finally
 * bindClickListeners, which attaches to the adapters bindViews made. Each user choice changes
 * reqParam in place, usually resets its page to 1, and calls setParamsAndReload on the fragment.
 * Brand lists per store and category are fetched in the background and written to the local
 * database.
 */
package com.prinevo.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.RelativeCategoryAdapter;
import com.prinevo.customer.adapter.SortPopupAdapter;
import com.prinevo.customer.adapter.SubCategoryAdapter;
import com.prinevo.customer.adapter.MainCategoryAdapter;
import com.prinevo.customer.base.BaseCartPresenter;
import com.prinevo.customer.bean.ProductBrand;
import com.prinevo.customer.bean.ProductBrandWrap;
import com.prinevo.customer.bean.ProductReqParam;
import com.prinevo.customer.bean.ProductSearchHitLogs;
import com.prinevo.customer.bean.basedata.Categories;
import com.prinevo.customer.bean.basedata.SubCategory;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.delegate.ProductListActivityViewDelegate;
import com.prinevo.customer.enums.FilterPositionEnum;
import com.prinevo.customer.enums.ProductSortType;
import com.prinevo.customer.fragment.SearchResultFragment;
import com.prinevo.customer.global.ProductBrandCache;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.ServerTimeUtils;
import com.prinevo.customer.util.StatEvents;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页面
 */
public class ProductsListActivity extends BaseCartPresenter<ProductListActivityViewDelegate>
        implements View.OnClickListener, AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Single query state for the screen: taken from the intent, then changed in place by category,
     * sort, filter and keyword actions before each reload of the fragment.
     */
    private ProductReqParam reqParam;

    /**
     * 当前一级分类所位于的位置
     */
    private int categoryPos;

    /**
     * 当前二级分类所位于的位置
     */
    private int subCategoryPos;
    /**
     * 当前一级分类的名称
     */
    private String categoryName;
    /**
     * 商品一级分类
     */
    private List<Categories> categories;
    /**
     * 快速分类
     */
    private RelativeCategoryAdapter quickSubCategoryAdapter;
    /**
     * 一级分类 Adapter
     */
    private MainCategoryAdapter categoryAdapter;
    /**
     * 二级分类 Adapter
     */
    private SubCategoryAdapter subCategoryAdapter;
    /**
     * 商品排序 Adapter
     */
    private SortPopupAdapter sortAdapter;
    /**
     * 分类商品列表
     */
    private SearchResultFragment productListPresenter;

    /**
     * 如果购物车发生了变化,需要进行更新
     */
    @Override
    protected void onCartChanged(ShoppingCartChangeEvent event) {
        productListPresenter.updateCartBar();
    }

    @Override
    protected Class<ProductListActivityViewDelegate> getDelegateClass() {
        return ProductListActivityViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();

        // 初始化分类状态
        initCategoryState();
        // 绑定 Views
        bindViews();
        // 显示引导页
        viewDelegate.showSearchGuide();
        // 绑定点击监听器
        bindClickListeners();
    }

    /**
     * 初始化分类状态
     */
    private void initCategoryState() {
        // 获取传递的数据
        reqParam = getIntent().getParcelableExtra("data");
        // Without the extra there is nothing to query, so the activity closes itself.
        if (reqParam == null) {
            finish();
            return;
        }

        // 重置一级、二级分类的位置为初始
        categoryPos = -1;
        // -1 in both means "not found"; the loops below overwrite them only on a match.
        subCategoryPos = -1;

        // 分类名称
        categoryName = "分类";
        // 从数据库获取分类列表
        categories = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(Categories.class).queryList();

        // 展示的商品分类 ID
        String categoryID = reqParam.category_id;
        // The brand prefetch uses the requested id whether it names a first- or second-level
        // category; an empty id returns early inside the method.
        requestBrandsIfNeeded(categoryID);
        // 如果有选择的商品分类则初始化该分类的状态
        if (!TextUtils.isEmpty(categoryID)) {
            // Each first-level id is checked before that category's children, and the search stops
            // at the first match; e.g. an id equal to the second child of the third category gives
            // categoryPos 2, subCategoryPos 1 and that child's name.
            for (int i = 0; i < categories.size(); i++) {
                // 遍历一级分类
                Categories category = categories.get(i);
                // 找到一级分类则设置名称、ID
                if (categoryID.equals(category.getId())) {
                    categoryName = category.getName();
                    categoryPos = i;
                    // -1 here means the whole first-level category is chosen, the same value the
                    // list's first row produces in the AdapterView onItemClick.
                    subCategoryPos = -1;
                    return;
                }

                // 遍历二级分类
                List<SubCategory> subCategories = category.getSubCategory();
                for (int j = 0; j < subCategories.size(); j++) {
                    SubCategory subCategory = subCategories.get(j);
                    // 找到二级分类则设置名称、ID
                    if (categoryID.equals(subCategory.getId())) {
                        categoryName = subCategory.getName();
                        categoryPos = i;
                        subCategoryPos = j;
                        return;
                    }
                }
            }
        }
    }

    /**
     * 将数据应用到 Views
     */
    private void bindViews() {
        viewDelegate.showSearchBar();

        // 应用分类
        viewDelegate.applyCategory(reqParam, categoryPos, subCategoryPos, categories);

        // 未找到对应分类时重置位置
        if (categoryPos == -1) {
            // applyCategory above still received -1; from here the first category feeds the lists,
            // and -2 means no second-level row is highlighted, the same value the category preview
            // uses for a category other than the committed one.
            categoryPos = 0;
            subCategoryPos = -2;
        }

        //选择当前一级分类的二级子分类列表
        List<SubCategory> tempSubCategoryList = categories.get(categoryPos).getSubCategory();
        //构建二级分类快速切换的列表
        ArrayList<String> subCategoryNames = buildSubCategoryNames(tempSubCategoryList);
        //快速切换分类的选中位置
        int quickSubCategoryPos = subCategoryPos <= 7 ? subCategoryPos : 7;
        // The strip holds at most eight entries, so the highlight is capped at index 7, the "more"
        // entry; e.g. subCategoryPos 10 becomes 7, while -1 and -2 pass through. A later run from
        // onNewIntent reuses the existing adapters and only updates their selection and data.
        if (quickSubCategoryAdapter == null) {
            quickSubCategoryAdapter =
                    new RelativeCategoryAdapter(subCategoryNames, quickSubCategoryPos);
            viewDelegate.setRelativeCategoryAdapter(quickSubCategoryAdapter);
            viewDelegate.scrollRelativeCategory(quickSubCategoryPos);
        } else {
            quickSubCategoryAdapter.setSelectedPosition(quickSubCategoryPos);
            viewDelegate.scrollRelativeCategory(quickSubCategoryPos);
            quickSubCategoryAdapter.setNewData(subCategoryNames);
        }

        // 加载一级分类
        int categoryPosition = categoryPos == -1 ? 0 : categoryPos;
        if (categoryAdapter == null) {
            categoryAdapter = new MainCategoryAdapter(this, categories, categoryPosition);
        } else {
            categoryAdapter.setSelectedPosition(categoryPosition);
            categoryAdapter.setNewData(categories);
        }

        // 加载二级分类
        if (subCategoryAdapter == null) {
            subCategoryAdapter = new SubCategoryAdapter(this, tempSubCategoryList, subCategoryPos);
        } else {
            subCategoryAdapter.setSelectedPosition(subCategoryPos);
            subCategoryAdapter.setSubCategories(tempSubCategoryList);
            subCategoryAdapter.notifyDataSetChanged();
        }

        // 设置一级分类、二级分类 PopupWindow
        viewDelegate.setupCategoryPopup(categoryName, categoryAdapter, subCategoryAdapter);

        // 获取排序类型
        ArrayList<String> sortNames = new ArrayList<>();
        // Labels follow ProductSortType index order, so a row position here is exactly what
        // getSortType(position) reads back in the sort click handler.
        for (int i = 0; i < ProductSortType.values().length; i++) {
            sortNames.add(ProductSortType.getSortTypeDesc(i));
        }

        // 加载排序
        int enumPos = ProductSortType.getEnumPos(reqParam.getBuilder().getSort());
        // The initial highlight is the builder's sort code mapped back to its index.
        if (sortAdapter == null) {
            sortAdapter = new SortPopupAdapter(enumPos, sortNames);
        } else {
            sortAdapter.setSelectedPosition(enumPos);
            sortAdapter.setNewData(sortNames);
        }

        // 设置排序 PopupWindow
        viewDelegate.setupSortPopup(reqParam, sortAdapter);

        // 设置筛选 PopupWindow
        viewDelegate.setupFilterPopup(reqParam, this);

        // 显示商品列表
        if (productListPresenter == null) {
            // The fragment is created once from the first reqParam; later runs push the new params
            // into it and reload.
            productListPresenter = viewDelegate.showProductFragment(reqParam);
        } else {
            productListPresenter.setParamsAndReload(reqParam);
        }

        // 添加搜索记录
        String name = reqParam.name;
        // A keyword search is logged with server time, keyword and current store id; the fragment
        // keeps this log until clearing the keyword in onClick sets it to null.
        if (!TextUtils.isEmpty(name)) {
            ProductSearchHitLogs searchHitLogs = new ProductSearchHitLogs();
            searchHitLogs.setTimeSearch(ServerTimeUtils.getServerTime(false));
            searchHitLogs.setKeyword(name);
            searchHitLogs.setStoreId(SessionManager.getInstance().getPlaceServiceStoreId());
            productListPresenter.setSearchLogs(searchHitLogs);
        }
    }

    /**
     * 给 View 设置各种事件监听器
     */
    private void bindClickListeners() {
        // tv_confirm and tv_cancel, handled in onClick, are not in this list; this activity is
        // also passed to setupFilterPopup in bindViews.
        viewDelegate.setOnClickListener(this,
                R.id.iv_back, R.id.tv_search, R.id.font_icon_home,
                R.id.ll_category_tab, R.id.ll_sort_tab, R.id.ll_filter_tab,
                R.id.view_space_category, R.id.view_space_sort, R.id.view_space_filter,
                R.id.fl_popup_filter, R.id.iv_clear_search);
        if (quickSubCategoryAdapter != null) {
            quickSubCategoryAdapter.setOnItemClickListener(this);
        }
        if (categoryAdapter != null) {
            categoryAdapter.setOnItemClickListener(this);
        }
        // The second-level list uses the AdapterView listener, so its taps go to the other
        // onItemClick overload, which commits the choice.
        ListView subCategoryList = (ListView) viewDelegate.get(R.id.lv_sub_category);
        if (subCategoryList != null) {
            subCategoryList.setOnItemClickListener(this);
        }
        if (sortAdapter != null) {
            sortAdapter.setOnItemClickListener(this);
        }
    }

    /**
     * Tells the three BaseQuickAdapter-based adapters apart by identity.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a first-level category only previews its children; categoryPos and reqParam stay
        // as they are until a second-level row is tapped.
        if (adapter == categoryAdapter) {
            Categories category = categories.get(position);
            //set Main Category select position
            categoryAdapter.setSelectedPosition(position);
            //redraw category
            categoryAdapter.notifyDataSetChanged();
            // Going back to the committed category restores its child highlight; any other
            // category shows none (-2).
            if (position == categoryPos) {
                //set sub category select position
                subCategoryAdapter.setSelectedPosition(subCategoryPos);
            } else {
                subCategoryAdapter.setSelectedPosition(-2);
            }
            //redraw sub category
            subCategoryAdapter.setSubCategories(category.getSubCategory());
            subCategoryAdapter.notifyDataSetChanged();
        } else if (adapter == quickSubCategoryAdapter) {
            // Index 7 is the "more" entry from buildSubCategoryNames, which opens the full
            // category popup instead of choosing.
            if (position == 7) {
                onClick(viewDelegate.get(R.id.ll_category_tab));
            } else {
                // Quick index i is sent as list row i + 1 because the commit handler subtracts
                // one; e.g. i = 3 commits subCategoryPos 3. That handler reads categoryPos from
                // categoryAdapter's current selection, so the strip acts on whichever first-level
                // category that adapter last highlighted.
                onItemClick((AdapterView<?>) viewDelegate.get(R.id.lv_sub_category), null, (position + 1), 0l);
            }
        } else if (adapter == sortAdapter) {
            ProductSortType sortType = ProductSortType.getSortType(position);
            //埋点
            StatEvents.trackSortFilterClick(FilterPositionEnum.SEARCH, sortType);
            //set sort select position
            sortAdapter.setSelectedPosition(position);
            //redraw sort
            sortAdapter.notifyDataSetChanged();
            viewDelegate.setSortTabType(position);
            // A new sort restarts from page 1 with the sort type's code.
            reqParam.p = 1;
            reqParam.sort = sortType.getCode();
            productListPresenter.setParamsAndReload(reqParam);
        }
    }

    /**
     * 完成选择分类,恢复到初始状态,表现为只显示顶部Bar
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //已选的一级分类位置
        categoryPos = categoryAdapter.getSelectedPosition();
        //已选的二级分类位置
        subCategoryPos = position - 1;
        // Row 0 gives -1, meaning the whole first-level category; row n gives child n - 1.
        subCategoryAdapter.setSelectedPosition(subCategoryPos);
        subCategoryAdapter.notifyDataSetChanged();
        //显示搜索bar
        viewDelegate.showSearchBar();
        //根据二级分类快速修改adapter
        List<SubCategory> subCategories = subCategoryAdapter.getSubCategories();
        // Same cap at 7 as in bindViews.
        int quickSubCategoryPos = subCategoryPos <= 7 ? subCategoryPos : 7;
        quickSubCategoryAdapter.setSelectedPosition(quickSubCategoryPos);
        quickSubCategoryAdapter.notifyDataSetChanged();
        //滚动的位置
        viewDelegate.scrollRelativeCategory(quickSubCategoryPos);
        //重新赋值快速切换分类的列表
        Categories category = categories.get(categoryPos);
        // The strip is rebuilt from the committed category, since the popup may have switched
        // first-level category.
        ArrayList<String> subCategoryNames = buildSubCategoryNames(category.getSubCategory());
        quickSubCategoryAdapter.setNewData(subCategoryNames);

        // 重置页码, 更新参数
        reqParam.p = 1;

        // 未选择具体二级分类，状态为选中一级分类
        if (subCategoryPos == -1) {
            // 标记展示的名称为一级分类名称
            viewDelegate.setCategoryTabName(category.getName());

            // 分类变化时加载该分类的品牌
            String categoryID = category.getId();
            // Brands are requested only when the id really changes; the id is assigned just after,
            // so this comparison has to come first.
            if (categoryID != null && !categoryID.equals(reqParam.category_id)) {
                requestBrandsIfNeeded(categoryID);
            }
            reqParam.category_id = categoryID;

            // 设置 TrackData 的分类名
            reqParam.fromId = category.getName();

            // 设置搜索框的提示文字
            viewDelegate.setSearchPlaceholder(category.getSearchPlaceholder());
            viewDelegate.setSearchText(reqParam.name);
        } else {
            // 选择了二级分类的具体子分类
            SubCategory subCategory = subCategories.get(subCategoryPos);
            viewDelegate.setCategoryTabName(subCategory.getName());
            String categoryId = subCategory.getId();
            if (categoryId != null && !categoryId.equals(reqParam.category_id)) {
                requestBrandsIfNeeded(categoryId);
            }
            reqParam.category_id = categoryId;

            // 设置 trackData 的数据
            reqParam.fromId = subCategory.getName();

            // 更新提示文字 和 搜索框
            viewDelegate.setSearchPlaceholder(subCategory.getSearchPlaceholder());
            viewDelegate.setSearchText(reqParam.name);
        }

        // Both branches end the same way: set fromModule, clear the chosen brand and the brand
        // list, reload the fragment and close the popup. The keyword in reqParam.name is kept.
        reqParam.fromModule = 200;
        //重置选中的品牌
        reqParam.brandCode = 0;
        //重置品牌列表
        viewDelegate.resetBrands();
        productListPresenter.setParamsAndReload(reqParam);
        // 隐藏
        viewDelegate.hideCategoryPopup();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.error("onNewIntent");
        // setIntent must come first so initCategoryState reads the new intent's "data" extra; the
        // three steps then rerun against the existing adapters and fragment.
        setIntent(intent);
        initCategoryState();
        bindViews();
        bindClickListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lifecycle overrides here only log their names through LogUtils.error after calling
        // super.
        LogUtils.error("onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.error("onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.error("onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.error("onResume");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.font_icon_home:
                // Opens MainPresenterActivity and closes this screen.
                MainPresenterActivity.start(this, 0);
                finish();
                break;
            case R.id.iv_clear_search:
                //去除KeyWord
                reqParam.name = "";
                // Clearing the keyword also drops the pending search log and reloads from page 1
                // with the empty name.
                reqParam.p = 1;
                productListPresenter.setSearchLogs((ProductSearchHitLogs)null);
                viewDelegate.setSearchText(reqParam.name);
                productListPresenter.setParamsAndReload(reqParam);
                break;
            case R.id.tv_search:
                // The search screen is started with the current keyword and the delegate's
                // placeholder text.
                SearchActivity.launch(this, SearchActivity.class, reqParam.name, viewDelegate.getSearchPlaceholder());
                break;
            case R.id.ll_category_tab: // 分类按钮
                viewDelegate.toggleCategoryPopup();
                break;
            case R.id.ll_sort_tab: // 排序分类按钮
                viewDelegate.toggleSortPopup();
                break;
            case R.id.ll_filter_tab: // 过滤筛选
                // The tab only opens the popup and records the click; a tap while it is shown does
                // nothing.
                if (!viewDelegate.isFilterShown()) {
                    StatEvents.trackFilterClick(FilterPositionEnum.SEARCH);
                    viewDelegate.showFilterPopup(reqParam.category_id);
                }
                break;
            case R.id.view_space_category:
                viewDelegate.hideCategoryPopup();
                break;
            case R.id.view_space_sort:
                viewDelegate.hideSortPopup();
                break;
            case R.id.view_space_filter:
                viewDelegate.hideFilterPopup();
                break;
            case R.id.tv_confirm:
                // Confirm copies the popup's choices into reqParam, reloads and closes the popup.
                viewDelegate.fillFilterParams(reqParam);
                productListPresenter.setParamsAndReload(reqParam);
                viewDelegate.hideFilterPopup();
                break;
            case R.id.tv_cancel:
                // Cancel calls resetFilters without touching reqParam or reloading.
                viewDelegate.resetFilters();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the brand list for the current store and a category, unless the id is empty or
     * ProductBrandCache already holds an entry for that pair; the result is written to the
     * database, not shown.
     */
    private void requestBrandsIfNeeded(String categoryid) {
        final String storeId = SessionManager.getInstance().getPlaceServiceStoreId();
        if (TextUtils.isEmpty(categoryid)) {
            return;
        }
        if (ProductBrandCache.findBrandWrap(storeId, categoryid) != null) {
            return;
        }

        //获取当前分类下的品牌列表
        apiService.getProductBrands(storeId, categoryid, 9)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new NormalSubscriber(this) {
                    @Override
                    public void onNextResult(HttpResponse result) {
                        onBrandsLoaded((HttpDataListResponse<ProductBrand>) result);
                    }

                    // Failures are dropped; since nothing is saved, the next call for this
                    // category asks again.
                    @Override
                    public void onError(Throwable e) {
                    }

                    protected void onBrandsLoaded(HttpDataListResponse<ProductBrand> productBrandResp) {
                        List<ProductBrand> brandList = productBrandResp.getDataList();
                        // Only a non-empty list is saved, so an empty answer is requested again
                        // next time.
                        if (brandList != null && brandList.size() > 0) {
                            //本地保存
                            ProductBrandWrap productBrandWrap = new ProductBrandWrap();
                            // The key is the plain concatenation of the captured store id and
                            // category id, e.g. "12" and "34" give "1234".
                            productBrandWrap.setStoreIdAndCategoryId(storeId + categoryid);
                            productBrandWrap.setCategoryId(categoryid);
                            productBrandWrap.setStoreId(storeId);
                            productBrandWrap.setTimeStamp(ServerTimeUtils.getServerTime(false));
                            // A copy of the response list is what gets stored.
                            List<ProductBrand> tempBrandList = new ArrayList<ProductBrand>();
                            tempBrandList.addAll(brandList);
                            productBrandWrap.setBrands(tempBrandList);
                            productBrandWrap.bindProductBrand();
                            productBrandWrap.async().save();
                        }
                    }
                });
    }

    @NonNull
    private ArrayList<String> buildSubCategoryNames(List<SubCategory> subs) {
        ArrayList<String> subCategoryNames = new ArrayList<String>();
        for (int i = 0; i < subs.size(); i++) {
            // Keeps at most the first seven names and, if an eighth child exists, adds one "more"
            // entry at index 7 and stops; e.g. 10 children give 8 entries, exactly 7 give 7 names
            // and no "more".
            if (i == 7) {
                subCategoryNames.add("更多>>");
                break;
            }
            subCategoryNames.add(subs.get(i).getName());
        }
        return subCategoryNames;
    }
}
