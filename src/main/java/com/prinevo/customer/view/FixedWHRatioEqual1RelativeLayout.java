/*
 * A RelativeLayout that, when both measure specs are exact, sets its height so the area inside the
 * padding is square.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FixedWHRatioEqual1RelativeLayout extends RelativeLayout {


    /**
     * Width over height of the area inside the padding; it is fixed at 1 and nothing else assigns
     * it.
     */
    private float ratio = 1;

    public FixedWHRatioEqual1RelativeLayout(Context context) {
        super(context);
    }

    public FixedWHRatioEqual1RelativeLayout(Context context, AttributeSet attrs) {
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
            // E.g. width 400 with 20 px side padding and 10 px top and bottom padding gives 360 /
            // 1 + 20 = 380.
            heightMeasureSpec =
                    MeasureSpec.makeMeasureSpec((int) ((widthSize - getPaddingLeft() - getPaddingRight()) / ratio) + getPaddingTop() + getPaddingBottom(),
                            MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
