/*
 * Builds MaterialDialog instances behind plain Dialog return types; overloads fill in default
 * button labels, cancelability and callbacks before delegating to one full buildAlertDialog.
 * Library button events are translated into this class's ClickCallback and DialogAction, so
 * callers depend only on those types. safeShow and safeDismiss guard against null dialogs,
 * repeated calls and exceptions thrown while showing or dismissing.
 */
package com.prinevo.adk.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prinevo.adk.R;

public class DialogUtil {

    public static Dialog buildProgressDialog(Context context, String message, boolean cancelable) {
        // progress(true, 0) selects the indeterminate spinner, where the max value is ignored.
        return new MaterialDialog.Builder(context)
                .cancelable(cancelable)
                .content(message)
                .progress(true, 0)
                .build();
    }

    public static Dialog buildProgressDialog(Context context, String message) {
        // Defaults to not cancelable, so back press and outside taps do not close it.
        return buildProgressDialog(context, message, false);
    }

    public static Dialog buildConfirmDialog(Context context, String content, ClickCallback listener) {
        // Passes no negative label and no negative callback.
        return buildAlertDialog(context, content, "确定", null, listener, null);
    }

    public static Dialog buildConfirmCancelableDialog(Context context, String content, ClickCallback listener) {
        return buildAlertDialog(context, content, "确定", "取消", listener, null);
    }

    public static Dialog buildConfirmCancelableDialog(Context context, String content, ClickCallback positiveCallback, ClickCallback negativeCallback) {
        return buildAlertDialog(context, content, "确定", "取消", positiveCallback, negativeCallback);
    }

    public static Dialog buildConfirmCancelableDialog(Context context, String content, String positiveText, ClickCallback listener) {
        return buildAlertDialog(context, content, positiveText, "取消", listener, null);
    }

    public static Dialog buildConfirmDialog(Context context, String content) {
        // With a null callback, the positive handler in buildAlertDialog skips the call.
        return buildConfirmDialog(context, content, null);
    }

    public static Dialog buildAlertDialog(Context context, String content, String positiveText, String negativeText, ClickCallback callback) {
        // The shorter overloads make the dialog cancelable.
        return buildAlertDialog(context, content, positiveText, negativeText, true, callback, null);
    }

    public static Dialog buildAlertDialog(Context context, String content, String positiveText, String negativeText, ClickCallback positiveCallBack, ClickCallback negativeCallback) {
        return buildAlertDialog(context, content, positiveText, negativeText, true, positiveCallBack, negativeCallback);
    }

    /**
     * Null callbacks are allowed and skipped. The library's DialogAction is mapped to this class's
     * enum by name through valueOf, which relies on both enums having the same constant names.
     */
    public static Dialog buildAlertDialog(Context context, String content, String positiveText, String negativeText, boolean cancelable,
                                          final ClickCallback positiveCallBack, final ClickCallback negativeCallback) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .negativeText(negativeText)
                .positiveText(positiveText)
                .cancelable(cancelable)
                .contentColorRes(R.color.secondary_text)
                .backgroundColorRes(R.color.white)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction which) {
                        if (negativeCallback != null) {
                            negativeCallback.onClick(dialog, DialogAction.valueOf(which.name()));
                        }
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction which) {
                        if (positiveCallBack != null) {
                            positiveCallBack.onClick(dialog, DialogAction.valueOf(which.name()));
                        }
                    }
                })
                .build();
    }

    public static Dialog buildListDialog(Context context, int itemsId, final int selectedIndex, ListCallback listener) {
        // Supplies a fixed default title.
        return buildListDialog(context, itemsId, selectedIndex, "请选择", listener);
    }

    /**
     * Single-choice list from array resource itemsId with selectedIndex pre-checked; returning
     * true from onSelection accepts each choice, and the callback is optional.
     */
    public static Dialog buildListDialog(Context context, int itemsId, final int selectedIndex, String title, final ListCallback callBack) {

        return new MaterialDialog.Builder(context)
                .title(title)
                .items(itemsId)
                .titleColorRes(R.color.secondary_text)
                .contentColorRes(R.color.secondary_text)
                .backgroundColorRes(R.color.white)
                .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (callBack != null) {
                            callBack.onSelection(dialog, itemView, position, text);
                        }
                        return true;
                    }
                })
                .build();
    }

    /**
     * Shows the dialog only if it exists and is not already showing; exceptions from show, such as
     * a window token that is no longer valid after its activity finished, are printed and
     * swallowed.
     */
    public static void safeShow(Dialog dialog) {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void safeDismiss(Dialog dialog) {
        try {
            // Dismisses only a dialog that exists and is showing, so a repeated call does nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * buildAlertDialog registers no neutral handler, so it dispatches only POSITIVE and NEGATIVE
     * here.
     */
    public interface ClickCallback {
        void onClick(@NonNull Dialog dialog, @NonNull DialogAction action);
    }

    public interface ListCallback {
        void onSelection(Dialog dialog, View itemView, int which, CharSequence text);
    }

    public enum DialogAction {
        POSITIVE,
        NEUTRAL,
        NEGATIVE
    }

}
