package com.prinevo.customer.util;

import android.view.View;

/**
 * View measuring helpers.
 */
public class ViewUtils {

    /**
     * Height of the view, measured on the spot when it has not been laid out yet (for example
     * right after being made visible from GONE). It is measured at its parent's width, or
     * unbounded when the parent has no width yet.
     */
    public static int getViewHeight(View view) {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        int parentWidth = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        int widthSpec = parentWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
