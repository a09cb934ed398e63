/*
 * Drives one page of sub-categories: a three-column grid of name-and-icon cells, with a
 * fixed-ratio banner above it that can be filled from a URL or hidden. initWidget configures the
 * grid once. setSubCategories then installs a fresh adapter each time it is called. The bound
 * views must exist before any other method runs.
 */
package com.prinevo.customer.delegate;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.basedata.SubCategory;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.view.CategoryRecyclerView;
import com.prinevo.customer.view.FixedWHRatioEqual3RelativeLayout;

import java.util.List;

public class CategoryPageFragmentViewDelegate extends BaseViewDelegate{
    @BindView(R.id.rv_category)
    CategoryRecyclerView mRvCategory;
    @BindView(R.id.rl_banner)
    FixedWHRatioEqual3RelativeLayout mRlBanner;
    @BindView(R.id.iv_banner)
    ImageView mIvBanner;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_category_pager;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Fixed size tells the RecyclerView that its own size does not depend on the adapter's
        // contents. Over-scroll glow is turned off, and the grid is kept from taking focus.
        mRvCategory.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRvCategory.setHasFixedSize(true);
        mRvCategory.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRvCategory.setFocusable(false);
    }

    public void setSubCategories(List<SubCategory> subCategories) {
        mRvCategory.setAdapter(new BaseQuickAdapter<SubCategory, BaseViewHolder>(R.layout.gv_item_category_pager, subCategories) {
            @Override
            protected void convert(BaseViewHolder helper, SubCategory item) {
                helper.setText(R.id.tv_subcategory_name, item.getName());

                // Swaps the path segment, so for example .../icon/a.png loads .../iconv3/a.png.
                // URLs without /icon/ are used unchanged.
                String replace = item.getImgUrl().replace("/icon/", "/iconv3/");
                ImageView ivCategoryIcon = (ImageView) helper.getView(R.id.iv_subcategory_icon);
                ImageLoader.loadImageSquare(getActivity(), ivCategoryIcon, replace);
            }
        });
    }

    public void scrollToTop() {
        // Returns silently when the grid field is null, as it is before binding and after unbind.
        if (mRvCategory != null)
            mRvCategory.smoothScrollToPosition(0);
    }

    public void loadBanner(String url) {
        ImageLoader.loadImageRounded(getActivity(), mIvBanner, url);
    }

    public ImageView getBannerImage () {
        return mIvBanner;
    }

    public void hideBanner() {
        mRlBanner.setVisibility(View.GONE);
    }
}
