/*
 * A RelativeLayout that, when both measure specs are exact, sets its height from its width using a
 * width-to-height ratio read from an XML attribute.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.prinevo.customer.R;

public class FixedWHRatioRelativeLayout extends RelativeLayout {

    private float ratio;

    public FixedWHRatioRelativeLayout(Context context) {
        super(context);
        initRatio(context, null);
    }

    public FixedWHRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRatio(context, attrs);
    }

    public FixedWHRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRatio(context, attrs);
    }

    /**
     * Views inflated from XML use index 0 of the styleable, defaulting to 3.5 when the attribute
     * is absent; views built in code without attributes get 1.
     */
    private void initRatio(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FixedWHRatioRelativeLayout);
            ratio = array.getFloat(0, 3.5f);
            array.recycle();
        } else {
            ratio = 1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only exact width and height specs are replaced; others reach RelativeLayout as given.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            // The ratio applies to the area inside the padding; e.g. width 700 with no padding and
            // ratio 3.5 gives 200.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((widthSize - getPaddingLeft() - getPaddingRight()) / ratio) + getPaddingTop()
                    + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
