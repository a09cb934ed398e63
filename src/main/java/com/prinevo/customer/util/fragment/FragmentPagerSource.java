/*
 * Declares a count and, for each position, a fragment and its string tag.
 */
package com.prinevo.customer.util.fragment;

import android.support.v4.app.Fragment;

/**
 * 按位置提供 Fragment 及其标签。
 */

public interface FragmentPagerSource {

    Fragment getFragment(int position);

    int getCount();
    String getTag(int position);


}
