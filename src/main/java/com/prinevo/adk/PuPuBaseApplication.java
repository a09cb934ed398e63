/*
 * Abstract application base whose onCreate stores itself as the process-wide instance and then
 * starts network monitoring and crash reporting with the app id the subclass supplies.
 */
package com.prinevo.adk;

import android.support.multidex.MultiDexApplication;

import com.prinevo.adk.util.NetworkStatusMonitor;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Base application
 */
public abstract class PuPuBaseApplication extends MultiDexApplication {
    private static PuPuBaseApplication sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseInit();
    }

    private void baseInit() {
        sApplication = this;

        // app network status changed
        NetworkStatusMonitor.init(this);

        // bugly
        CrashReport.initCrashReport(getApplicationContext(), getBuglyAppId(), false);
    }

    /**
     * get bugly appid
     */
    public abstract String getBuglyAppId();

    public static PuPuBaseApplication getApplication() {
        // Null until onCreate has run.
        return sApplication;
    }
}
