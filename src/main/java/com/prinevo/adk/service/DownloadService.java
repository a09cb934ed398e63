/*
 * Bound Android service that downloads one file from a URL through RxDownload, mirrors the
 * progress in one notification and reports each stage to a DownloadListener. A caller binds, gets
 * the instance from DownloadBinder.getService, then calls downloadApk. setNotification creates the
 * builder and manager that the progress, error and completion handlers later reuse under the fixed
 * id NOTIFY_ID, so each update replaces the previous notification. On completion it wraps
 * installIntent in a PendingIntent, so tapping the notification opens the downloaded package for
 * installation. onPause disposes the running subscription, and onDestroy calls it before clearing
 * the manager.
 */
package com.prinevo.adk.service;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.prinevo.adk.R;
import com.prinevo.adk.util.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.Locale;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class DownloadService extends Service {
    /**
     * One binder is handed to every client in onBind; it only exposes this service instance, so
     * clients call downloadApk and onPause directly on it.
     */
    private DownloadBinder binder = new DownloadBinder();
    private NotificationManager mNotificationManager;
    /**
     * Every notify call in this class uses this id, so the start, progress, error and completion
     * notices each overwrite one notification instead of stacking new ones.
     */
    private static final int NOTIFY_ID = 1024;
    /**
     * Created fresh in setNotification and changed in place by the later handlers; completeError
     * checks it for null before use.
     */
    private NotificationCompat.Builder mBuilder; //可以理解为一个数据结构，通过这个数据结构去初始化一个 notification


    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Cancels this app's notifications and drops both the manager and the builder; a later
     * downloadApk recreates them through setNotification.
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        mNotificationManager.cancelAll();
        mNotificationManager = null;
        mBuilder = null;
    }

    /**
     * Replaced on each downloadApk call; onPause acts only while it is set and not yet disposed.
     */
    private Disposable mDisposable; //下载任务的订阅

    /**
     * Gets the NotificationManager lazily, always replaces the builder and posts an initial
     * ongoing notice; it runs before the download subscribes because the handlers reuse mBuilder
     * and mNotificationManager.
     */
    private void setNotification() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        mBuilder = new NotificationCompat.Builder(this);

        //创建 notification
        mBuilder.setContentTitle("开始下载").setContentText("正在创建连接")
                .setSmallIcon(R.drawable.ic_pupu_bird)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setOngoing(true).setAutoCancel(true).setWhen(System.currentTimeMillis());
        mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
    }

    //下载错误，修改 notification
    private void completeError(String error) {
        // With no earlier setNotification call, as on the empty-URL path, no builder exists, so
        // nothing is posted and the service just stops.
        if (mBuilder != null) {
            mBuilder.setContentTitle("新版本下载失败").setContentText(error);
            Notification notification = mBuilder.build();
            // Assigning flags replaces every flag set by build, including the ongoing flag from
            // setNotification, so the notice becomes dismissible and is removed when tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(NOTIFY_ID, notification);
        }
        this.stopSelf();
    }

    /**
     * Does nothing when no download was started or its subscription has already ended, so calling
     * it twice has no further effect.
     */
    public void onPause() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mNotificationManager.cancelAll();
        }
    }

    /**
     * Reports onPrepare on subscribe and onProgress for each status, then either onFail or, after
     * completion, onComplete with the first file RxDownload holds for the URL. A null or empty URL
     * goes to completeError and stops the service without calling callback.
     */
    public void downloadApk(String url, final DownloadListener callback) {
        if (TextUtils.isEmpty(url)) {
            completeError("URL不能为空");
            return;
        }
        setNotification();
        // The download runs on the io scheduler while every callback, including notification
        // updates and listener calls, is delivered on the main thread.
        mDisposable = RxDownload.getInstance(this)
                .download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs when the subscription is made, before any status arrives.
                        callback.onPrepare();
                    }
                })
                .subscribe(new Consumer<DownloadStatus>() {
                    @Override
                    public void accept(DownloadStatus status) throws Exception {
                        // The percentage goes unchanged to the listener and drives the notice; for
                        // example 42 becomes the text "42%" and a bar at 42 out of a max of 100.
                        callback.onProgress(status.getPercentNumber());
                        mBuilder.setContentTitle("主子，悠悠正在努力下载新版本")
                                .setContentText(String.format(Locale.CHINESE,"%d%%", status.getPercentNumber()))
                                .setProgress(100, (int) status.getPercentNumber(), false)
                                .setSmallIcon(R.drawable.ic_pupu_bird)
                                .setLargeIcon(BitmapFactory.decodeResource(DownloadService.this.getResources(), R.mipmap.ic_launcher))
                                .setWhen(System.currentTimeMillis());
                        Notification notification = mBuilder.build();
                        // Same flag replacement as in completeError, which clears the ongoing flag
                        // on every progress update.
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotificationManager.notify(NOTIFY_ID, notification);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Removes the progress notice first, then reports the throwable to the
                        // crash service and picks the failure message from free internal storage.
                        mNotificationManager.cancelAll();

                        CrashReport.postCatchedException(throwable);
                        // The threshold 15 * 1024 * 1024L evaluates to 15,728,640; a smaller
                        // remaining size yields the out-of-space message, anything else the
                        // generic retry message.
                        if (StorageUtils.getRemainInternalStorageSize() < 15 * 1024 * 1024L) {//空间不足
                            callback.onFail("下载失败，空间不足");
                        } else {//自行重试
                            callback.onFail("下载失败，请稍后重试");
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Clears the progress notice, then looks up the saved files for the same
                        // url; the first becomes both the callback's file and the install target.
                        mNotificationManager.cancelAll();

                        File[] files = RxDownload.getInstance(getApplicationContext()).getRealFiles(url);
                        if (files != null && files.length > 0) {
                            //下载完毕后，点击安装
                            File targetFile = files[0];
                            callback.onComplete(targetFile);
                            Intent intent = DownloadService.this.installIntent(targetFile.getAbsolutePath());
                            // Request code 0 with FLAG_UPDATE_CURRENT means a repeated download
                            // reuses the same PendingIntent and updates it with the new intent's
                            // extras.
                            PendingIntent pendingInstall = PendingIntent.getActivity(DownloadService.this.getApplicationContext(),
                                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            // setProgress(0, 0, false) removes the progress bar, and
                            // setDefaults(-1) turns on every default (sound, vibration, lights)
                            // for the final notice.
                            mBuilder.setContentIntent(pendingInstall)
                                    .setContentTitle("主子，新版已经准备好!").setContentText("点我开始安装吧！")
                                    .setSmallIcon(R.drawable.ic_pupu_bird)
                                    .setLargeIcon(BitmapFactory.decodeResource(DownloadService.this.getResources(), R.mipmap.ic_launcher))
                                    .setProgress(0, 0, false).setDefaults(-1);
                            Notification notification = mBuilder.build();
                            notification.flags = Notification.FLAG_AUTO_CANCEL;
                            mNotificationManager.notify(NOTIFY_ID, notification);
                        } else {
                            // No files for the URL counts as a failure; no error notice is shown
                            // because cancelAll already removed the notification.
                            callback.onFail("下载失败，请稍后重试");
                        }
                    }
                });
    }

    /**
     * Builds an ACTION_VIEW intent for the package file: from API 24 it uses a FileProvider
     * content URI under the authority packageName + ".fileProvider" with read permission granted,
     * while older versions get a plain file URI. The content URI is computed on every version, so
     * an exception there, such as a path outside the provider's roots, returns null even below 24.
     */
    private Intent installIntent(String path) {
        try {
            File apkFile = new File(path);
            String authority = getApplicationContext().getPackageName() + ".fileProvider";
            Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), authority, apkFile);

            Intent intentInstall = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the activity is started from a notification and a
            // non-activity context.
            intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {
                intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentInstall.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intentInstall.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            return intentInstall;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // onPause runs before the manager is nulled because it calls cancelAll on
        // mNotificationManager.
        this.onPause();
        mNotificationManager = null;
        super.onDestroy();
    }

    /**
     * Callbacks from downloadApk, delivered on the main thread; onProgress receives the percentage
     * and onFail gets a user-facing message rather than the exception.
     */
    public interface DownloadListener {
        void onPrepare();

        void onProgress(long p);

        void onComplete(File file);

        void onFail(String error);
    }

}
