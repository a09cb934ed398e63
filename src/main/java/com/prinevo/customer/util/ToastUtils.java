/*
 * Reuses one static Toast for every message, so a new message replaces the one on screen instead
 * of queuing behind it. Each show method builds the Toast on first use, from the given Context or
 * the App instance. After that it only swaps the text, changes the duration when the text differs
 * from lastText (or, for the resource-id variant, when the id differs from lastResId), and then
 * calls show. Exceptions inside the show logic are caught, silently in the first two variants and
 * logged through LogUtils in the rest. These statics carry no synchronization.
 */
package com.prinevo.customer.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.prinevo.customer.global.App;

/**
 * Toast工具类
 */
public class ToastUtils {


    /**
     * Starts at 0 and is read and written only by showToastResId.
     */
    static private int lastResId;
    private static Toast toast;
    /**
     * Holds the text most recently set by any text-based variant. Starting at "" keeps the null
     * checks below from ever skipping the comparison.
     */
    static private String lastText = "";

    public static void showToast(Context context, String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                // The first call fixes which Context the shared Toast is built from; later calls
                // with another Context reuse it.
                if (null == toast) {
                    lastText = text;
                    toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(text);
                    // The duration changes only when the text differs, so calling
                    // showLongToast("a") and then showToast("a") keeps LENGTH_LONG.
                    if (lastText != null && !lastText.equals(text)) {
                        lastText = text;
                        toast.setDuration(Toast.LENGTH_SHORT);
                    }
                }
                toast.show();
            }
        } catch (Exception ex) {
        }
    }


    public static void showToast(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                if (null == toast) {
                    lastText = text;
                    toast = Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(text);
                    if (lastText != null && !lastText.equals(text)) {
                        lastText = text;
                        toast.setDuration(Toast.LENGTH_SHORT);
                    }
                }
                toast.show();
            }
        } catch (Exception ex) {
        }
    }

    public static void showToastRes(int resId) {
        // The string is resolved outside the try, so an unknown resId throws to the caller instead
        // of being logged.
        String text = UiUtils.getString(resId);
        try {
            if (!TextUtils.isEmpty(text)) {
                if (null == toast) {
                    lastText = text;
                    toast = Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(text);
                    if (lastText != null && !lastText.equals(text)) {
                        lastText = text;
                        toast.setDuration(Toast.LENGTH_SHORT);
                    }
                }
                toast.show();
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }
    }

    public static void showLongToast(Context context, String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                if (null == toast) {
                    lastText = text;
                    toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
                } else {
                    toast.setText(text);
                    if (lastText != null && !lastText.equals(text)) {
                        lastText = text;
                        toast.setDuration(Toast.LENGTH_LONG);
                    }
                }
                toast.show();
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }
    }

    public static void showLongToast(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                if (null == toast) {
                    lastText = text;
                    toast = Toast.makeText(App.getInstance(), text, Toast.LENGTH_LONG);
                } else {
                    toast.setText(text);
                    if (lastText != null && !lastText.equals(text)) {
                        lastText = text;
                        toast.setDuration(Toast.LENGTH_LONG);
                    }
                }
                toast.show();
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }
    }

    /**
     * Unlike the other variants, this one neither checks for empty text nor updates lastText.
     * lastResId changes only in the else branch, so the id used to create the Toast is not
     * recorded.
     */
    public static void showToastResId(Context context, int resuId) {
        try {
            if (null == toast) {
                toast = Toast.makeText(context, resuId, Toast.LENGTH_SHORT);
            } else {
                toast.setText(resuId);
                if (lastText != null && resuId != lastResId) {
                    lastResId = resuId;
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
            }
            toast.show();
        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }
    }

    /**
     * 显示带参数的Toast
     */
    public static void showToastFormatted(Context context, int resId, String param) {
        // Formatting happens outside the try, so a missing resource or a bad format throws to the
        // caller.
        String text = context.getString(resId, param);
        try {
            if (!TextUtils.isEmpty(text)) {
                if (null == toast) {
                    lastText = text;
                    toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(text);
                    if (lastText != null && !lastText.equals(text)) {
                        lastText = text;
                        toast.setDuration(Toast.LENGTH_SHORT);
                    }
                }
                toast.show();
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }
    }


    public static void showToastFormattedInt(Context context, int resId, int param) {
        // The int is boxed into the format varargs, so the resource's placeholder must accept an
        // integer, such as %d.
        String text = context.getString(resId, param);
        try {
            if (!TextUtils.isEmpty(text)) {
                if (null == toast) {
                    lastText = text;
                    toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(text);
                    if (lastText != null && !lastText.equals(text)) {
                        lastText = text;
                        toast.setDuration(Toast.LENGTH_SHORT);
                    }
                }
                toast.show();
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }
    }
}
