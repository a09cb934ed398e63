package com.prinevo.customer.view;

import android.support.v4.view.ViewPager;

/**
 * Page change listener given to the home recommend banner. The banner itself moves its indicator
 * dots and runs auto turning, so page changes need no further action here; subclasses override
 * only the callbacks they need.
 */
public class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
}
