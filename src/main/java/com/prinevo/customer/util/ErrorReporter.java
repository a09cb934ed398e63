/*
 * Builds diagnostic text for failed OkHttp calls and sends it to LogUtils.error, Umeng's
 * MobclickAgent.reportError and Bugly's CrashReport.postCatchedException. For each report the
 * request body is copied into an okio Buffer and decoded with the charset of its content type,
 * falling back to UTF-8. That text is joined with the device brand and model, device id, network
 * environment and the request's string form. The two request methods swallow any Exception raised
 * while reporting.
 */
package com.prinevo.customer.util;

import android.os.Build;

import com.prinevo.customer.global.App;
import com.tencent.bugly.crashreport.CrashReport;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class ErrorReporter {
    public static  final  String TAG = "ErrorUtils";
    /**
     * The charset used when the request body has no content type.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static void reportHttpError(final Request request, final Response response) {
        try {
            String url = request.toString();
            String requestBodyText = "";
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                Buffer requestDataBuffer = new Buffer();
                requestBody.writeTo(requestDataBuffer);
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // charset(UTF8) returns UTF8 when the content type names no charset parameter.
                    charset = contentType.charset(UTF8);
                }
                requestBodyText = requestDataBuffer.readString(charset);
            }
            // Any code outside 2xx is reported.
            if (response != null && !response.isSuccessful()) {
                // string() reads the whole response body and closes it, and an OkHttp body can be
                // read only once, so the caller cannot read it afterwards. A null body throws here
                // and is swallowed, so nothing is reported.
                String responseBodyText = response.body().string();
                String message = "服务器异常，错误码：" + response.code() + "；品牌；" + Build.BRAND + "；型号：" + Build.MODEL
                        + "；device_id："+ AppUtils.getDeviceId()
                        + "；网络环境：" + NetworkUtils.getNetworkEnvironment()
                        + "；url：" + url + "；requestBodyStr：" + requestBodyText + "；responseBodyStr：" + responseBodyText ;
                LogUtils.error(TAG, message);
                com.umeng.analytics.MobclickAgent.reportError(App.getInstance(), message);
                CrashReport.postCatchedException(new Throwable(message));
            }

        } catch (Exception e) {}
    }

    /**
     * Unlike reportHttpError, this reports unconditionally. Bugly receives only errorMsg, while
     * the log and Umeng get the full message with device and request details.
     */
    public static void reportIoException(final Request request, final String errorMsg) {
        try {
            String url = request.toString();
            String requestBodyText = "";
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                Buffer requestDataBuffer = new Buffer();
                requestBody.writeTo(requestDataBuffer);
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                requestBodyText = requestDataBuffer.readString(charset);
            }
            String message = "http请求发生IOException，品牌：" + Build.BRAND + "；型号：" + Build.MODEL
                    + "；device_id："+ AppUtils.getDeviceId()
                    + "；网络环境：" + NetworkUtils.getNetworkEnvironment()
                    + "；url：" + url + "；requestBodyStr：" + requestBodyText + "；errorMsg：" + errorMsg ;
            LogUtils.error(TAG, message);
            com.umeng.analytics.MobclickAgent.reportError(App.getInstance(), message);
            CrashReport.postCatchedException(new Throwable(errorMsg));

        } catch (Exception e) {}
    }

    /**
     * Sends message to Umeng and Bugly only, with no log line. It is not wrapped in a try block,
     * so an exception from either call reaches the caller.
     */
    public static void reportError(String message){
        com.umeng.analytics.MobclickAgent.reportError(App.getInstance(), message);
        CrashReport.postCatchedException(new Throwable(message));
    }

}
