/*
 * Builds the home screen, a pull-to-refresh page with these parts: an auto-turning banner, a paged
 * grid of category entries, a place label, a search hint, a floating side image, and a tabbed
 * content pager inside a sticky navigation layout. The sticky layout calls back through the two
 * listener methods. These enable pull-to-refresh only while the content is at its top, and show
 * the tab guide the first time the tabs reach the top. The owner feeds data through the setters
 * after initWidget has wired the pagers and listeners.
 */
package com.prinevo.customer.delegate;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ToxicBakery.viewpager.transforms.TabletTransformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.prinevo.adk.util.LogCat;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.BannerPagerAdapter;
import com.prinevo.customer.adapter.TabPagerAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.FragmentTypeBundle;
import com.prinevo.customer.bean.basedata.BaseDataVersion;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.global.GuideManager;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.CouponOrFreeDeliverHintView;
import com.prinevo.customer.view.CustomSwipeRefreshLayout;
import com.prinevo.customer.view.HomeSideView;
import com.prinevo.customer.view.PagerTransformer;
import com.prinevo.customer.view.StickyNavLayout;
import com.prinevo.customer.view.guideview.Guide;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.util.List;

public class HomeFragmentViewDelegate extends BaseViewDelegate
        implements StickyNavLayout.OnScrollToTopListener, StickyNavLayout.OnTopStateListener {
    /**
     * Set after the first scroll to the top, so the tab guide is requested only once per delegate
     * instance.
     */
    private boolean guideShown;
    @BindView(R.id.banner)
    ConvenientBanner mBanner;
    @BindView(R.id.viewPager)
    ViewPager mHomeCategoryViewPager;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView mPageIndicatorView;
    @BindView(R.id.iv_category_background)
    ImageView mIvCategoryBackground;
    @BindView(R.id.hint_view)
    CouponOrFreeDeliverHintView mHintView;
    @BindView(R.id.id_stickynavlayout_indicator)
    TabLayout mTabs;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager mVpContent;
    @BindView(R.id.tv_place_name)
    TextView tvPlaceName;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    @BindView(R.id.main_content)
    StickyNavLayout mMainContent;
    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_side)
    HomeSideView mIvSide;

    @Override
    public void initWidget() {
        super.initWidget();
        mSwipeRefreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.pullToRefreshColor));
        mSwipeRefreshLayout.setNestedScrollingEnabled(false);
        mTabs.setupWithViewPager(mVpContent);
        // Registers this delegate as both the scroll-to-top and the top-state listener of the
        // sticky layout.
        mMainContent.setScrollListeners(this, this);

        mBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        //设置banner翻页动画
        TabletTransformer pager = new TabletTransformer();
        mBanner.getViewPager().setPageTransformer(true, pager);

        mVpContent.setPageTransformer(false, new PagerTransformer());

        // The search hint uses the placeholder from the session's base data version when it has
        // one. A null version and an empty placeholder both fall back to the fixed string
        // resource.
        BaseDataVersion dataVersion = SessionManager.getInstance().getBaseDataVersion();
        if (dataVersion != null && !TextUtils.isEmpty(dataVersion.getDefaultSearchPlaceholder())) {
            String defaultSearchPlaceholder = dataVersion.getDefaultSearchPlaceholder();
            mTvSearch.setText(defaultSearchPlaceholder);
        } else {
            mTvSearch.setText(R.string.thirty_minutes_arrive);
        }
    }

    public void showGuide() {
        // The guide points at the tab strip. The two strings are passed unchanged to GuideManager,
        // and both visibility callbacks do nothing.
        GuideManager.getInstance().showGuide(getActivity(), mTabs,
			R.drawable.guide_home_pager,
                "key_guide_home", "1000", new Guide.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    public void setBanners(List<BannerData> banners) {
        // The click listener is installed only for a non-empty list and captures that list, so a
        // click at position 2 opens the third banner. setPages still runs for a null or empty
        // list.
        if (banners != null && banners.size() > 0) {
            mBanner.setOnItemClickListener(position -> onBannerClick(banners, position));
        }
        mBanner.setPages(BannerImageHolder::new, banners);
    }

    private void onBannerClick(List banners, int position) {
        // position就是点击的位置
        BannerData bannerData = (BannerData) banners.get(position);
        BannerNavigator.handleBannerClick(getActivity(), bannerData);
    }

    public void setCategories(List<BannerData> categories) {
        ImageLoader.loadGif(getActivity(), mIvCategoryBackground);

        // A null list skips all paging and leaves any earlier adapter and indicator as they were,
        // but the background GIF is still loaded.
        if (categories != null) {
            int size;
            // Categories are paged ten per page with a ceiling division. For example, 25
            // categories give 25 / 10 + 1 = 3 pages, 20 give exactly 2, and 0 give 0. The
            // indicator shows only for more than one page.
            if (categories.size() % 10 == 0) {
                size = categories.size() / 10;
            } else {
                size = categories.size() / 10 + 1;
            }
            if (size > 1) {
                mPageIndicatorView.setCount(size);
                mPageIndicatorView.setVisibility(View.VISIBLE);
                mPageIndicatorView.setAnimationType(AnimationType.WORM);
                mPageIndicatorView.setViewPager(mHomeCategoryViewPager);
            } else {
                mPageIndicatorView.setVisibility(View.GONE);
            }
            BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(getActivity(), size, categories);
            mHomeCategoryViewPager.setAdapter(pagerAdapter);
        }
    }

    public void setBannerAutoPlay(boolean autoPlay) {
        // Auto play turns the banner every 5000 ms, that is every five seconds.
        if (autoPlay)
            mBanner.startTurning(5000L);
        else mBanner.stopTurning();
    }

    public void setPlace(Place place) {
        if (place != null) {
            String name = place.getName();
            // Names longer than five characters are cut to their first five plus an ellipsis, so a
            // seven-character name shows as five characters followed by "...". A null place leaves
            // the label unchanged.
            if (name.length() > 5) {
                name = name.substring(0, 5) + "...";
            }
            tvPlaceName.setText(name);
        }
    }

    public void setFragments(List<FragmentTypeBundle> fragmentTypes) {
        FragmentActivity activity = getActivity();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(activity.getSupportFragmentManager(),
                getFragmentBinded(), fragmentTypes);
        mVpContent.setAdapter(pagerAdapter);
        // Keeps three pages on each side of the current tab alive, so switching among nearby tabs
        // does not recreate their fragments.
        mVpContent.setOffscreenPageLimit(3);
    }

    public void setCurrentTab(int tabIndex) {
        mVpContent.setCurrentItem(tabIndex, true);
    }

    public int getCurrentTab() {
        return mVpContent.getCurrentItem();
    }

    public void showRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    public void hideRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void setHintVisible(boolean isVisible) {
        // Showing resets the hint before refreshing it, while hiding only refreshes it, so
        // refreshHint runs in both cases.
        if (isVisible) mHintView.resetHint();
        mHintView.refreshHint();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onScrollToTop() {
        LogCat.d("onNavHover--->");
        // guideShown is set after the check on every call, so only the first scroll to the top
        // shows the guide.
        if (!guideShown) {
            showGuide();
        }
        guideShown = true;
    }

    @Override
    public void onTopStateChanged(boolean enable) {
        LogCat.d("refreshable--->" + enable);
        // Leaving the top stops any running refresh spinner before the gesture is disabled, so the
        // spinner is not left running while pulling is off.
        if (!enable) mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void showLocating() {
        tvPlaceName.setText("定位中...");
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public View getEditTextLayout() {
        return get(R.id.ll_edit_text);
    }

    /**
     * startSideView hides the side image and stopSideView shows it again. Both delegate to the
     * side view's own animation.
     */
    public void startSideView() {
        mIvSide.hide();
    }

    public void stopSideView() {
        mIvSide.show();
    }

    public void setSideBanner(final BannerData banner) {
        // With a banner, the side image is shown, loaded and set to open that banner on click.
        // With null, any animation is dropped and the view is removed from the layout.
        if (banner != null) {
            mIvSide.setVisibility(View.VISIBLE);
            ImageLoader.loadImageAllCache(getActivity(), mIvSide, banner.getImgUrl());
            mIvSide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerNavigator.handleBannerClick(getActivity(), banner);
                }
            });
        } else {
            mIvSide.setAnimation(null);
            mIvSide.clearAnimation();
            mIvSide.setVisibility(View.GONE);
        }
    }

    public void pauseSideView() {
        mIvSide.applyHiddenState();
    }

    public void resumeSideView() {
        mIvSide.applyShownState();
    }

    /**
     * Holder the banner uses for each page. createView makes one stretched image, and UpdateUI
     * loads the banner's picture into it, so UpdateUI relies on createView having run first on the
     * same holder.
     */
    public static class BannerImageHolder implements com.bigkoo.convenientbanner.holder.Holder<BannerData> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerData data) {
            // Load failures, including a null data entry, are printed and swallowed rather than
            // thrown back into the banner.
            try {
                ImageLoader.loadImageRect(context, imageView, data.getImgUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
