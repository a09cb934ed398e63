/*
 * Builds the home tabs from a list of page data. Position 0 is always the recommend fragment built
 * from its product group. Other tabs become a category page built from the category when one is
 * present, and from the product group otherwise. FragmentStatePagerAdapter may destroy off-screen
 * fragments and call getItem again later, and titles come from each tab's name.
 */
package com.prinevo.customer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.prinevo.customer.bean.HomePageData;
import com.prinevo.customer.fragment.HomeCategoryPageFragment;
import com.prinevo.customer.fragment.HomeRecommendFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private Fragment fragment;
    private List<HomePageData> tabs;

    public HomePagerAdapter(FragmentManager childFragmentManager, Fragment fragment, List<HomePageData> productGroups) {
        super(childFragmentManager);
        this.fragment = fragment;
        this.tabs = productGroups;
    }

    @Override
    public Fragment getItem(int position) {
        // The first tab ignores any category and always uses its product group.
        if (position == 0){
            return HomeRecommendFragment.newInstance(tabs.get(position).getProductGroup());
        }
        if (tabs.get(position).getCategory() != null) {
            return HomeCategoryPageFragment.newInstanceForCategory(tabs.get(position).getCategory());
        } else {
            return HomeCategoryPageFragment.newInstanceForProductGroup(tabs.get(position).getProductGroup());
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTabName();
    }
}
