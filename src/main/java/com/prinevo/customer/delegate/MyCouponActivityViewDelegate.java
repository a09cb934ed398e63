/*
 * Sets up a tabbed coupon screen and acts as the pager adapter's fragment provider. initWidget
 * passes itself to TabPagerAdapter2 together with the tab-name array. createFragment builds one
 * CouponFragment per position on first request and stores it in fragmentCache, so later requests
 * for that position return the same instance.
 */
package com.prinevo.customer.delegate;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.adapter.TabPagerAdapter2;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.fragment.CouponFragment;
import com.prinevo.customer.view.HackyViewPager;

import java.util.HashMap;

public class MyCouponActivityViewDelegate extends BaseViewDelegate implements TabPagerAdapter2.FragmentProvider {
    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    HackyViewPager mViewPager;

    /**
     * Keyed by tab position; it is public and also returned by getFragmentCache, so callers can
     * reach the live fragments.
     */
    public HashMap<Integer, Fragment> fragmentCache = new HashMap<>();

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("我的优惠券");
        TabPagerAdapter2 adapter = new TabPagerAdapter2(getActivity().getSupportFragmentManager(), R.array.coupon_tab_names, this);
        // Keeps up to two pages on each side of the current one loaded, so their fragments are not
        // torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            fragment = new CouponFragment();
            Bundle bundle = new Bundle();
            // Maps the position to the "data" argument: 0 to 0, 1 to 10, 2 to 20; any other
            // position gets an empty bundle.
            switch (position) {
                case 0:
                    bundle.putInt("data", 0);
                    break;
                case 1:
                    bundle.putInt("data", 10);
                    break;
                case 2:
                    bundle.putInt("data", 20);
                    break;
                default:
                    break;
            }
            fragment.setArguments(bundle);
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    public HashMap<Integer, Fragment> getFragmentCache() {
        return fragmentCache;
    }

    public void setCurrentTab(int tab) {
        mViewPager.setCurrentItem(tab);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_exchange_coupon;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.common_tablayout_viewpager;
    }
}
