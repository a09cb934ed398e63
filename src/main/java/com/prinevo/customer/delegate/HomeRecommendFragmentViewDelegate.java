/*
 * Builds the recommendation feed screen: a vertical RecyclerView whose header holds an
 * auto-turning banner, a non-scrolling five-column category grid and a more icon, plus a
 * swipe-refresh layout and a floating ad view. initWidget configures the list, inflates the header
 * and binds it through HeaderViewHolder. setRecommendAdapter, setBanners, setCategoryAdapter and
 * the header getters all read that header state, so they must follow initWidget. When scrolling
 * settles, the last visible feed item's index goes to StatEvents.
 */
package com.prinevo.customer.delegate;

import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.StatEvents;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.BannerImageHolder;
import com.prinevo.customer.view.BannerPageChangeListener;
import com.prinevo.customer.view.HomeSideView;

import java.util.List;

public class HomeRecommendFragmentViewDelegate extends BaseViewDelegate {

    @BindView(R.id.rv_recommend)
    RecyclerView mRvRecommend;

    @BindView(R.id.iv_side)
    HomeSideView mHomeFloatAdView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Inflated in initWidget with no parent, so the inflater applies none of its root's layout_
     * attributes; setRecommendAdapter later hands it to the list adapter as its header.
     */
    private View headerView;

    /**
     * Created in initWidget; every header method reads it, so those methods must run after
     * initWidget.
     */
    private HeaderViewHolder headerHolder;

    @Override
    public void initWidget() {
        super.initWidget();
        setRefreshColors(mSwipeRefreshLayout);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // This prefetch count only takes effect when this list is nested inside another
        // RecyclerView.
        mLayoutManager.setInitialPrefetchItemCount(10);
        mRvRecommend.setLayoutManager(mLayoutManager);
        // Converted once and captured by the decoration below.
        final int padding = UiUtils.dp2px(10.0F);
        // space below each item
        mRvRecommend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                parent.getChildAdapterPosition(view);
                // Every child, the header included, gets this much space below it and none on the
                // other sides.
                outRect.bottom = padding;
            }
        });
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // Caps view type 1 at ten recycled views; other types keep RecyclerView's default limit.
        pool.setMaxRecycledViews(1, 10);
        mRvRecommend.setRecycledViewPool(pool);
        // Tells the list that adapter content changes never change its own size, so it does not
        // relayout itself for them.
        mRvRecommend.setHasFixedSize(true);
        // Keeps up to twenty off-screen item views ready for reuse without rebinding.
        mRvRecommend.setItemViewCacheSize(20);
        mRvRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so tracking runs once per finished scroll
                // or fling.
                if (newState == 0) {
                    try {
                        // The minus one skips the header at adapter position 0, so a last visible
                        // position of 4 reports item 3; any exception here is printed and dropped.
                        StatEvents.scheduleItemSliderTrack(((LinearLayoutManager) mRvRecommend.getLayoutManager()).findLastVisibleItemPosition() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        //init the header view
        headerView = getActivity().getLayoutInflater().inflate(R.layout.view_header_home_recommend, null);
        headerHolder = new HeaderViewHolder(headerView);

        // The first drawable marks unselected pages and the second the current one, with the dots
        // centred horizontally.
        headerHolder.mBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        headerHolder.mBanner.setOnPageChangeListener(new BannerPageChangeListener());
        headerHolder.mBanner.setScrollDuration(2000);
        // Five columns with scrolling disabled in both directions, so the grid lays out every
        // category item and leaves gestures to the outer list.
        headerHolder.mRvCategoryBanner.setLayoutManager(new GridLayoutManager(getActivity(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
    }

    /**
     * For a banner, shows the float ad, loads its image and routes clicks to BannerNavigator; for
     * null, clears animations and hides it.
     */
    public void setFloatAd(final BannerData banner) {
        if (banner != null) {
            mHomeFloatAdView.setVisibility(View.VISIBLE);
            ImageLoader.loadImageAllCache(getActivity(), mHomeFloatAdView, banner.getImgUrl());
            mHomeFloatAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerNavigator.handleBannerClick(getActivity(), banner);
                }
            });
        } else {
            mHomeFloatAdView.setAnimation(null);
            mHomeFloatAdView.clearAnimation();
            mHomeFloatAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the float view's hidden state; stopFloatAnimation applies its shown state.
     */
    public void startFloatAnimation() {
        mHomeFloatAdView.applyHiddenState();
    }

    public void stopFloatAnimation() {
        mHomeFloatAdView.applyShownState();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_recommend;
    }


    public void setRecommendAdapter(BaseQuickAdapter adapter) {
        // Needs the header built by initWidget and a non-null adapter.
        adapter.setHeaderView(headerView);
        this.mRvRecommend.setAdapter(adapter);
    }

    public void setBanners(final List<BannerData> list) {
        if (headerHolder.mBanner != null) {
            // A click listener is set only for a non-empty list; a null or empty list still
            // reaches setPages, and any earlier listener keeps its older list.
            if (list != null && list.size() > 0) {
                headerHolder.mBanner.setOnItemClickListener(pos -> onBannerClicked(list, pos));
            }
            headerHolder.mBanner.setPages(BannerImageHolder::new, list);
            // Auto-turning restarts on every banner update.
            setBannerAutoPlay(true);

        }
    }

    private void onBannerClicked(List<BannerData> list, int pos) {
        // pos indexes the list captured when the listener was set.
        final BannerData bd = list.get(pos);
        BannerNavigator.handleBannerClick(getActivity(), bd);
    }

    public void setBannerAutoPlay(boolean autoPlay) {
        if (headerHolder.mBanner != null) {
            if (autoPlay) {
                // Waits 5000 ms between automatic page turns.
                headerHolder.mBanner.startTurning(5000L);
            } else {
                headerHolder.mBanner.stopTurning();
            }
        }
    }

    public void setCategoryAdapter(BaseQuickAdapter adapter) {
        if (headerHolder.mRvCategoryBanner != null) {
            headerHolder.mRvCategoryBanner.setAdapter(adapter);
        }
    }

    public RecyclerView getRecyclerView() {
        return mRvRecommend;
    }

    public ConvenientBanner getBanner() {
        return headerHolder.mBanner;
    }

    public RecyclerView getCategoryRecyclerView() {
        return headerHolder.mRvCategoryBanner;
    }

    public ImageView getMoreIcon() {
        return headerHolder.mIvMore;
    }

    public View getHeaderView() {
        return headerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setMoreVisible(boolean visibility) {
        // GONE also removes the icon from layout, not just from sight.
        if (visibility) {
            headerHolder.mIvMore.setVisibility(View.VISIBLE);
        } else {
            headerHolder.mIvMore.setVisibility(View.GONE);
        }
    }

    public void hideFloatAd() {
        mHomeFloatAdView.hide();
    }

    public void showFloatAd() {
        mHomeFloatAdView.show();
    }

    /**
     * Collects the header layout's views; the constructor binds them, so the holder is usable as
     * soon as it is built.
     */
    static class HeaderViewHolder {
        @BindView(R.id.banner)
        ConvenientBanner mBanner;

        @BindView(R.id.iv_category_background)
        ImageView mIvCategoryBackground;

        @BindView(R.id.rv_category_banner)
        RecyclerView mRvCategoryBanner;

        @BindView(R.id.iv_more)
        ImageView mIvMore;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
