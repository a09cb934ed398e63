/*
 * Gives the pager one page per category and builds each page's fragment from its category.
 * FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for that
 * position, so each page's fragment is normally created once.
 */
package com.prinevo.customer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prinevo.customer.bean.basedata.Categories;
import com.prinevo.customer.fragment.CategoryPageFragment;

import java.util.List;

public class CategoryFragmentAdapter extends FragmentPagerAdapter {

    private List<Categories> categories;

    public CategoryFragmentAdapter(FragmentManager fm, List<Categories> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryPageFragment.newInstance(categories.get(position));
    }

    @Override
    public int getCount() {
        return categories.size();
    }

}
