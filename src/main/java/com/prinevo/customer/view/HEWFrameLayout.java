/*
 * A FrameLayout whose height spec is always replaced by an exact spec equal to the width size,
 * which makes it square.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HEWFrameLayout extends FrameLayout {

    public HEWFrameLayout(@NonNull Context context) {
        super(context);
    }

    public HEWFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HEWFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The incoming height spec and its mode are ignored; e.g. width 300 gives height 300, and
        // an unspecified width of size 0 gives height 0.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

}
