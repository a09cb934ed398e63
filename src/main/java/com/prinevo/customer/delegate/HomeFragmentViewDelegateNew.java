/*
 * Controls the home screen view: a place label, a search hint, category tabs tied to a content
 * ViewPager, a coupon hint view, a side banner and a loading/error overlay. initWidget links the
 * tabs to the pager and reports tab clicks to StatEvents. It also picks the search hint from the
 * session's base data and stores the loading image's background as the animation that
 * showLoadingView, showErrorView and hideLoading start or stop. showContent hides the overlay and
 * reveals the tabs 500 ms later on the main thread. setPageData installs a new pager adapter built
 * from the bound fragment, and the tabs follow it through the earlier setupWithViewPager call.
 */
package com.prinevo.customer.delegate;

import io.reactivex.Observable;

import android.graphics.drawable.AnimationDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.adapter.HomePagerAdapter;
import com.prinevo.customer.bean.HomePageData;
import com.prinevo.customer.bean.basedata.BaseDataVersion;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.StatEvents;
import com.prinevo.customer.view.CouponOrFreeDeliverHintView;
import com.prinevo.customer.view.HomeSideView;
import com.prinevo.customer.view.PagerTransformer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.prinevo.customer.base.BaseViewDelegate;

public class HomeFragmentViewDelegateNew extends BaseViewDelegate {

    @BindView(R.id.tv_place_name)
    TextView mTvPlaceName;

    @BindView(R.id.tv_search)
    TextView mTvSearch;

    @BindView(R.id.tab_category)
    TabLayout mTabCategory;

    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    @BindView(R.id.hint_view)
    CouponOrFreeDeliverHintView mHintView;

    @BindView(R.id.iv_side)
    HomeSideView mIvSide;

    @BindView(R.id.iv_loading)
    ImageView mIvLoading;

    @BindView(R.id.iv_error)
    ImageView mIvError;

    @BindView(R.id.tv_error_tip)
    TextView mTvErrorTip;

    @BindView(R.id.ll_loading)
    ConstraintLayout mLlLoading;

    /**
     * Null until initWidget runs; while it is null, the overlay methods skip start and stop and
     * only change visibility.
     */
    private AnimationDrawable loadingAnimation;

    @Override
    public void showErrorView() {
        // Only the loading image and the error parts inside the overlay change here; the container
        // mLlLoading and the tab visibility stay as they were.
        mIvLoading.setVisibility(View.GONE);
        mIvError.setVisibility(View.VISIBLE);
        mTvErrorTip.setVisibility(View.VISIBLE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    @Override
    public void showLoadingView() {
        mIvLoading.setVisibility(View.VISIBLE);
        mIvError.setVisibility(View.GONE);
        mTvErrorTip.setVisibility(View.GONE);
        // Tabs stay hidden while loading and come back only through hideLoading.
        mTabCategory.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    @Override
    public void showContent() {
        // hide the loading view after a short delay, on the main thread
        Observable.just(1).delay(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(integer -> hideLoading(integer), HomeFragmentViewDelegateNew::handleError);
    }

    /**
     * Hides the whole overlay container mLlLoading, while showLoadingView and showErrorView only
     * switch the children inside it.
     */
    private void hideLoading(Integer integer) throws Exception {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        mTabCategory.setVisibility(View.VISIBLE);
        mLlLoading.setVisibility(View.GONE);
    }

    // errors of the delayed hide are ignored
    private static void handleError(Throwable throwable) throws Exception {

    }

    @Override
    public void initWidget() {
        super.initWidget();
        mTabCategory.setupWithViewPager(mVpContent);
        mTabCategory.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                // getText returns a CharSequence, so a page title that is not a String makes this
                // cast throw ClassCastException.
                String text = (String) tab.getText();
                LogUtils.error("tabPosition: " + tabPosition);
                LogUtils.error("text: " + text);
                // Reports the title with its zero-based tab position, so the third tab gives
                // position 2.
                StatEvents.trackTopNavClick(text, tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Keeps up to five pages on each side of the current one alive, so moving across a span of
        // up to eleven pages does not recreate them.
        mVpContent.setOffscreenPageLimit(5);
        mVpContent.setPageTransformer(false, new PagerTransformer());
        BaseDataVersion baseData = SessionManager.getInstance().getBaseDataVersion();
        // Falls back to the string resource when no base data is stored or its placeholder is null
        // or empty.
        if (baseData != null && !TextUtils.isEmpty(baseData.getDefaultSearchPlaceholder())) {
            String defaultSearchPlaceholder = baseData.getDefaultSearchPlaceholder();

            mTvSearch.setText(defaultSearchPlaceholder);
        } else {
            mTvSearch.setText(R.string.thirty_minutes_arrive);
        }
        // The loading image's background must be an AnimationDrawable or this cast throws; until
        // this line runs, the overlay methods cannot animate.
        loadingAnimation = (AnimationDrawable) mIvLoading.getBackground();
    }

    public void setPlaceName(Place place) {
        if (place != null) {
            String name = place.getName();
            // Names over five characters are cut: an 8-character name keeps its first 5 and gains
            // "...", while a 5-character name is left whole; a null place is ignored, but a null
            // name would throw here.
            if (name.length() > 5) {
                name = name.substring(0, 5) + "...";
            }
            if (null != mTvPlaceName) {
                mTvPlaceName.setText(name);
            }
        }
    }

    public void setPageData(List<HomePageData> pageDataList) {
        // Each call builds a fresh adapter from the bound fragment and its fragment manager,
        // replacing the previous one.
        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(getFragmentBinded().getFragmentManager(), getFragmentBinded(), pageDataList);
        mVpContent.setAdapter(homePagerAdapter);
    }

    public void updateHintView(boolean showHint) {
        if (mHintView != null) {
            // resetHint runs only when showHint is true, but refreshHint runs on every call that
            // finds a bound hint view.
            if (showHint) {
                mHintView.resetHint();
            }
            mHintView.refreshHint();
        }
    }

    public void showLocating() {
        mTvPlaceName.setText("定位中...");
    }

    public void setSideBanner(final BannerData banner) {
        // A banner shows the side view, loads its image and routes clicks through BannerNavigator;
        // null clears any animation and hides the view.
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

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_home_new;
    }

    /**
     * Applies the side view's hidden state; stopSideAnimation applies its shown state.
     */
    public void startSideAnimation() {
        mIvSide.applyHiddenState();
    }

    public void stopSideAnimation() {
        mIvSide.applyShownState();
    }

    public View getSearchLayout() {
        // Looked up by id through the base delegate rather than through a bound field.
        return get(R.id.ll_edit_text);
    }

    public void hideSideAd() {
        mIvSide.hide();
    }

    public void showSideAd() {
        mIvSide.show();
    }
}
