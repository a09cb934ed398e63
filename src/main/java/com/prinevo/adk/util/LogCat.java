package com.prinevo.adk.util;

import android.util.Log;

/**
 * Log with one tag for the app.
 */
public class LogCat {
    private static final String TAG = "PuPu";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
