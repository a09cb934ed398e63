/*
 * Shows one category page: the category passed in through newInstance's arguments, its subcategory
 * list and a banner at the top. initViewData reads the category back from the Bundle and, only
 * when it is present, picks the banner and hands the subcategories to the view delegate. The
 * banner is chosen from locally stored banners of type CATEGORY. A click on the banner area goes
 * to that banner or, without one, to the category itself, and a click on a subcategory opens
 * CategoryActivity with its id.
 */
package com.prinevo.customer.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinevo.customer.R;
import com.prinevo.customer.activity.CategoryActivity;
import com.prinevo.customer.base.BaseFragmentPresenter;
import com.prinevo.customer.bean.basedata.Categories;
import com.prinevo.customer.bean.basedata.SubCategory;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.bean.home.BannerData_Table;
import com.prinevo.customer.delegate.CategoryPageFragmentViewDelegate;
import com.prinevo.customer.enums.BannerPositionTypeEnum;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.ImageLoader;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class CategoryPageFragment extends BaseFragmentPresenter<CategoryPageFragmentViewDelegate> {

    /**
     * Bundle key shared by newInstance, which writes the parcelled category, and initViewData,
     * which reads it back.
     */
    private static final String CATEGORY_ARG = "Category";
    private Categories category;
    /**
     * Non-null only when loadBanner found a stored banner whose positionId equals this category's
     * id. openBanner uses it to choose between banner navigation and the category screen.
     */
    private BannerData banner;

    public static CategoryPageFragment newInstance(Categories category) {
        CategoryPageFragment fragment = new CategoryPageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CATEGORY_ARG, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    public CategoryPageFragment() {

    }

    @Override
    protected Class<CategoryPageFragmentViewDelegate> getDelegateClass() {
        return CategoryPageFragmentViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getParcelable(CATEGORY_ARG);
        }

        // Without arguments, category stays null and the page is left with no banner and no
        // subcategories.
        if (category != null) {
            loadBanner();
            List<SubCategory> subCategories = category.getSubCategory();
            viewDelegate.setSubCategories(subCategories);
        }
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        viewDelegate.get(R.id.rl_banner).setOnClickListener(this::onBannerClick);
        viewDelegate.<RecyclerView>get(R.id.rv_category).addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                SubCategory subCategory = (SubCategory) adapter.getData().get(position);
                CategoryActivity.start(getActivity(), CategoryActivity.class, subCategory.getId());
            }
        });
    }


    private void onBannerClick(View view) {
        openBanner();
    }

    /**
     * Relies on category having been read in initViewData, because the fallback passes its id to
     * CategoryActivity.
     */
    private void openBanner() {
        if (banner != null) {
            BannerNavigator.handleBannerClick(getActivity(), banner);
        } else {
            CategoryActivity.start(getActivity(), CategoryActivity.class, category.getId());
        }
    }

    private void loadBanner() {
        // Runs synchronously on the calling thread, unlike the async queries in the grid fragment,
        // and returns every CATEGORY-type banner.
        List<BannerData> bannerList = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(BannerData.class
        ).where(new SQLOperator[]{BannerData_Table.positionType.eq(BannerPositionTypeEnum.CATEGORY.getTypeId())}).queryList();
        if (bannerList != null && bannerList.size() > 0) {
            // Picks the first banner for this category. With stored positionIds "a" and "b" and
            // category id "b", the second row is taken, and the return skips the fallback below.
            for (BannerData temp : bannerList) {
                if (category.getId().equals(temp.getPositionId())) {
                    banner = temp;
                    viewDelegate.loadBanner("https://imgs.static.market.example/"+banner.getImgUrl());
                    return;
                }
            }
        }
        // With no matching banner, the category's own image is shown if it has one; otherwise the
        // banner view is hidden. The banner field stays null, so a click opens the category.
        String url = category.getImgUrl();
        if (url != null) {
            ImageLoader.loadIcon(getActivity(), url, viewDelegate.getBannerImage());
        } else {
            viewDelegate.hideBanner();
        }
    }
}
