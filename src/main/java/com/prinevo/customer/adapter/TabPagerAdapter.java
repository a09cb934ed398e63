/*
 * Supplies ViewPager pages from a list of FragmentTypeBundle. Each position gets a new
 * ProductListFragment built from its bundle and the parent fragment, titled with the bundle's
 * name. The list is kept by reference, so the page count follows its current size.
 */
package com.prinevo.customer.adapter;

import android.support.v4.app.Fragment;

import com.prinevo.customer.bean.FragmentTypeBundle;
import com.prinevo.customer.fragment.ProductListFragment;

import java.util.List;

/**
 * 按FragmentTypeBundle切换页面的ViewPager适配器
 */
public class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    private List<FragmentTypeBundle> typeBundles;
    private Fragment parentFragment;


    public TabPagerAdapter(android.support.v4.app.FragmentManager fm, Fragment parent, List<FragmentTypeBundle> datas) {
        super(fm);
        this.parentFragment = parent;
        this.typeBundles = datas;
    }

    @Override
    public Fragment getItem(int position) {
        return ProductListFragment.newInstance(typeBundles.get(position), parentFragment);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return typeBundles.get(position).getName();
    }

    @Override
    public int getCount() {
        return typeBundles.size();
    }
}
