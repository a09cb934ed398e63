/*
 * Keeps one process-wide Gson built with default settings and routes all JSON conversion through
 * it, so editing the builder in getGson changes every caller.
 */
package com.prinevo.customer.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 配置Gson序列化与反序列化，用以统一配置项
 */

public class GsonUtils {

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonUtils.class) {
                // The second check inside the class lock stops a thread that waited on the lock
                // from building a second Gson.
                if (gson == null) {
                    gson = new GsonBuilder()
                            .create();
                }
            }
        }
        return gson;
    }

    public static String toJson(Object obj) {
        return getGson().toJson(obj);
    }

    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        return getGson().fromJson(jsonString, clazz);
    }
}
