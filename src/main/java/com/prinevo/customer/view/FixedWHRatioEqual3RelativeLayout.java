/*
 * A RelativeLayout that, when both measure specs are exact, sets its height to a third of the
 * width inside the padding.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FixedWHRatioEqual3RelativeLayout extends RelativeLayout {


    /**
     * Width over height of the area inside the padding; it is fixed at 3 and nothing else assigns
     * it.
     */
    private float ratio = 3;

    public FixedWHRatioEqual3RelativeLayout(Context context) {
        super(context);
    }

    public FixedWHRatioEqual3RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Specs from wrap_content or other non-exact modes pass through unchanged.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio!=0) {
            // E.g. width 960 with no padding gives 960 / 3 = 320.
            heightMeasureSpec =
                    MeasureSpec.makeMeasureSpec((int) ((widthSize - getPaddingLeft() - getPaddingRight()) / ratio) + getPaddingTop() + getPaddingBottom(),
                            MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
