/*
 * Drives the discovery feed: a toolbar, a pull-to-refresh RecyclerView and an optional banner
 * header. initWidget builds the banner view and two spacing decorations once. showBannerView and
 * showDataView then switch the list between a header state using gridSpacing and a headerless
 * state using listSpacing. The adapter's header count decides which switch applies. setBanners
 * must follow initWidget, since it uses the banner created there.
 */
package com.prinevo.customer.delegate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.discovery.DiscoveryBriefInfo;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.DividerDecoration;
import com.prinevo.customer.view.LinearLayoutManagerEx;

import java.util.List;

public class DiscoveryFragmentViewDelegate extends BaseViewDelegate {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_discovery)
    RecyclerView mRvDiscovery;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The two decorations differ only in their second constructor argument, 1 versus 0; each
     * switch method leaves exactly one of them attached.
     */
    private DividerDecoration gridSpacing;
    private DividerDecoration listSpacing;
    /**
     * Created once in initWidget and reused as the adapter header on every showBannerView.
     */
    private View bannerView;
    private ConvenientBanner banner;


    @Override
    public void initWidget() {
        super.initWidget();
        try {
            mToolbar.setTitle("发现");
            mRvDiscovery.setLayoutManager(new LinearLayoutManagerEx(getActivity()));
            mSwipeRefreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.pullToRefreshColor));
            bannerView = UiUtils.inflateView(getActivity(), R.layout.layout_banner);
            banner = (ConvenientBanner) bannerView.findViewById(R.id.cb_banner);
            // Both spacings convert 5 dp to pixels through UiUtils.dp2px, so the gap scales with
            // screen density.
            gridSpacing = new DividerDecoration(UiUtils.dp2px(5.0F), 1);
            listSpacing = new DividerDecoration(UiUtils.dp2px(5.0F), 0);
            // The list starts in the headerless state, the same state showDataView produces.
            mRvDiscovery.addItemDecoration(listSpacing);
        } catch (Exception localException) {

        }

    }

    public void showRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    public void hideRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void setBanners(final List<BannerData> banners) {
        // Zero or one banner hides the page indicator, while a null list or several banners show
        // centred dots; for example, 1 banner gives no dots and 3 banners give three.
        if (banners != null && banners.size() <= 1) {
            this.banner.setPageIndicator((int[]) null);
        } else {
            this.banner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
        this.banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // banners is the list passed to this call and captured by the listener, so
                // position indexes into it; a later setBanners replaces the listener with one
                // holding the new list.
                BannerData bannerData = banners.get(position);
                BannerNavigator.handleBannerClick(getActivity(), bannerData);
            }
        });
        // Pages reuse HomeFragmentViewDelegate's BannerImageHolder, so banner images render as
        // they do on that screen.
        this.banner.setPages(HomeFragmentViewDelegate.BannerImageHolder::new, banners);
    }

    public void setAdapter(BaseQuickAdapter<DiscoveryBriefInfo, BaseViewHolder> adapter) {
        mRvDiscovery.setAdapter(adapter);
    }

    public void showBannerView(BaseQuickAdapter<DiscoveryBriefInfo, BaseViewHolder> adapter) {
        // Runs only when getHeaderLayoutCount() is 0. showDataView runs only when getHeaderLayoutCount() is above 0, and a null adapter
        // makes both a no-op.
        if (adapter == null || adapter.getHeaderLayoutCount() != 0) {
            return;
        }
        // Clearing first keeps the banner as the only header.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(bannerView);
        // Both decorations go through removeItemDecoration before one goes through addItemDecoration, so the same order applies in
        // showDataView with the roles swapped.
        mRvDiscovery.removeItemDecoration(listSpacing);
        mRvDiscovery.removeItemDecoration(gridSpacing);
        mRvDiscovery.addItemDecoration(gridSpacing);
        // Forces item offsets to be recomputed, so the new spacing also applies to items already
        // laid out.
        mRvDiscovery.invalidateItemDecorations();
        adapter.notifyDataSetChanged();
    }

    public void showDataView(BaseQuickAdapter<DiscoveryBriefInfo, BaseViewHolder> adapter) {
        if (adapter == null || adapter.getHeaderLayoutCount() <= 0) {
            return;
        }
        adapter.removeAllHeaderView();
        mRvDiscovery.removeItemDecoration(gridSpacing);
        mRvDiscovery.removeItemDecoration(listSpacing);
        mRvDiscovery.addItemDecoration(listSpacing);
        mRvDiscovery.invalidateItemDecorations();
        adapter.notifyDataSetChanged();
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return this.mSwipeRefreshLayout;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_discovery;
    }
}
