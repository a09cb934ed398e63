/*
 * Static helpers that query the running app and device through the Android framework: app label,
 * version name and code, device id, process and foreground state, screen orientation and size, and
 * component lookup. Two more helpers act: one dials a number after confirmation and one launches
 * the package installer. Methods without a Context parameter take the global context from
 * PuPuBaseApplication.getApplication, so they work only once it is available. Several lookups turn
 * a failure into null, 0 or false rather than throwing.
 */
package com.prinevo.adk.util;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.prinevo.adk.PuPuBaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * APP信息的工具类
 */
public class AppTools {
    private AppTools() {
        // Throws so that reflection cannot create an instance; every member is static.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取应用名称
     *
     * @return 应用名称
     */
    public static String getAppName() {
        Context context = PuPuBaseApplication.getApplication();
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            // Takes the label resource id from the app's own PackageInfo and resolves it through
            // the resources; NameNotFoundException leads to the null return.
            int stringId = applicationInfo.labelRes;
            return context.getResources().getString(stringId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries the telephony device id first, printing and ignoring any exception (for example a
     * SecurityException without phone permission). A null or empty id falls back to
     * Settings.Secure.ANDROID_ID, and the result is logged.
     */
    public static String getDeviceId() {
        String device_id = null;
        try {
            TelephonyManager tm = (TelephonyManager) PuPuBaseApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            device_id = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(device_id)) {
            device_id = Settings.Secure.getString(PuPuBaseApplication.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        LogCat.i("device_id:" + device_id);
        return device_id;
    }


    /**
     * [获取应用程序版本名称信息]
     *
     * @return 当前应用的版本名称
     */
    public static String getVersionName() {
        Context context = PuPuBaseApplication.getApplication();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails.
        return null;
    }

    /**
     * [获取应用程序版本versionCode信息]
     *
     * @return 当前应用的 versionCode
     */
    public static int getVersionCode() {
        Context context = PuPuBaseApplication.getApplication();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 0 signals a failed lookup; otherwise the package's own versionCode is returned.
        return 0;
    }

    /**
     * 判断是否在前台
     *
     * @param context 上下文
     */
    public static boolean isRunningForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            // 枚举进程
            if (appProcesses == null || appProcesses.isEmpty()) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only the process named exactly after the package counts, so other processes of
                // the app with a ":suffix" name are ignored; the result is true only at
                // IMPORTANCE_FOREGROUND.
                if (appProcess.processName.equals(context.getPackageName())) {
                    // 前台程序
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断指定进程是否在运行
     */
    public static boolean isAppAlive(Context context, String packageName) {
        // Matches processName exactly against packageName and logs the outcome under the
        // NotificationLaunch tag either way.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                Logger.i("NotificationLaunch",
                        String.format("the %s is running, isAppAlive return true", packageName));
                return true;
            }
        }
        Logger.i("NotificationLaunch",
                String.format("the %s is not running, isAppAlive return false", packageName));
        return false;
    }

    /**
     * 获取进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        // Returns null when the process list is unavailable, and also after the loop when no entry
        // has the given pid.
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 从数组资源获取资源id
     */
    public static int[] getResourseIds(Context mContext, int attrsStyle) {
        // Maps each entry of an array resource to its resource id, with 0 for entries that are not
        // references; an array of three drawables yields three drawable ids. The TypedArray is
        // recycled after copying because the framework pools it.
        TypedArray typedArray = mContext.getResources().obtainTypedArray(attrsStyle);
        int len = typedArray.length();
        int[] resourseIds = new int[len];

        for (int i = 0; i < len; i++) {
            resourseIds[i] = typedArray.getResourceId(i, 0);
        }

        typedArray.recycle();
        return resourseIds;
    }

    /**
     * 拨打电话
     */
    public static void makingACall(final String phone, final Context context) {
        // Only the positive button of the cancelable confirmation starts
        // android.intent.action.CALL with a tel: URI built from phone; that action dials directly
        // and requires the CALL_PHONE permission.
        DialogUtil.safeShow(DialogUtil.buildConfirmCancelableDialog(context,
                "确定拨打电话：" + phone + " ？",
                new DialogUtil.ClickCallback() {
                    @Override
                    public void onClick(@NonNull final Dialog dialog, @NonNull DialogUtil.DialogAction action) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    }
                }));
    }

    public static int getScreenOrientation(Context context) {
        // Returns a Configuration.ORIENTATION_* constant; isScreenLand compares it with
        // ORIENTATION_LANDSCAPE.
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean isScreenLand(Context context) {
        int mOrientation = getScreenOrientation(context);
        return mOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 判断是否是平板
     */
    public static boolean isTablet() {
        Context context = PuPuBaseApplication.getApplication();
        // Masks screenLayout down to its size class; SIZE_LARGE and SIZE_XLARGE are the highest
        // values under the mask, so both count as a tablet.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Uses the single-argument getColor, which ignores the theme; the annotation silences its
     * deprecation warning.
     */
    @SuppressWarnings("deprecation")
    public static int getColor(int res) {
        Context context = PuPuBaseApplication.getApplication();
        return context.getResources().getColor(res);
    }


    /**
     * Compares the manifest's application process name with the name of the process running this
     * code, ignoring case. A null current name compares unequal, and any Throwable during lookup
     * leaves the result false.
     */
    public static boolean isMainProcess(Context context) {
        String pckName = context.getPackageName();
        String processName = "";

        boolean isMainProcess = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getPackageInfo(
                    pckName, 0).applicationInfo;
            processName = applicationInfo.processName;
            String currentProcessName = getProcessName(context, Process.myPid());
            if (!processName.equals("") && processName.equalsIgnoreCase(currentProcessName)) {
                isMainProcess = true;
            }

        } catch (Throwable e) {
        }

        return isMainProcess;
    }

    /**
     * 判断当前应用程序中是否存在指定组件
     */
    public static boolean isComponentExists(Context context, String componentName, String type) {
        if (context == null) {
            LogCat.e("Get component info failed: context null");
            return false;
        }

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        ComponentName componentNames = new ComponentName(packageName, componentName);

        try {
            if (type.equals("service")) {
                pm.getServiceInfo(componentNames, PackageManager.GET_META_DATA);
            } else if (type.equals("activity")) {
                pm.getActivityInfo(componentNames, PackageManager.GET_META_DATA);
            } else if (type.equals("receiver")) {
                pm.getReceiverInfo(componentNames, PackageManager.GET_META_DATA);
            } else {
                return false;
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            LogCat.e("component:" + componentName + " not found!");
            return false;
        }
    }

    /**
     * 安装apk
     */
    public static void installAPk(Context context, File apkFile) {
        // A null file returns without doing anything.
        if (apkFile == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // Makes the file readable by all with chmod 644 and waits for it; an IOException from
            // starting chmod is ignored and installation proceeds anyway.
            String[] command = {"chmod", "644", apkFile.toString()};
            ProcessBuilder ps = new ProcessBuilder(command);
            java.lang.Process p = ps.start();
            try {
                p.waitFor();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that waitFor cleared so callers can still see the
                // interruption.
                Thread.currentThread().interrupt();
            } finally {
                // Destroys the chmod process whether or not the wait finished.
                p.destroy();
            }
        } catch (IOException e) {

        }
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile), "application/vnd.android.package-archive");
        // Read permission lets the installer open the FileProvider URI, and NEW_TASK allows
        // starting from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
