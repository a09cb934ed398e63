/*
 * Shows the category grid and one banner, both read from the local DBFlow database rather than the
 * network. initViewData creates the grid adapter and starts two asynchronous queries: all
 * Categories rows fill the adapter, and the banner whose position type is MAIN_CATEGORY is kept in
 * the banner field and drawn in the header. bindEventListener then wires the clicks. A grid item
 * opens CategoryActivity with that category's id and records a stat event, the header opens the
 * stored banner, and any toolbar menu item opens search. bindEventListener uses the adapter that
 * initViewData creates, so initViewData must run first.
 */
package com.prinevo.customer.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.prinevo.customer.activity.CategoryActivity;
import com.prinevo.customer.activity.SearchActivity;
import com.prinevo.customer.adapter.CategoryGridAdapter;
import com.prinevo.customer.bean.basedata.Categories;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.bean.home.BannerData_Table;
import com.prinevo.customer.delegate.CategoryFragmentViewDelegate;
import com.prinevo.customer.enums.BannerPositionTypeEnum;
import com.prinevo.customer.enums.CategoryPositionEnum;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.StatEvents;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class CategoryFragment extends PageLogFragment<CategoryFragmentViewDelegate> {

    /**
     * Set only by the banner query callback. It stays null until that query returns or when no row
     * matches, and while null a header click does nothing.
     */
    private BannerData banner;
    private CategoryGridAdapter adapter;

    public CategoryFragment() {
    }

    @Override
    protected Class<CategoryFragmentViewDelegate> getDelegateClass() {
        return CategoryFragmentViewDelegate.class;
    }

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }


    @Override
    protected void initViewData() {
        super.initViewData();
        // Created with no data so the grid can be attached at once; rows arrive later from the
        // async query. bindEventListener dereferences this field.
        adapter = new CategoryGridAdapter(null);
        viewDelegate.setCategoryAdapter(adapter);

        SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(Categories.class).async().queryListResultCallback(new com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultListCallback<Categories>() {
            @Override
            public void onListQueryResult(com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction transaction, @NonNull List<Categories> list) {
                // The rows come back on a callback after the query finishes. This check skips the
                // update when the view delegate is null by then.
                if(viewDelegate!=null){
                    adapter.setNewData(list);
                }
            }
        }).execute();

        // querySingleResultCallback delivers at most one matching row, or null when no row has
        // MAIN_CATEGORY as its position type.
        SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(BannerData.class).where(new SQLOperator[]{BannerData_Table.positionType.eq(BannerPositionTypeEnum.MAIN_CATEGORY.getTypeId())}).async().querySingleResultCallback(new com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultSingleCallback<BannerData>() {
            @Override
            public void onSingleQueryResult(com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction transaction, @Nullable BannerData data) {
                banner = data;
                // A null result clears the banner area instead of loading an image.
                if (banner!=null&&viewDelegate != null)
                    viewDelegate.loadBanner(banner.getImgUrl());
                else if (viewDelegate != null) {
                    viewDelegate.clearBanner();
                }
            }
        }).execute();
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
                // The position indexes the adapter's current data, so the item is whichever
                // Categories row the query put at that index.
                Categories categories = (Categories) baseAdapter.getData().get(position);
                CategoryActivity.start(getContext(), CategoryActivity.class, categories.getId());
                StatEvents.trackCategoryClick(CategoryPositionEnum.CATEGORY,categories.getId(),categories.getName());
            }
        });
        viewDelegate.getHeaderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (banner != null) {
                    BannerNavigator.handleBannerClick(getActivity(),banner);
                }
            }
        });

        viewDelegate.getCategoryToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returns true for every menu item, so each toolbar item opens search.
                SearchActivity.start(getActivity(), SearchActivity.class);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
