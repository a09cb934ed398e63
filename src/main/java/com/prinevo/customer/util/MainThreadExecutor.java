/*
 * Posts runnables to the main thread through one shared Handler on the main looper, either now or
 * after a delay in milliseconds. The returned boolean is the Handler's result, false when the
 * runnable could not be queued.
 */
package com.prinevo.customer.util;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
        // No instances
    }

    public static boolean post(Runnable runnable) {
        return mainHandler.post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return mainHandler.postDelayed(runnable, delayMillis);
    }
}
