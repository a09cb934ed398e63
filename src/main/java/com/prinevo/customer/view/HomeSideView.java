/*
 * Slides an image view sideways out of place and back, with a fade. hide() and show() record the
 * target state in hidden, cancel whichever animator is running, and start a new one from the
 * current horizontal scroll offset, so a reversal part-way continues from where the view is. A
 * scroll of -offsetWidth draws the image offsetWidth pixels to the right at half opacity, and a
 * scroll of 0 draws it in place at full opacity. applyHiddenState() and applyShownState() jump
 * straight to those end points with no animation.
 */
package com.prinevo.customer.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.util.LogUtils;

public class HomeSideView extends AppCompatImageView {
    /**
     * Target state, set when an animation starts, so a second hide() or show() toward the same
     * state is ignored even while the first is still running.
     */
    private boolean hidden;
    /**
     * Full horizontal travel in pixels; these methods move the scroll between 0 and -offsetWidth.
     */
    private int offsetWidth = UiUtils.dp2px(70.0F);
    private int animDuration = 300;
    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;
    private float scrollRatio;

    public HomeSideView(Context context) {
        super(context);
    }

    public HomeSideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSideView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void hide() {
        if (hidden)
            return;
        hidden = true;
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator.removeAllUpdateListeners();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator.removeAllUpdateListeners();
        }
        final int scrollX = Math.abs(getScrollX());
        LogUtils.error("scrollX: " + getScrollX());
        // Example with offsetWidth 200 px and current scroll -50: remainScrollX 150, startRatio
        // 0.75, duration 225 ms, startAlpha 0.875; the animation then moves the scroll from -50 to
        // -200 and alpha from 0.875 to 0.5.
        final int remainScrollX = offsetWidth - scrollX;
        float startRatio = remainScrollX / ((float) offsetWidth);
        hideAnimator = ValueAnimator.ofFloat(0, 1f);
        hideAnimator.setDuration((int) (animDuration * startRatio));
        float s = startRatio;
        s = 0.5f + s * 0.5f;
        final float startAlpha = s;
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float alpha = (float) (startAlpha - (startAlpha - 0.5) * value);
                HomeSideView.this.setAlpha(alpha);
                HomeSideView.this.scrollTo(-(int) (scrollX + remainScrollX * value), 0);
            }
        });
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // End fires both on completion and after cancel(), so a hide that show()
                // interrupts also sets GONE before show() continues.
                HomeSideView.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        if (!hideAnimator.isRunning()) {
            hideAnimator.start();
        }

    }

    public void show() {
        if (!hidden)
            return;
        hidden = false;
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator.removeAllUpdateListeners();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator.removeAllUpdateListeners();
        }
        // Must come after the cancels above, or the cancelled hide's end listener would leave the
        // view GONE.
        setVisibility(VISIBLE);
        LogUtils.error("scrollX: " + getScrollX());
        final int scrollX = Math.abs(getScrollX());
        // Fraction of the travel still to cover: from fully hidden it is 1, giving 300 ms and
        // startAlpha 0.5; from scroll 0 it is 0, so the duration is 0.
        scrollRatio = scrollX / ((float) offsetWidth);
        showAnimator = ValueAnimator.ofFloat(1f, 0);
        showAnimator.setDuration((int) (animDuration * scrollRatio));
        final float startAlpha = 1f - 0.5f * scrollRatio;
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float alpha = startAlpha + (1f - startAlpha) * (1f - value);
                HomeSideView.this.setAlpha(alpha);
                HomeSideView.this.scrollTo((int) (-scrollX * value), 0);
            }
        });

        if (!showAnimator.isRunning()) {
            showAnimator.start();
        }
    }

    public void applyHiddenState() {
        hidden = true;
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator.removeAllUpdateListeners();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator.removeAllUpdateListeners();
        }
        scrollTo(-offsetWidth, 0);
        setAlpha(0.5f);
    }

    /**
     * Visibility is not touched, so a view left GONE by a finished hide() stays GONE.
     */
    public void applyShownState() {
        hidden = false;
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator.removeAllUpdateListeners();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator.removeAllUpdateListeners();
        }
        scrollTo(0, 0);
        setAlpha(1f);
    }
}
