/*
 * Scales a LinearLayout down when a press starts and back up when it ends or is cancelled, using
 * animations loaded from resources.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.prinevo.customer.R;

public class ZoomLinearLayout extends LinearLayout {
    private Context context;

    public ZoomLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ZoomLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ZoomLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking the action makes pointer-index bits in multi-touch events irrelevant. Any other
        // action leaves the current scale in place.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startZoomAnimation(R.anim.zoom_small);
                break;
            case MotionEvent.ACTION_CANCEL:
                startZoomAnimation(R.anim.zoom_big);
                break;
            case MotionEvent.ACTION_UP:
                startZoomAnimation(R.anim.zoom_big);
                break;
        }
        // The parent class still handles the event, so clicks keep working.
        return super.onTouchEvent(event);
    }

    // 缩放动画
    private synchronized void startZoomAnimation(int id) {
        // Loads the animation with the Context stored by the constructors, then overrides its
        // duration to 100 ms.
        Animation anim = AnimationUtils.loadAnimation(context, id);
        anim.setDuration(100);
        // Keeps the end scale after the animation, so the view stays small until the release
        // animation runs.
        anim.setFillAfter(true);
        startAnimation(anim);
    }

}
