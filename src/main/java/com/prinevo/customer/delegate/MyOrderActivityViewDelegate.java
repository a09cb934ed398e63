/*
 * Builds the order-list screen: tabs over a pager whose pages are OrderListFragment instances. The
 * fragments are created on demand through the FragmentProvider callback and kept in a SparseArray
 * keyed by position, so the adapter gets the same fragment each time it asks for a position.
 */
package com.prinevo.customer.delegate;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.adapter.TabPagerAdapter2;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.fragment.OrderListFragment;
import com.prinevo.customer.view.HackyViewPager;

public class MyOrderActivityViewDelegate extends BaseViewDelegate implements TabPagerAdapter2.FragmentProvider {
    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    HackyViewPager mViewPager;

    /**
     * Private, unlike the coupon delegate's map; only createFragment reads or fills it.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("我的订单");
        TabPagerAdapter2 adapter = new TabPagerAdapter2(getActivity().getSupportFragmentManager(), R.array.order_tab_names, this);
        // Keeps up to three pages on each side of the current one loaded, so their fragments stay
        // alive while switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            fragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            // Positions 0 to 3 pass their own index as "data"; any other position gets an empty
            // bundle.
            switch (position) {
                case 0:
                    bundle.putInt("data", 0);
                    break;
                case 1:
                    bundle.putInt("data", 1);
                    break;
                case 2:
                    bundle.putInt("data", 2);
                    break;
                case 3:
                    bundle.putInt("data", 3);
                    break;
                default:
                    break;
            }
            fragment.setArguments(bundle);
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    public void setCurrentTab(int tab) {
        mViewPager.setCurrentItem(tab);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.common_tablayout_viewpager;
    }
}
