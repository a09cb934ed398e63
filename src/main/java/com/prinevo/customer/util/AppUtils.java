/*
 * Static helpers for the app: package and version info, a persistent device id, screen and
 * status-bar sizes, process and thread checks, a banner cache in the DBFlow database, clipboard,
 * restart scheduling, the Umeng share board and a user-agent string. Most methods get their
 * context from App.getInstance() rather than a parameter, so they need the application object to
 * exist first. The device id is kept in three places: Settings.System, a file on external storage,
 * and SharedPreferences. getDeviceId reads them in that order, and generateDeviceId writes a new
 * id to all three. buildUserDevice and getUserAgent both use getDeviceId, and userAgent is the
 * only mutable static field.
 */
package com.prinevo.customer.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.prinevo.adk.util.ToastUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.SplashActivity;
import com.prinevo.customer.bean.WX.login.UserDevice;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.bean.home.BannerData_Table;
import com.prinevo.customer.enums.BannerPositionTypeEnum;
import com.prinevo.customer.global.App;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AppUtils {
    /**
     * Preference file and key holding the third copy of the device id, read third by getDeviceId
     * and written by saveDeviceId.
     */
    protected static final String DEVICE_PREFS_NAME = "PS_DEVICE_DATA";
    protected static final String DEVICE_ID_KEY = "device_id";
    /**
     * Key in the device-wide Settings.System table, the first store getDeviceId checks.
     */
    public static final String SETTINGS_DEVICE_ID_KEY = "pp_mall_device_id";
    /**
     * Appended to the external storage root; together with DEVICE_DATA_FILE_NAME it names the file
     * copy of the device id.
     */
    public static final String DEVICE_DATA_DIR = "/data/prinevo/";
    public static final String DEVICE_DATA_FILE_NAME = "device_data";
    /**
     * Fixed code sent as UserDevice.deviceOs by buildUserDevice.
     */
    public static final int DEVICE_OS = 10;
    public static final String LOG_TAG = "AppUtils";
    /**
     * Filled lazily by getUserAgent and then reused for the life of the process.
     */
    private static String userAgent;


    /**
     * The class is static-only, and throwing here also stops a reflective call from creating an
     * instance.
     */
    private AppUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    //=============获取当前应用程序的名字===================

    public static String getAppName() {
        // Resolves the app label through the application context; the NameNotFoundException path
        // returns null.
        Context context = App.getInstance();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    //=============获取当前应用程序的版本名===================

    public static String getAppVersionName() {
        Context context = App.getInstance();
        String packageName = context.getPackageName();
        try {
            // On lookup failure this returns "", unlike getAppName, which returns null.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getAppVersionCode() {
        Context context = App.getInstance();
        try {
            // Returns the integer versionCode, or 0 when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Builds the device descriptor from the fixed OS code, the persisted device id, an empty token
     * and the numeric version code (not the version name).
     */
    public static UserDevice buildUserDevice() {
        UserDevice device = new UserDevice();
        device.setDeviceOs(DEVICE_OS);
        device.setDeviceId(getDeviceId());
        device.setDeviceToken("");
        device.setAppVersion(getAppVersionCode());
        return device;
    }

    /**
     * @return device id, or "" if device ID couldn't be obtained.
     */
    public static String getDeviceId() {
        // Fallback order is Settings, then the external file, then SharedPreferences, then a new
        // UUID. Example: Settings is empty and the file holds "abc", so "abc" is returned and
        // copied back into Settings.
        String currDeviceId = null;
        try {
            //1.从Settings中读取设备id
            currDeviceId = Settings.System.getString(App.getInstance().getContentResolver(), SETTINGS_DEVICE_ID_KEY);
            if (TextUtils.isEmpty(currDeviceId)) {
                //Settings中的deviceId为空
                //2.从文件中读取设备id
                try {
                    // The whole file is read as UTF-8. Any read error is printed and swallowed, so
                    // the lookup moves on to preferences.
                    File file = new File(Environment.getExternalStorageDirectory() + DEVICE_DATA_DIR + DEVICE_DATA_FILE_NAME);
                    if (file.exists()) {
                        currDeviceId = new String(FileUtils.readFileBytes(file), "UTF-8");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(currDeviceId)) {
                    //3.从SharedPreferences中读取设备id
                    currDeviceId = App.getInstance()
                            .getSharedPreferences(DEVICE_PREFS_NAME, Context.MODE_PRIVATE)
                            .getString(DEVICE_ID_KEY, null);
                    if (TextUtils.isEmpty(currDeviceId)) {
                        //4.获取id为空，只能生成一个
                        currDeviceId = generateDeviceId();
                    }
                } else {
                    // Only an id found in the file is copied back to Settings. An id found in
                    // preferences is returned without being written anywhere.
                    storeDeviceIdInSettings(currDeviceId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception in the lookup, such as a Settings read failure, ends in a fresh id.
            // That new id also replaces the stored copies.
            currDeviceId = generateDeviceId();
        }
        LogUtils.verbose(LOG_TAG, "deviceId： " + currDeviceId);
        // The null guard keeps the method's non-null return contract.
        return currDeviceId == null ? "" : currDeviceId;
    }

    private static String generateDeviceId() {
        // A random UUID with its four dashes removed, giving 32 hex characters.
        String id = UUID.randomUUID().toString().replace("-", "");
        //每生成一次，保存一次
        storeDeviceIdInSettings(id);
        saveDeviceId(id);
        return id;
    }

    private static void saveDeviceId(String deviceId) {
        try {
            // apply() commits the preference in the background, and the file write below runs
            // whether or not it has finished.
            App.getInstance()
                    .getSharedPreferences(DEVICE_PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(DEVICE_ID_KEY, deviceId)
                    .apply();

            File dir = new File(Environment.getExternalStorageDirectory() + DEVICE_DATA_DIR);
            // Creates the directory tree when it is missing. If it can't be created, the file copy
            // is skipped, and any exception here is printed and ignored.
            if (dir.exists() || dir.mkdirs()) {
                File file = new File(dir.getAbsolutePath(), DEVICE_DATA_FILE_NAME);
                FileUtils.writeStringToFile(file, deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void storeDeviceIdInSettings(String deviceId) {
        try {
            // sdk>=17之后， Settings.System.putString方法需要写settings权限，否则会抛异常并且添加失败
            Settings.System.putString(App.getInstance().getContentResolver(), SETTINGS_DEVICE_ID_KEY, deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth() {
        // Reads the default display's metrics in pixels through the application context. The width
        // follows the current orientation.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.heightPixels;
    }


    /**
     * 创建启动MainActivity的意图
     */
    public static Intent createLauncherIntent(Context context) {
        PackageManager packageManager = context.getPackageManager();

        //意图
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Names MainPresenterActivity explicitly, while ACTION_MAIN and CATEGORY_LAUNCHER make the
        // start look like one from the home screen.
        ComponentName componentName = new ComponentName(context, MainPresenterActivity.class);
        launchIntent.setComponent(componentName);
        // NEW_TASK lets this intent be started from a non-activity context. RESET_TASK_IF_NEEDED
        // brings an existing task forward the way the launcher does.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return launchIntent;
    }


    /**
     * 获取资源id数组
     */
    public static int[] getResourceIdArray(Context context, int arrayId) {
        // Each entry becomes its resource id, or 0 when it isn't a resource reference. The
        // TypedArray is recycled only after the loop because it must not be read once returned.
        TypedArray ar = context.getResources().obtainTypedArray(arrayId);
        int len = ar.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            //这里的第二个参数是（默认id），如果该item找不到，那么就会使用该默认值
            resIds[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();
        return resIds;
    }

    /**
     * 判断当前线程是不是主线程
     */
    public static boolean isMainThread() {
        // Compares the calling thread's id with the one App keeps, and logs the outcome at error
        // level either way.
        boolean onMainThread = getMainThreadId() == android.os.Process.myTid();
        if (onMainThread) {
            LogUtils.error("运行在主线程");
        } else {
            LogUtils.error("运行在子线程");
        }
        return onMainThread;
    }

    /**
     * 获取主线程的Id
     */
    public static int getMainThreadId() {
        return App.getProcessThreadId();
    }

    /**
     * 判断SDK版本是不是SDK21以上
     */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        // Compares the manifest's process name with the name of the running pid. Any failure,
        // including an unreadable name, yields false.
        boolean mainProcess = false;
        String mainProcessName;
        String packageName = context.getPackageName();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            mainProcessName = packageInfo.applicationInfo.processName;
            int myPid = android.os.Process.myPid();
            String myProcessName = getProcessName(context, myPid);
            // The match ignores case, and an empty manifest name never counts as main.
            // getProcessName returns "" for an unknown pid, so that case is false too.
            if (!mainProcessName.equals("") && mainProcessName.equalsIgnoreCase(myProcessName)) {
                mainProcess = true;
            }
        } catch (Throwable e) {
            LogUtils.debug("isMainProcess:get process name failed.", e);
        }
        return mainProcess;
    }

    //获取进程名
    public static String getProcessName(Context context, int pid) {
        String processName = "";
        try {
            ActivityManager manager = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans every running process and keeps the name whose pid matches. A null list
            // throws, is caught below, and yields "".
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                try {
                    if (process.pid == pid) {
                        processName = process.processName;
                    }
                } catch (Exception e) {
                    LogUtils.error("获取进程名失败");
                }
            }
        } catch (Throwable e) {
            LogUtils.debug("getProcessName:get process name failed.", e);
        }
        return processName;
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        Context appContext = App.getInstance();
        // Looks up the framework dimension by name. The height is 0 when the platform defines no
        // such resource.
        int resourceId = appContext.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = appContext.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static void saveBanners(List<BannerData> banners) {
        if (banners != null) {
            // Streams the banners on an io thread. doOnSubscribe empties the BannerData table
            // before the first save, so the table ends up holding exactly this list. An empty list
            // still clears the table, while null leaves it untouched. An error ends the stream, so
            // the remaining banners are not saved.
            Observable.fromIterable(banners)
                    .doOnSubscribe(AppUtils::clearBanners)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(AppUtils::saveBanner, AppUtils::ignoreError);
        }
    }

    /**
     * The Disposable is ignored; only the table delete is wanted here.
     */
    private static void clearBanners(Disposable disposable) throws Exception {
        Delete.table(BannerData.class);
    }

    private static void saveBanner(BannerData banner) throws Exception {
        banner.save();
    }

    private static void ignoreError(Throwable e) throws Exception {
    }

    /**
     * Loads banners for the position, drops those outside their windows, and picks one of the rest
     * uniformly at random. Returns null when none remain.
     */
    public static BannerData pickRandomBanner(BannerPositionTypeEnum positionTypeEnum) {
        List<BannerData> bannerDatas = SQLite.select()
                .from(BannerData.class)
                .where(BannerData_Table.positionType.eq(positionTypeEnum.getTypeId()))
                .queryList();
        if (bannerDatas != null && bannerDatas.size() > 0) {
            //判断是否在活动时间范围内
            Iterator<BannerData> iterator = bannerDatas.iterator();
            long now = ServerTimeUtils.getServerTime(false);
            long todayMills = DateUtils.startOfDayMillis(now);
            // Offset into the day from the day start that DateUtils returns. Example: at 14:30
            // this is 52,200,000 ms, which lies inside a 9:00–18:00 window of
            // 32,400,000–64,800,000. All four bounds are inclusive.
            long nowTimeOfDay = now - todayMills;
            while (iterator.hasNext()) {
                BannerData data = iterator.next();
                if (now < data.getTimeOpen()
                        || now > data.getTimeClose()
                        || nowTimeOfDay < data.getDayTimeOpen()
                        || nowTimeOfDay > data.getDayTimeClose()) {
                    iterator.remove();
                }
            }
            if (bannerDatas.size() > 0) {
                // A fresh Random per call; nextInt(size) gives an index from 0 to size - 1.
                return bannerDatas.get(new Random().nextInt(bannerDatas.size()));
            }
        }
        return null;
    }

    public static boolean copyToClipboard(CharSequence text) {
        final ClipboardManager clipboardManager = (ClipboardManager) App.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is fixed. The method returns false only when the clipboard service is
        // unavailable.
        final ClipData clip = ClipData.newPlainText("DEFAULT_LABEL", text);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clip);
            return true;
        } else {
            return false;
        }
    }

    public static void scheduleRestart(Context context) {
        // CLEAR_TASK together with NEW_TASK drops the existing task, so SplashActivity starts a
        // fresh one.
        Intent restartIntent = new Intent(context.getApplicationContext(), SplashActivity.class);
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 and flags 0 mean a matching PendingIntent that already exists is reused
        // rather than replaced.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, restartIntent, 0);

        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The RTC alarm fires on wall-clock time 200 ms from now and does not wake a sleeping
        // device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, pendingIntent);
    }

    @UiThread
    public static void showShareBoard(@NonNull final Activity activity, @NonNull String title,
                                      @NonNull String image, String description, @NonNull String url) {
        // One UMWeb holds title, thumbnail, description and link, and is shared by every platform
        // the user may pick.
        final UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(activity, image));
        web.setDescription(description);
        // This first ShareAction only opens the board with four targets. Picking one builds a
        // second ShareAction that shares to that platform.
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(activity)
                                .withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA media) {

                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA media) {
                                        // A success toast appears only for the two WEIXIN targets;
                                        // SMS and email results show nothing.
                                        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                            ToastUtil.show(R.string.share_success);
                                        }
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA media, Throwable error) {
                                        ToastUtil.show(R.string.share_failed);
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA media) {
                                        ToastUtil.show(R.string.share_cancel);
                                    }
                                })
                                .share();
                    }
                })
                .open();
    }

    public static String getUserAgent() {
        // Built once and cached, so later changes to the version or device id are not picked up.
        // Example: "Prinevo/1.2.0;Android/9;<deviceId>".
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "Prinevo/" + getAppVersionName()
                    + ";Android/" + getOsVersion()
                    + ";" + getDeviceId();
        }
        return userAgent;
    }

    public static String getOsVersion() {
        // The user-visible release string, for example "9".
        return Build.VERSION.RELEASE;
    }
}
