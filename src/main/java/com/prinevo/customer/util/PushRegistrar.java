/*
 * Sets up remote push for the app and reports the device's push registration to the backend.
 * initPush picks the SDK from the device brand. Huawei and Honor devices start the HMS agent with
 * normal and notification messages enabled. Other devices register with Xiaomi push, and only from
 * the app's main process. The main-process test compares the package's declared process name with
 * the name ActivityManager reports for the current pid. uploadPushId fills a PushIdBody with app,
 * device and user details and posts it through the customer API.
 */
package com.prinevo.customer.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.customer.api.CustomerApiHolder;
import com.prinevo.customer.bean.PushIdBody;
import com.prinevo.customer.bean.UserInfo;
import com.prinevo.customer.global.SessionManager;

import java.util.Iterator;

public class PushRegistrar {
    public static final String XIAOMI_PUSH_TAG = "XiaoMiPush";
    public static final String PUSH_REGISTER_TAG = "PushRegister";
    public static final String HUAWEI_PUSH_TAG = "HuaWeiPush";

    /**
     * Read once when the class loads; isHuaweiDevice compares against it.
     */
    private static final String DEVICE_BRAND = Build.BRAND; // eg: OPPO

    public static final int USER_TYPE_NORMAL = 0;
    public static final int DEVICE_OS_ANDROID = 10;
    public static final int PUSH_CHANNEL_OTHER = 20;

    public static void initPush(final Application app) {
        // Unlike the Xiaomi branch, HMS setup is not limited to the main process.
        if (isHuaweiDevice()) {
            HMSAgent.init(app);
            HMSAgent.Push.enableReceiveNormalMsg(true);
            HMSAgent.Push.enableReceiveNotifyMsg(true);
        } else {
            // registerXiaomiPush checks the process again itself, so this outer test is what keeps
            // secondary processes from installing the SDK logger.
            if (isMainProcess(app)) {
                registerXiaomiPush(app);
            }
        }
    }

    /**
     * Overwrites version, device id, OS, token and user type on the caller's body; other fields go
     * out as the caller set them.
     */
    public static void uploadPushId(Context appContext, PushIdBody body) {
        body.setAppVersion(AppUtils.getAppVersionCode());
        body.setDeviceId(AppUtils.getDeviceId());
        body.setDeviceOs(DEVICE_OS_ANDROID);
        body.setDeviceToken("");
        final UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        // With no logged-in user, userId keeps whatever value the caller set.
        if (userInfo != null) {
            body.setUserId(userInfo.getUserId());
        }
        body.setUserType(USER_TYPE_NORMAL);
        // The request runs on the IO scheduler and results come back on the Android main thread,
        // so both handlers run there; this method returns at once without waiting.
        CustomerApiHolder.getApi().registerPushId(body).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> handleRegisterResponse(httpResponse),
                        t -> handleRegisterError(t));
    }

    private static void handleRegisterResponse(HttpResponse response) throws Exception {

    }

    private static void handleRegisterError(Throwable t) throws Exception {

    }

    private static void registerXiaomiPush(Context context) {
        if (isMainProcess(context)) {
            com.xiaomi.mipush.sdk.MiPushClient.registerPush(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        }


        // The SDK logger is installed whenever this method runs, even in a process that fails the
        // check above. It forwards SDK messages to Logcat at debug level under XIAOMI_PUSH_TAG.
        com.xiaomi.mipush.sdk.Logger.setLogger(context, new com.xiaomi.channel.commonutils.logger.LoggerInterface() {
            @Override
            public void setTag(String s) {

            }

            @Override
            public void log(String s, Throwable throwable) {
                Log.d(XIAOMI_PUSH_TAG, s, throwable);
            }

            @Override
            public void log(String s) {
                Log.d(XIAOMI_PUSH_TAG, s);
            }
        });
    }

    /**
     * Returns false when any step of the lookup throws, such as reading the package info; the
     * failure is only logged.
     */
    private static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        boolean isMain = false;
        try {
            String processName = context.getPackageManager()
                    .getPackageInfo(packageName, 0).applicationInfo.processName;

            int pid = android.os.Process.myPid();
            String mainProcessName = getProcessName(context, pid);
            // An empty declared name gives false, and so does a pid that getProcessName could not
            // match, since that call then returns "".
            isMain = !processName.equals("") && processName.equalsIgnoreCase(mainProcessName);
        } catch (Throwable e) {
            LogUtils.error(PUSH_REGISTER_TAG, "isMainProcess:get process name failed.");
        }
        return isMain;
    }

    /**
     * Scans the running app processes and returns the name of the one whose pid matches, or ""
     * when none matches or the lookup throws.
     */
    public static String getProcessName(Context context, int pid) {
        String processName = "";
        try {
            // "activity" is the value of Context.ACTIVITY_SERVICE.
            ActivityManager am = (ActivityManager)context.getSystemService("activity");
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = am.getRunningAppProcesses().iterator();

            // The loop does not stop at a match; a later entry with the same pid would replace the
            // name.
            while(iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();

                try {
                    if(info.pid == pid) {
                        processName = info.processName;
                    }
                } catch (Exception e) {
                    LogUtils.error(PUSH_REGISTER_TAG, "获取进程名失败");
                }
            }

            return processName;
        } catch (Throwable e) {
            LogUtils.error(PUSH_REGISTER_TAG, "getProcessName:get process name failed.");
            return processName;
        }
    }

    /**
     * Matches the brand against huawei and honor, ignoring case. If the comparison throws, for
     * example on a null brand, it logs and reports false.
     */
    public static boolean isHuaweiDevice() {
        try {
            boolean isHuawei = (DEVICE_BRAND.equalsIgnoreCase("huawei") ||
                    DEVICE_BRAND.equalsIgnoreCase("honor"));
            LogUtils.info(PUSH_REGISTER_TAG, "[AMS]HuaWeiRegister checkDevice flag=" + isHuawei);
            return isHuawei;
        } catch (Throwable e) {
            LogUtils.info(PUSH_REGISTER_TAG, "[AMS]HuaWeiRegister checkDevice flag=false");
            return false;
        }
    }
}
