/*
 * Holds static helpers that start view animations, all with fillAfter so the view keeps its end
 * state. rotateForward and rotateBack turn a view 0 to 180 degrees and back about its centre over
 * 400 ms. pulseView shrinks a view to 90 percent toward a point at 80 percent of its width and
 * height. When that ends, the listener scales it back to full size.
 */
package com.prinevo.customer.global.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

public class ViewAnimations {
    public static void rotateForward(View view) {
        RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(400);
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }

    public static void rotateBack(View view) {
        RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(400);
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }

    public static void pulseView(final View view) {
        final ScaleAnimation scale = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.8f);
        scale.setDuration(200);
        scale.setFillAfter(true);
        view.startAnimation(scale);
        // The listener is attached to the same Animation object just started and is read when that
        // animation ends.
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A new animation replaces the finished shrink on the view, running from 0.9 back
                // to 1.0 about the same pivot over another 200 ms.
                final ScaleAnimation scale = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF,
                        0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
                scale.setDuration(200);
                scale.setFillAfter(true);
                view.startAnimation(scale);
            }
        });
    }
}
