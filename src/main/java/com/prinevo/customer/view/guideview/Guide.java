/*
 * Shows a coach mark by adding a translucent, full-window FrameLayout to the activity's decor
 * view, with the hint image placed at the target's left edge just below its bottom. Any tap on the
 * overlay, or a direct dismiss() call, removes it again. The listener hears onShown after the
 * overlay is attached and onDismiss after it is detached. Because the position comes from the
 * target's current location and height, the target must already be laid out when show() runs.
 */
package com.prinevo.customer.view.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A first-use coach mark: a dimmed overlay over the whole window with a hint image just below
 * the target view. A tap anywhere dismisses it.
 */
public class Guide {

    /**
     * onShown fires at the end of show(); onDismiss fires only when dismiss() really detached an
     * overlay.
     */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    private final Activity activity;
    private final View target;
    private final int imageRes;
    private OnVisibilityChangedListener listener;
    /**
     * Null before show() and after dismiss(); it is the only link dismiss() has to what show()
     * attached.
     */
    private FrameLayout overlay;

    public Guide(Activity activity, View target, int imageRes) {
        this.activity = activity;
        this.target = target;
        this.imageRes = imageRes;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] decorPos = new int[2];
        int[] targetPos = new int[2];
        // Both positions are in window coordinates, so subtracting the decor's makes the margins
        // relative to the decor that the overlay fills; target at (40, 300), decor at (0, 0),
        // height 100 gives margins 40 and 400.
        decor.getLocationInWindow(decorPos);
        target.getLocationInWindow(targetPos);

        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.argb(0xB0, 0, 0, 0));
        ImageView hint = new ImageView(activity);
        hint.setImageResource(imageRes);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = targetPos[0] - decorPos[0];
        params.topMargin = targetPos[1] - decorPos[1] + target.getHeight();
        overlay.addView(hint, params);
        // Being clickable, the overlay consumes every tap, so views beneath it get none while it
        // is shown.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShown();
        }
    }

    public void dismiss() {
        // The guard makes a call before show() or a repeated call do nothing, and neither fires
        // onDismiss.
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            if (listener != null) {
                listener.onDismiss();
            }
        }
        overlay = null;
    }

}
