package com.prinevo.customer.view.order;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;

/**
 * Material pull-to-refresh spinner for MaterialHeader: the support library's circular progress
 * drawable (arc, arrow head, background disc, spin animation) with a fixed 40dp intrinsic size and
 * the arrow switch under the name the header uses.
 */
public class ProgressDrawable extends CircularProgressDrawable {

    private static final int DIAMETER_DP = 40;

    private final int diameter;

    /**
     * @param parent the view that shows the drawable; it is redrawn on every animation frame
     */
    public ProgressDrawable(Context context, View parent) {
        super(context);
        setStyle(DEFAULT);
        diameter = (int) (DIAMETER_DP * context.getResources().getDisplayMetrics().density + 0.5F);
        setCallback(parent);
    }

    public void showArrow(boolean show) {
        setArrowEnabled(show);
    }

    @Override
    public int getIntrinsicWidth() {
        return diameter;
    }

    @Override
    public int getIntrinsicHeight() {
        return diameter;
    }
}
