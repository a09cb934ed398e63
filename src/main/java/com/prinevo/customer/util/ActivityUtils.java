package com.prinevo.customer.util;

import android.app.Activity;
import android.os.Build;

/**
 * Activity state helpers.
 */
public class ActivityUtils {

    /**
     * True while the activity is neither finishing nor destroyed, i.e. it can still show dialogs
     * or be finished by the caller.
     */
    public static boolean isActivityValid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }
}
