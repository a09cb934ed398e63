package com.prinevo.adk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The adk's own preferences file.
 */
public class SPUtils {
    private static final String FILE_NAME = "adk_sp";

    private final SharedPreferences mPreferences;

    private SPUtils(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) {
        return new SPUtils(context);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void put(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }
}
