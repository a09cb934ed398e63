/*
 * Feeds a view pager with fragments created on demand by a FragmentProvider and titled from a
 * string array resource. The array's length fixes the page count, so the provider and the titles
 * must agree on positions.
 */
package com.prinevo.customer.adapter;

import android.support.v4.app.Fragment;

import com.prinevo.customer.util.UiUtils;

public class TabPagerAdapter2 extends android.support.v4.app.FragmentStatePagerAdapter {
    private String[] titles;
    private FragmentProvider fragmentProvider;

    public TabPagerAdapter2(android.support.v4.app.FragmentManager fragmentManager, int titlesResId, FragmentProvider fragmentProvider) {
        super(fragmentManager);
        this.titles = UiUtils.getStringArray(titlesResId);
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this when it needs a fragment for a position it does not
        // hold. It removes fragments that go off-screen and keeps only their saved state.
        return fragmentProvider.createFragment(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    public interface FragmentProvider{
        Fragment createFragment(int position);
    }
}
