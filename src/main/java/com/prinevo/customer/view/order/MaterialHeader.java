/*
 * Hosts a progress drawable as a pull-to-refresh indicator, sizing the view's height to the
 * drawable's intrinsic height plus vertical padding and drawing it horizontally centred. The
 * caller drives it: setPullProgress while dragging, startRefresh to begin spinning,
 * completeRefresh to stop, and reset to restore full scale and stop. The view registers itself as
 * the drawable's callback, so drawable invalidations become view redraws. resetAnimation, when
 * run, shrinks and fades the drawable by writing the scale field that onDraw applies.
 */
package com.prinevo.customer.view.order;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.prinevo.customer.R;
import com.prinevo.customer.util.UiUtils;

public class MaterialHeader extends View {

    private ProgressDrawable progressDrawable;
    /**
     * Drawing scale shared between resetAnimation and onDraw; 1 is full size.
     */
    private float scale = 1.0f;
    /**
     * As interpolatedTime goes from 0 to 1, scale falls from 1 to 0 and alpha follows; halfway
     * gives alpha 127.
     */
    private Animation resetAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            scale = 1 - interpolatedTime;
            progressDrawable.setAlpha((int) (255 * scale));
            invalidate();
        }
    };

    public MaterialHeader(Context context) {
        super(context);
        initDrawable();
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }

    public MaterialHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable();
    }

    private void initDrawable() {
        progressDrawable = new ProgressDrawable(getContext(), this);
        progressDrawable.setBackgroundColor(Color.WHITE);
        // Without this callback, the drawable's own invalidations would not reach
        // invalidateDrawable below, and animation frames would not be redrawn.
        progressDrawable.setCallback(this);
        progressDrawable.setColorSchemeColors(new int[]{
                UiUtils.getColor(R.color.colorPrimary),
        });
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (drawable == progressDrawable) {
            invalidate();
        } else
            super.invalidateDrawable(drawable);
    }

    public void setColorSchemeColors(int[] colors) {
        progressDrawable.setColorSchemeColors(colors);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the parent's spec, while height is forced exactly to the drawable
        // height plus top and bottom padding.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(progressDrawable.getIntrinsicHeight()
                + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The intrinsic height is used for both sides, giving square bounds at the origin; onDraw
        // moves them into place.
        final int width = progressDrawable.getIntrinsicHeight();
        progressDrawable.setBounds(0, 0, width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int saveCount = canvas.save();
        final Rect bounds = progressDrawable.getBounds();
        // Centres the drawable horizontally; for a measured width of 400, an intrinsic width of 80
        // and no padding, the offset is 160.
        canvas.translate(getPaddingLeft() + (getMeasuredWidth() - progressDrawable.getIntrinsicWidth()) / 2, getPaddingTop());
        // Scaling about the bounds' centre keeps the shrinking drawable centred; save/restore
        // stops the transform from leaking to later drawing.
        canvas.scale(scale, scale, bounds.exactCenterX(), bounds.exactCenterY());
        progressDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public void reset() {
        // Alpha is not restored here; startRefresh sets it back to 255.
        scale = 1;
        progressDrawable.stop();
        Log.d("onUIReset", "onUIReset");
    }

    public void startRefresh() {
        Log.d("onUIRefreshBegin", "onUIRefreshBegin");
        progressDrawable.setAlpha(255);
        progressDrawable.start();
    }

    public void completeRefresh() {
        Log.d("onUIRefreshComplete", "onUIRefreshComplete");
        progressDrawable.stop();
    }

    public void setPullProgress(float percent) {
        // Percent is capped at 1. For 0.5 this gives alpha 127, trim end 0.4, arrow scale 0.5 and
        // rotation (-0.25 + 0.2 + 1.0) * 0.5 = 0.475.
        percent = Math.min(1, percent);
        progressDrawable.setAlpha((int) (255 * percent));
        progressDrawable.showArrow(true);
        progressDrawable.setStartEndTrim(0, Math.min(0.8f, 0.8f * percent));
        progressDrawable.setArrowScale(Math.min(1f, percent));
        progressDrawable.setProgressRotation((-0.25f + 0.4f * percent + percent * 2) * 0.5f);
        invalidate();
    }

    /**
     * Empty hook; calling it has no effect.
     */
    public void onUIRefreshIdle() {
    }

}
