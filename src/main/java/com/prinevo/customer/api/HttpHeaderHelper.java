/*
 * Builds the common header map sent with network requests, reusing SignHelper's user id, server
 * timestamp, token and MD5 signature. getHeaderHelper serves one lazily created instance, and each
 * getHeaderMap call reads the session again, so the headers follow the current login.
 */
package com.prinevo.customer.api;

import android.text.TextUtils;

import com.prinevo.adk.http.IHttpHeaderTool;
import com.prinevo.customer.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 网络请求公共请求头
 */
public class HttpHeaderHelper extends SignHelper implements IHttpHeaderTool {

    private static HttpHeaderHelper instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; it is a
     * different object from SignHelper.getInstance().
     */
    public static HttpHeaderHelper getHeaderHelper() {
        if (instance == null) {
            instance = new HttpHeaderHelper();
        }
        return instance;
    }


    @Override
    public Map<String, String> getHeaderMap() {
        Map<String, String> maps = new HashMap<>();
        String time = getTimestamp();
        String userId = getUserId();
        // Signature headers go out only for a logged-in user; with a null or empty user id, only
        // the version, os and User-Agent headers are sent.
        if (!TextUtils.isEmpty(userId)) {
            maps.put("pp-userid", userId);
            maps.put("pp-time", time);
            maps.put("pp-code", computeSign(userId, time, getToken()));
        }
        maps.put("pp-version", String.valueOf(2018040100));
        maps.put("pp-os", String.valueOf(10));
        maps.put("User-Agent", AppUtils.getUserAgent());
        return maps;
    }

}
