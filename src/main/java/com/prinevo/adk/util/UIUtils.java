package com.prinevo.adk.util;

import com.prinevo.adk.PuPuBaseApplication;

/**
 * Screen and resource helpers on the application context.
 */
public class UIUtils {

    public static int getScreenWidthPx() {
        return PuPuBaseApplication.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getString(int resId) {
        return PuPuBaseApplication.getApplication().getString(resId);
    }
}
