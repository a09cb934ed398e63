package com.prinevo.adk.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.prinevo.adk.PuPuBaseApplication;

import java.io.IOException;

/**
 * 离线缓存数据拦截器
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 无网络则使用缓存，无论其过期与否
        if (!isNetworkConnected()) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response originResponse = chain.proceed(request);
        // Connectivity is checked again after proceed, so the header branch follows the state
        // after the call, not the state before it.
        if (isNetworkConnected()) {
            // 使用请求的缓存设置
            String cacheControl = request.cacheControl().toString();
            return originResponse.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            int maxTime = 60 * 60; // tolerate 1-hour stale
            return originResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-age=" + maxTime)
                    .removeHeader("Pragma")
                    .build();
        }
    }

    /**
     * 判断网络连接
     *
     * @return true:联网
     */
    private boolean isNetworkConnected() {
        // Reads connectivity through the application's ConnectivityManager; a missing service or
        // no active network counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) PuPuBaseApplication.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return (netInfo.getState() == NetworkInfo.State.CONNECTED);
            }
        }
        return false;
    }
}
