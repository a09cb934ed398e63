/*
 * Splits a banner list into pages of up to ten and shows each page as a five-column grid. The
 * grids are built once in the constructor and kept in pageViews. instantiateItem and destroyItem
 * only attach and detach those prebuilt grids, so a page keeps its views and adapter when it is
 * revisited. Clicks from every page's grid adapter come back to this adapter's onItemClick, which
 * forwards the tapped banner to BannerNavigator.
 */
package com.prinevo.customer.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.util.BannerNavigator;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements BaseQuickAdapter.OnItemClickListener {

    private int pageCount;
    private Activity activity;
    private ArrayList<RecyclerView> pageViews;

    /**
     * pageCount must fit banners.size(): every page but the last takes ten banners and the last
     * takes the rest. For example, 23 banners with pageCount 3 give [0,10), [10,20) and [20,23). A
     * pageCount whose start passes the list end makes subList throw IndexOutOfBoundsException, and
     * 0 builds no pages.
     */
    public BannerPagerAdapter(Activity activity, int pageCount, List<BannerData> banners) {
        this.pageCount = pageCount;
        this.activity = activity;
        pageViews = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            int start = i * 10;
            int end = (i < pageCount - 1) ? (i + 1) * 10 : banners.size();
            // subList is a view backed by the caller's list, so that list should not be
            // structurally changed while the pages use it.
            RecyclerView recyclerView = createGridPage(banners.subList(start, end));
            pageViews.add(recyclerView);
        }
    }

    private RecyclerView createGridPage(List<BannerData> data) {
        RecyclerView rvCategoryGrid = new RecyclerView(activity);
        // Five columns with scrolling disabled both ways, so a full page of ten lays out as two
        // rows and horizontal swipes are left to the ViewPager.
        rvCategoryGrid.setLayoutManager(new GridLayoutManager(activity, 5) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        BaseQuickAdapter<BannerData, BaseViewHolder> adapter = new BaseQuickAdapter<BannerData, BaseViewHolder>(R.layout.gv_category_item_homepager_top, data) {
            @Override
            protected void convert(BaseViewHolder helper, BannerData item) {
                helper.setText(R.id.gv_name, item.getTitle());
                ImageView iv = (ImageView) helper.getView(R.id.gv_icon);
                String imgUrl = "https://img.shop.example/" + item.getImgUrl();
                // Load failures are caught and printed, and the same square default image serves
                // as placeholder and error image.
                try {
                    Glide.with(activity).load(imgUrl).placeholder(R.drawable.default_image_pupu_square).error(R.drawable.default_image_pupu_square).into(iv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        rvCategoryGrid.setAdapter(adapter);
        // Every page's adapter shares this one listener, so all clicks reach onItemClick below.
        adapter.setOnItemClickListener(BannerPagerAdapter.this);
        return rvCategoryGrid;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView view = pageViews.get(position);
        // Pages fill the pager's width and wrap their height to the grid's rows.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cached grid for the position is removed, but it stays in pageViews, so a later
        // instantiateItem re-adds the same view.
        RecyclerView view = pageViews.get(position);
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // adapter is the tapped page's own grid adapter, so i indexes that page's sublist, not the
        // full banner list.
        BannerData bannerData = (BannerData) adapter.getData().get(i);
        BannerNavigator.handleBannerClick(activity,bannerData);
    }
}
