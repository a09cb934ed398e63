/*
 * Downloads an APK from a URL to saveDir/fileName on a pooled background thread, then opens it
 * with the system installer. The worker writes progress into a shared field and posts message
 * codes to a Handler. The Handler calls UpdateCallback on the thread that created the object.
 * installApk sends an ACTION_VIEW intent for the saved file, finishes the context as a
 * SplashActivity and exits the process, so it belongs after a successful download.
 */
package com.prinevo.customer.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.prinevo.customer.activity.SplashActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Apk 升级工具类
 */
public class ApkUpdater {

    private Context context;
    private UpdateCallback listener;
    /**
     * The constructor sets this to false. The download loop reads it after each chunk.
     */
    private Boolean cancelled;

    private static final int MSG_START = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_FAILURE = 3;
    private static final int MSG_SUCCESS = 4;
    private static final int MSG_CANCELLED = 5;

    /**
     * Written by the worker thread and read by the handler when MSG_PROGRESS arrives, so a
     * listener may see a value newer than the one current when the message was sent.
     */
    private int progress;
    private String url;
    private String saveDir;
    private String fileName;

    /**
     * 更新的回调
     */
    public interface UpdateCallback {

        /**
         * 下载前
         */
        void onDownloadStart();

        /**
         * 下载中
         */
        void onProgress(int progress);

        /**
         * 下载后
         *
         * @param success          是否成功
         * @param errorDescription 错误信息
         */
        void onResult(Boolean success, CharSequence errorDescription);
    }

    /**
     * The context must be a SplashActivity, because launchInstaller casts it to one.
     */
    public ApkUpdater(Context context, String url, String saveDir, String fileName, UpdateCallback callback) {
        this.context = context;
        this.listener = callback;
        this.cancelled = false;

        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
    }

    public void installApk() {
        File file = new File(saveDir, fileName);
        launchInstaller(file);
    }

    private void launchInstaller(File toInstall) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        //更改apk权限
        String[] command = {"chmod", "644", toInstall.toString()};
        // chmod 644 makes the file world-readable so another process can read it. Errors are
        // ignored, and the install is attempted anyway.
        ProcessBuilder builder = new ProcessBuilder(command);
        try {
            builder.start().waitFor();
        } catch (IOException | InterruptedException ignored) {
            //NO-OP
        }

        // Uri.fromFile gives a file URI typed as an APK. FLAG_ACTIVITY_NEW_TASK lets the intent
        // start from a non-activity context.
        installIntent.setDataAndType(Uri.fromFile(toInstall), "application/vnd.android.package-archive");
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(installIntent);
        ((SplashActivity) context).finish();
        // Ends the process, so nothing after the installer launch runs in this app.
        System.exit(0);
    }

    /**
     * 下载 Apk
     */
    public void downloadApk() {
        ThreadPoolManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                int fileSize;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL myUrl = new URL(url);
                    URLConnection conn = myUrl.openConnection();
                    HttpURLConnection httpConnection = (HttpURLConnection) conn;
                    httpConnection.connect();
                    // getContentLength returns -1 when the length is unknown, and progress then
                    // stays 0.
                    fileSize = httpConnection.getContentLength();

                    is = httpConnection.getInputStream();

                    // Any old file at the target path is deleted, then the file is created fresh
                    // for writing.
                    File tempFile = new File(saveDir, fileName);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    //新建文件输出流
                    fos = new FileOutputStream(tempFile);

                    byte[] buf = new byte[10240];
                    int size;
                    int downLoadFileSize = 0;

                    //下载开始
                    handler.sendMessage(handler.obtainMessage(MSG_START));
                    // Each pass reads up to 10 KB. For example, a fileSize of 2,000,000 with
                    // 500,000 bytes read gives progress 0.25 × 100 = 25.
                    do {
                        size = is.read(buf);
                        downLoadFileSize += size;

                        progress = fileSize > 0 ? (int) (((float) downLoadFileSize / fileSize) * 100) : 0;

                        //下载中
                        handler.sendMessage(handler.obtainMessage(MSG_PROGRESS));

                        // read returns -1 at end of stream. That last pass still posts a progress
                        // message, then flushes and reports success.
                        if (size <= 0) {
                            fos.flush();
                            handler.sendEmptyMessage(MSG_SUCCESS);
                            break;
                        }
                        fos.write(buf, 0, size);
                    } while (!cancelled);
                    if (cancelled) {
                        //手动取消下载
                        handler.sendEmptyMessage(MSG_CANCELLED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception is sent to the crash reporter and reaches the listener as a
                    // failure result.
                    CrashReport.postCatchedException(e);
                    handler.sendEmptyMessage(MSG_FAILURE);
                } finally {
                    // Both streams are closed here whether the download succeeds, fails or is
                    // cancelled.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        });
    }

    /**
     * The no-argument constructor binds this handler to the looper of the thread that builds
     * ApkUpdater, so callbacks run there. Both results pass an empty description.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START: {
                    listener.onDownloadStart();
                    break;
                }
                case MSG_PROGRESS: {
                    listener.onProgress(progress);
                    break;
                }
                case MSG_SUCCESS: {
                    listener.onResult(true, "");
                    break;
                }
                case MSG_FAILURE: {
                    listener.onResult(false, "");
                    break;
                }
                default:
                    break;
            }
        }
    };
}
