package com.prinevo.adk.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.prinevo.adk.PuPuBaseApplication;

/**
 * Short toasts from anywhere in the app.
 */
public class ToastUtil {

    public static void show(int resId) {
        show(PuPuBaseApplication.getApplication().getString(resId));
    }

    public static void show(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(PuPuBaseApplication.getApplication(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
