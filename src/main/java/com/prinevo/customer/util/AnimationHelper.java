/*
 * Builds and plays view animations. Two methods add a temporary dot to the activity's decor view
 * and move it from a source view toward a target with a ValueAnimator. When that ends, they remove
 * the dot and play a shake animation on the target. The other methods create or start view
 * Animations: rotations, fades, scales and combined enter and exit sets. The curved flight uses
 * PointFEvaluator, which computes points on a quadratic Bezier curve. Short overloads fill in
 * DURATION_DEFAULT and a null listener, then delegate to the fully parameterised version.
 */
package com.prinevo.customer.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.prinevo.customer.R;

/**
 * 动画帮助类
 */

public class AnimationHelper {

    /**
     * In milliseconds; sets the length of the flight in flyBallToTarget.
     */
    public static final int DURATION_SHORT = 300;
    /**
     * Fallback in milliseconds for the spin, alpha, fade, shrink and grow overloads that take no
     * duration.
     */
    public static final long DURATION_DEFAULT = 400;

    /**
     * The dot flies from the source's top-left corner to the target's center. Then the target
     * shakes. Any exception, including a decor view that cannot be cast to ViewGroup, is caught
     * and only printed.
     */
    public static void flyBallToTarget(final Activity activity, final View source, final View target) {
        try {
            // 将动画图片的大小设置为圆点大小
            int r = UiUtils.dp2px(15);
            // 在 DecorView 中添加一个 View 对象
            final ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            // The dot is a plain View r by r pixels. Because it is a child of the decor view, it
            // draws above the activity's content and can be placed with window coordinates.
            // FrameLayout params match the decor view's layout type.
            final View ball = new View(activity);
            ball.setBackgroundResource(R.drawable.add_to_cart_red_ball);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(r, r);
            ball.setLayoutParams(params);
            viewGroup.addView(ball);

            // 获取圆点的新位置
            int[] startLocation = new int[2];
            // getLocationInWindow gives the source's top-left corner in window pixels. setX and
            // setY on a decor-view child use the same origin, so the dot starts on that corner.
            source.getLocationInWindow(startLocation);
            final PointF startF = new PointF(startLocation[0], startLocation[1]);
            ball.setX(startF.x);
            ball.setY(startF.y);

            // 获取目标 View 的中心位置
            int[] endLocation = new int[2];
            target.getLocationInWindow(endLocation);
            // The end point centers the dot on the target by offsetting by half the size
            // difference. For example, a target at (900, 1600) that is 120 px square, with r = 45
            // px, gives (900 + 37.5, 1600 + 37.5) = (937.5, 1637.5).
            PointF endF = new PointF(endLocation[0] + (target.getWidth() - r) / 2f, endLocation[1] + (target.getHeight() - r) / 2f);

            // 使用二阶贝塞尔曲线将 View 从源点移动到目标点
            PointF controlF = new PointF((startF.x + endF.x) / 2 - 100, startF.y - 200);
            // The control point is 100 px left of the horizontal midpoint and 200 px above the
            // start, in raw pixels, so the path bows upward. With start (100, 1500) and end
            // (937.5, 1637.5), it is (418.75, 1300).
            ValueAnimator animator = ValueAnimator.ofObject(new PointFEvaluator(controlF), startF, endF);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame moves the dot to the curve point for the current fraction.
                    // evaluate builds a new PointF for every frame.
                    PointF pointF = (PointF) animation.getAnimatedValue();
                    ball.setX(pointF.x);
                    ball.setY(pointF.y);
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // ValueAnimator also calls onAnimationEnd after a cancel, so the dot is
                    // removed and the target shakes in that case too.
                    super.onAnimationEnd(animation);
                    // 从 DecorView 中移除通过 View 对象
                    viewGroup.removeView(ball);
                    // 获取抖动动画
                    Animation shake = AnimationUtils.loadAnimation(activity, R.anim.vertical_shake);
                    // 启动购物车布局抖动动画
                    target.startAnimation(shake);
                }
            });
            // DURATION_SHORT is an int and is widened to long for setDuration.
            animator.setDuration(DURATION_SHORT);
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PointF 估值算法
     */
    public static class PointFEvaluator implements TypeEvaluator {

        /**
         * One fixed control point is used for every fraction, so each instance describes a single
         * curve.
         */
        private PointF controlPointF;

        public PointFEvaluator(PointF controlPointF) {
            this.controlPointF = controlPointF;
        }

        /**
         * Raw TypeEvaluator, so the values arrive as Object and are cast. A start or end value
         * that is not a PointF throws ClassCastException.
         */
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return bezierPoint(fraction, (PointF) startValue, (PointF) endValue);
        }

        /**
         * Quadratic Bezier per axis: (1−t)²·p0 + 2t(1−t)·c + t²·p2. It returns p0 at t = 0 and p2
         * at t = 1. At t = 0.5, with x values 100, 418.75 and 937.5, it gives 25 + 209.375 +
         * 234.375 = 468.75.
         */
        public PointF bezierPoint(float t, PointF p0, PointF p2) {
            float x = (1 - t) * (1 - t) * p0.x + 2 * t * (1 - t) * controlPointF.x + t * t * p2.x;
            float y = (1 - t) * (1 - t) * p0.y + 2 * t * (1 - t) * controlPointF.y + t * t * p2.y;
            return new PointF(x, y);
        }
    }

    /**
     * 按钮逆时针旋转90度动画
     */
    public static void rotateMinus90(View view) {
        // 创建旋转动画
        RotateAnimation rotate = new RotateAnimation(0, -90, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画执行的时间
        rotate.setDuration(250);
        // No fill-after is set, so the view is drawn back at 0° when the 250 ms turn ends.
        view.startAnimation(rotate);
    }

    /**
     * 按钮旋转180度动画
     *
     * @param view 播放动画的 View
     */
    public static void rotateToUpright(View view) {
        //为动画准备旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        //设置动画的状态
        rotateAnimation.setFillAfter(true);
        //设置动画执行的时间
        rotateAnimation.setDuration(100);
        // Going from 180° to 360° turns an upside-down view upright. Fill-after keeps the final
        // frame drawn after the 100 ms run.
        view.startAnimation(rotateAnimation);
    }

    /**
     * 旋转半圈
     */
    public static void rotateHalfTurn(View view) {
        //为动画准备旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        //设置动画的状态
        rotateAnimation.setFillAfter(true);
        //设置动画执行的时间
        rotateAnimation.setDuration(100);
        // Turns the view 0° to 180° about its center and holds it there with fill-after. View
        // Animations change only how the view is drawn, not its layout or touch area.
        view.startAnimation(rotateAnimation);
    }


    /**
     * 水平滑动到目标位置
     */
    public static void slideBallToTarget(final Activity activity, final View source, final View target) {
        // 在 DecorView 中添加一个 View 对象
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The dot here is 10 dp, smaller than the 15 dp dot in flyBallToTarget, and it starts
        // centered on the source.
        final View ball = new View(activity);
        ball.setBackgroundResource(R.drawable.add_to_cart_red_ball);
        int r = UiUtils.dp2px(10);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(r, r);
        ball.setLayoutParams(params);
        decorView.addView(ball);

        // 获取原点位置的新位置
        int[] startLocation = new int[2];
        source.getLocationInWindow(startLocation);
        int width = source.getWidth();
        int height = source.getHeight();
        // The start is the source's center minus half the dot. For example, a source at (200, 800)
        // sized 100 by 60 with r = 30 gives (200 + 50 − 15, 800 + 30 − 15) = (235, 815).
        float startX = startLocation[0] + width / 2f - r / 2f;
        float startY = startLocation[1] + height / 2f - r / 2f;
        ball.setX(startX);
        ball.setY(startY);

        // 获取末点位置的新位置
        int[] endLocation = new int[2];
        target.getLocationInWindow(endLocation);
        // Only the target's x is used. The dot keeps startY and stops at the target's left edge,
        // not its center.
        float endX = endLocation[0];

        // 沿水平方向将 View 从源点移动到目标点
        ValueAnimator animator = ValueAnimator.ofFloat(startX, endX);
        // ofFloat interpolates x alone, from startX to endX, so the motion is a straight
        // horizontal slide.
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                ball.setX(x);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Same teardown as flyBallToTarget: the dot is removed, then the target shakes.
                // This also runs on cancel.
                super.onAnimationEnd(animation);
                // 从 DecorView 中移除通过 View 对象
                decorView.removeView(ball);
                // 获取抖动动画
                Animation shake = AnimationUtils.loadAnimation(activity, R.anim.vertical_shake);
                // 启动购物车布局抖动动画
                target.startAnimation(shake);
            }
        });
        animator.start();
    }

    /**
     * 空动画监听器
     */
    public static class EmptyAnimatorListener implements Animator.AnimatorListener {

        /**
         * All four callbacks are empty, so a subclass overrides only the ones it needs.
         */
        @Override
        public void onAnimationStart(Animator animation) {
            // empty body
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // empty body
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // empty body
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // empty body
        }
    }

    /**
     * 创建旋转动画
     *
     * @param startAngle    开始的角度 0f
     * @param endAngle      结束的角度 359f
     * @param pivotXType    中心点XY的类型
     * @param duration      动画时长
     * @param listener      监听器
     * @return 返回 RotateAnimation
     */
    public static RotateAnimation
    createRotateAnimation(float startAngle, float endAngle, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, long duration, AnimationListener listener) {
        // Pivot types and values go straight to RotateAnimation. With RELATIVE_TO_SELF, a value of
        // 0.5f means the view's center. A null listener is simply not attached.
        RotateAnimation rotateAnimation = new RotateAnimation(startAngle, endAngle, pivotXType, pivotXValue, pivotYType, pivotYValue);
        rotateAnimation.setDuration(duration);
        if (listener != null) {
            rotateAnimation.setAnimationListener(listener);
        }
        return rotateAnimation;
    }

    /**
     * 创建旋转动画
     */
    public static RotateAnimation createSpinAnimation(long duration, AnimationListener listener) {
        // Spins 0° to 359° about the view's center. No repeat count is set, so one turn plays
        // unless the caller sets one.
        return createRotateAnimation(0f, 359f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, duration, listener);
    }

    /**
     * 创建旋转动画
     */
    public static RotateAnimation createSpinAnimation(long duration) {
        return createSpinAnimation(duration, null);
    }

    /**
     * 创建旋转动画
     */
    public static RotateAnimation createSpinAnimation(AnimationListener listener) {
        return createSpinAnimation(DURATION_DEFAULT, listener);
    }

    /**
     * 创建旋转动画
     */
    public static RotateAnimation createSpinAnimation() {
        return createSpinAnimation(DURATION_DEFAULT, null);
    }

    /**
     * 创建渐变动画
     */
    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha, long duration, AnimationListener listener) {
        // Alpha runs from fromAlpha to toAlpha, where 1 is opaque and 0 is transparent. The
        // listener is attached only when it is non-null.
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(duration);
        if (listener != null) {
            alphaAnimation.setAnimationListener(listener);
        }
        return alphaAnimation;
    }

    /**
     * 创建渐变动画
     */
    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha, long duration) {
        return createAlphaAnimation(fromAlpha, toAlpha, duration, null);
    }

    /**
     * 创建渐变动画
     */
    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha, AnimationListener listener) {
        return createAlphaAnimation(fromAlpha, toAlpha, DURATION_DEFAULT, listener);
    }

    /**
     * 创建渐变动画
     */
    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha) {
        return createAlphaAnimation(fromAlpha, toAlpha, DURATION_DEFAULT, null);
    }

    /**
     * 渐隐动画
     */
    public static AlphaAnimation createFadeOutAnimation(long duration, AnimationListener listener) {
        // Fade-out runs alpha from 1 to 0. Without fill-after, the view is drawn opaque again when
        // the fade ends.
        return createAlphaAnimation(1f, 0f, duration, listener);
    }

    /**
     * 渐隐动画
     */
    public static AlphaAnimation createFadeOutAnimation(long duration) {
        return createFadeOutAnimation(duration, null);
    }

    /**
     * 渐隐动画
     */
    public static AlphaAnimation createFadeOutAnimation(AnimationListener listener) {
        return createFadeOutAnimation(DURATION_DEFAULT, listener);
    }

    /**
     * 渐隐动画
     */
    public static AlphaAnimation createFadeOutAnimation() {
        return createFadeOutAnimation(DURATION_DEFAULT, null);
    }

    /**
     * 渐显动画
     */
    public static AlphaAnimation createFadeInAnimation(long duration, AnimationListener listener) {
        // Fade-in runs alpha from 0 to 1. Each fade-in overload calls createAlphaAnimation
        // directly instead of chaining through the other overloads.
        return createAlphaAnimation(0f, 1f, duration, listener);
    }

    /**
     * 渐显动画
     */
    public static AlphaAnimation createFadeInAnimation(long duration) {
        return createAlphaAnimation(0f, 1f, duration, null);
    }

    /**
     * 渐显动画
     */
    public static AlphaAnimation createFadeInAnimation(AnimationListener listener) {
        return createAlphaAnimation(0f, 1f, DURATION_DEFAULT, listener);
    }

    /**
     * 渐显动画
     */
    public static AlphaAnimation createFadeInAnimation() {
        return createAlphaAnimation(0f, 1f, DURATION_DEFAULT, null);
    }

    /**
     * 收缩动画
     *
     * @param duration 动画时长
     * @param listener 监听器
     */
    public static ScaleAnimation createShrinkAnimation(long duration, AnimationListener listener) {
        // This constructor treats the last two arguments as absolute pivot pixels, so the view
        // shrinks toward the point (1, 1) near its top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, 1, 1);
        scaleAnimation.setDuration(duration);
        // Unlike the alpha and rotate factories, the listener is set even when it is null.
        scaleAnimation.setAnimationListener(listener);
        return scaleAnimation;
    }

    public static ScaleAnimation createShrinkAnimation(long duration) {
        return createShrinkAnimation(duration, null);
    }

    public static ScaleAnimation createShrinkAnimation(AnimationListener listener) {
        return createShrinkAnimation(DURATION_DEFAULT, listener);
    }

    /**
     * 创建放大动画
     */
    public static ScaleAnimation createGrowAnimation(long duration, AnimationListener listener) {
        // Grows from zero size to full size about the view's center.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setAnimationListener(listener);
        return scaleAnimation;
    }

    public static ScaleAnimation createGrowAnimation(long duration) {
        return createGrowAnimation(duration, null);
    }

    public static ScaleAnimation createGrowAnimation(AnimationListener listener) {
        return createGrowAnimation(DURATION_DEFAULT, listener);
    }

    public static Animation createEnterAnimationSet() {
        // With AnimationSet(true), the children share the set's interpolator, and setDuration on
        // the set gives all three children 300 ms.
        AnimationSet animationSet = new AnimationSet(true);
        //创建旋转动画
        RotateAnimation ro = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //创建平移动画
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.83f, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
        //创建渐变动画
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        //将动画对象添加到动画集合里面
        animationSet.addAnimation(ro);
        // The translate starts 1.83 view widths to the right and ends at the view's own place.
        // Combined with the 0° to −180° turn and the 0 to 1 fade, the view rolls in from the
        // right, turning counter-clockwise.
        animationSet.addAnimation(ta);
        animationSet.addAnimation(aa);
        animationSet.setDuration(300);

        return animationSet;
    }

    public static Animation createExitAnimationSet() {
        // Mirror of createEnterAnimationSet: rotation −180° to 0°, a slide out to 1.83 widths
        // right, and alpha 1 to 0, all over 300 ms. With no fill-after, the view reappears unless
        // the caller hides it.
        AnimationSet animationSet = new AnimationSet(true);
        //创建旋转动画
        RotateAnimation ro = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //创建平移动画
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1.83f, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
        //创建渐变动画
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        //将动画对象添加到动画集合里面
        animationSet.addAnimation(ro);
        animationSet.addAnimation(ta);
        animationSet.addAnimation(aa);
        animationSet.setDuration(300);

        return animationSet;
    }

    /**
     * 视图脉冲动画
     *
     * @param view 播放动画的视图
     */
    public static void pulseView(final View view) {
        // First stage of the pulse: an accelerating 100 ms scale to 110% about the center.
        // Fill-after holds the enlarged frame until the second stage starts from the end callback.
        ScaleAnimation scaleUp = new ScaleAnimation(1.00f, 1.10f, 1.00f, 1.10f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleUp.setDuration(100);
        scaleUp.setInterpolator(new AccelerateInterpolator());
        scaleUp.setFillAfter(true);
        scaleUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 空方法
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Second stage: a decelerating 300 ms return from 110% to 100%. It is built fresh
                // on each pulse, and with fill-after off the view is left at its normal drawing.
                ScaleAnimation scaleDown = new ScaleAnimation(1.10f, 1.00f, 1.10f, 1.00f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                scaleDown.setDuration(300);
                scaleDown.setInterpolator(new DecelerateInterpolator());
                scaleDown.setFillAfter(false);
                // With a null view the first stage never starts, so this callback never fires. The
                // check here only repeats the outer guard.
                if (view != null) {
                    view.startAnimation(scaleDown);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // 空方法
            }
        });
        if (view != null) {
            view.startAnimation(scaleUp);
        }
    }

    /**
     * Animation 空监听器静态类
     */
    public static class EmptyAnimationListener implements AnimationListener {

        /**
         * All three callbacks are empty, so callers can pass or subclass it and override only what
         * they need.
         */
        @Override
        public void onAnimationStart(Animation animation) {
            // 空方法
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // 空方法
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // 空方法
        }
    }
}
