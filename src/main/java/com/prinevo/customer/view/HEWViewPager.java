/*
 * A HackyViewPager that is made at least as tall as it is wide, by raising a smaller offered
 * height to the width.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.util.AttributeSet;

public class HEWViewPager extends HackyViewPager {

    public HEWViewPager(Context context) {
        super(context);
    }

    public HEWViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int newHeightMeasureSpec;
        // E.g. width 1080 with 800 offered becomes exactly 1080, while 1200 offered keeps the
        // original spec and its mode.
        if (heightSize < widthSize) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        } else {
            newHeightMeasureSpec = heightMeasureSpec;
        }

        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

}
