/*
 * Builds a fragment's category screen: a toolbar with a search menu over a four-column grid of
 * categories, with a banner header added to the grid's adapter. initWidget must run before any
 * other method here, because it creates the header view that setCategoryAdapter, loadBanner and
 * clearBanner all use. The grid adapter itself is supplied later by the caller.
 */
package com.prinevo.customer.delegate;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.adapter.CategoryGridAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.util.ImageLoader;

public class CategoryFragmentViewDelegate extends BaseViewDelegate {
    @BindView(R.id.rv_category)
    RecyclerView mRvCategory;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private View headerView;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        mToolbar.setTitle("分类");
        mToolbar.inflateMenu(getOptionsMenuId());

        // Four cells per row.
        mRvCategory.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // Inflated once, without a parent. This single instance is added as the header of
        // whichever adapter is passed to setCategoryAdapter.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_banner, null);
    }

    public void setCategoryAdapter(CategoryGridAdapter categoryGridAdapter) {
        // A null adapter is ignored, and the grid keeps whatever adapter it had.
        if (categoryGridAdapter != null) {
            categoryGridAdapter.addHeaderView(getHeaderView());
            mRvCategory.setAdapter(categoryGridAdapter);
        }
    }

    public void loadBanner(String url) {
        ImageView imageView = (ImageView) headerView.findViewById(R.id.iv_banner);
        ImageLoader.loadImageRounded(getActivity(), imageView, url);
    }

    public View getHeaderView() {
        return headerView;
    }

    public Toolbar getCategoryToolbar() {
        return mToolbar;
    }

    /**
     * Calls ImageLoader.loadBanner on the same header image that loadBanner fills, and passes no
     * URL.
     */
    public void clearBanner() {
        ImageView imageView = (ImageView) headerView.findViewById(R.id.iv_banner);
        ImageLoader.loadBanner(getActivity(), imageView);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_category_search;
    }
}
