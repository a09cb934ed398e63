package com.prinevo.customer.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer for the home content pager: a page leaving or entering the screen shrinks
 * slightly and fades, so the page in the middle stands out while swiping between tabs.
 */
public class PagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9F;
    private static final float MIN_ALPHA = 0.5F;

    /**
     * position is 0 for the centred page and -1 / 1 for a page one full width to the left /
     * right. For example, half way through a swipe both pages are at scale 0.95 and alpha 0.75.
     */
    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1F, Math.abs(position));
        float scale = 1F - (1F - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1F - (1F - MIN_ALPHA) * offset);
    }
}
