/*
 * Reports problems to the crash service as caught exceptions. The Response overload turns a
 * non-successful HTTP response into a LocalHttpException carrying its status code and passes it to
 * the request overload. That overload flattens the exception message, device brand and model,
 * network type, and the request's method, URL and body into one Throwable message.
 */
package com.prinevo.adk.util;

import android.os.Build;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import com.prinevo.adk.exception.LocalHttpException;
import com.tencent.bugly.crashreport.CrashReport;

import java.nio.charset.Charset;

public class BugUtil {
    
    public static void postException(Throwable ex) {
        CrashReport.postCatchedException(ex);    
    }

    public static void postException(Response response, Request request){
        // Does nothing for a null response or a 2xx code, since isSuccessful covers 200 through
        // 299.
        if (response!=null&&!response.isSuccessful()){
            postException(new LocalHttpException("请求异常,Http Code:"+response.code()),request);
        }
    }
    
    /**
     * Reads the request body into an okio Buffer and decodes it with the body's charset, falling
     * back to UTF-8 when the content type names none. Any exception while building or posting,
     * such as a null request, is printed and not rethrown.
     */
    public static void postException(Exception ex, Request request){
        try {
            String errorMessage = null;
            if (ex!=null){
                errorMessage=ex.getMessage();
            }
            String url=request.url().toString();
            String requestBody="";
            RequestBody requestBodyStr=request.body();
            final String requestMethod=request.method();
            boolean hasRequestBody=requestBodyStr!=null;
            if (hasRequestBody) {
                Buffer buffer = new Buffer();
                requestBodyStr.writeTo(buffer);
                Charset charset=Charset.forName("UTF-8");
                MediaType contentType = requestBodyStr.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                requestBody=buffer.readString(charset);
            }
            String ext="http请求异常，品牌："+ Build.BRAND+"；型号："+ Build.MODEL
                    +"；网络环境："+NetworkStatusMonitor.getInstance().getNetworkTypeName()
                    +"；errorMsg："+errorMessage+"；requestMethod："+requestMethod+"；requestUrl："+url+"；requestBody："+requestBody;
            // The report carries only this text, not the stack trace of ex.
            CrashReport.postCatchedException(new Throwable(ext));

        } catch (Exception e) {
            e.printStackTrace();
        }
    };

}
