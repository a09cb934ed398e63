/*
 * An AppCompatImageView whose height spec is always replaced by an exact spec equal to the width
 * size, which makes it square.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class HEWImageView extends AppCompatImageView {

    private boolean enabled;

    public HEWImageView(Context context) {
        super(context);
    }

    public HEWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The incoming height spec is discarded; a width of 240 gives exactly 240 high.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }
}
