/*
 * Shows a coach-mark overlay over a target view, at most once per guide key and version. The
 * version is stored in preferences at the moment the mark is shown. The three public show methods
 * differ only in when they call showGuideNow: on the target's next posted message, after a fixed
 * delay, or after the target's next layout pass. showGuideNow then does the checks and shows the
 * mark.
 */
package com.prinevo.customer.global;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.prinevo.customer.util.PreferenceUtils;
import com.prinevo.customer.view.guideview.Guide;

/**
 * Shows each first-use coach mark once per guide version: the version last shown is kept under
 * the guide's key in the "sp_guide" preferences.
 */
public class GuideManager {
    private static final String PREFS_NAME = "sp_guide";
    /**
     * Half a second, used only by showGuideDelayed.
     */
    private static final long SHOW_DELAY_MILLIS = 500;
    private static final GuideManager INSTANCE = new GuideManager();

    public static GuideManager getInstance() {
        return INSTANCE;
    }

    /**
     * A missing key reads as null, so the first run shows the mark. Any different version string,
     * older or newer, shows it again: stored "1" and asked "2" shows, while stored "2" and asked
     * "2" does not.
     */
    private boolean shouldShow(String key, String version) {
        return !version.equals(PreferenceUtils.getString(PREFS_NAME, key, null));
    }

    public void showGuideNow(View target, String key, int imageRes, Activity activity, String version,
                             Guide.OnVisibilityChangedListener listener) {
        // For the posted variants this is checked when the runnable runs, not when it was
        // scheduled, so an activity finished in the meantime gets no guide.
        if (activity == null || activity.isFinishing() || !shouldShow(key, version)) {
            return;
        }
        // The version is stored before show(), so the mark counts as seen even if the user never
        // dismisses it.
        PreferenceUtils.putString(PREFS_NAME, key, version);
        Guide guide = new Guide(activity, target, imageRes);
        guide.setOnVisibilityChangedListener(listener);
        guide.show();
    }

    public void showGuide(final Activity activity, final View target, final int imageRes, final String key,
                          final String version, final Guide.OnVisibilityChangedListener listener) {
        target.post(new Runnable() {
            @Override
            public void run() {
                showGuideNow(target, key, imageRes, activity, version, listener);
            }
        });
    }

    public void showGuideDelayed(final Activity activity, final View target, final int imageRes, final String key,
                                 final String version, final Guide.OnVisibilityChangedListener listener) {
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuideNow(target, key, imageRes, activity, version, listener);
            }
        }, SHOW_DELAY_MILLIS);
    }

    /**
     * Waits until the target has been laid out, so the mark sits where the target is.
     */
    public void showGuideOnLayout(final Activity activity, final View target, final int imageRes, final String key,
                                  final String version, final Guide.OnVisibilityChangedListener listener) {
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so it fires only once even though layouts repeat.
                target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                showGuideNow(target, key, imageRes, activity, version, listener);
            }
        });
    }
}
