/*
 * Creates, shows, reshows and dismisses Material-style dialogs for a BaseActivityPresenter, and
 * guards each step with isFinishing. When the activity is finishing, the create methods return
 * null and the show and dismiss methods do nothing, so callers must null-check what they get back.
 * Most create methods show the dialog at once. createColoredDialogBuilder instead returns an
 * unshown builder that buildDialog shows later. Empty button labels fall back to fixed defaults.
 */
package com.prinevo.customer.util;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;

/**
 * @Description: 全局使用Material风格对话框
 *
 */

public class MaterialDialogHelper {

    private static String tag = "MaterialDialogHelper";

    /**
     * 生成对话框
     * @param activity
     * @param title
     * @param content
     * @param positive
     * @return
     */
    public static MaterialDialog createDialog(BaseActivityPresenter activity, String title,
                                             String content, String positive) {
        // An empty or null label falls back to 确认, so callers may pass null to get the default
        // confirm button.
        if(TextUtils.isEmpty(positive)){
            positive = "确认";
        }
        MaterialDialog dialog = null;
        // A finishing activity gets no dialog, and null is returned in its place.
        if (!activity.isFinishing()) {
            // show() builds and displays in one step, so the returned dialog is already visible.
            dialog = new MaterialDialog.Builder(activity)
                    .title(title)
                    .content(content)
                    .positiveText(positive)
                    .show();
        }
        return dialog;
    }

    /**
     * 生成强制显示的对话框，不允许触摸返回键后消失
     * @param activity
     * @param title
     * @param content
     * @param positive
     * @return
     */
    public static MaterialDialog createNonCancelableDialog(BaseActivityPresenter activity, String title,
                                                   String content, String positive) {
        if(TextUtils.isEmpty(positive)){
            positive = "确认";
        }
        MaterialDialog dialog = null;
        if (!activity.isFinishing()) {
            // cancelable(false) stops back press and outside touch from closing the dialog, so
            // only its button can close it.
            dialog = new MaterialDialog.Builder(activity)
                    .title(title)
                    .content(content)
                    .positiveText(positive)
                    .cancelable(false)
                    .show();
        }
        return dialog;
    }

    /**
     * 生成对话框并增加消失的监听事件
     * @param activity
     * @param title
     * @param content
     * @param positive
     * @param listener
     * @param cancelable
     * @return
     */
    public static MaterialDialog createDialogWithDismissListener(BaseActivityPresenter activity, String title,
                                                                 String content, String positive,
                                                          DialogInterface.OnDismissListener listener,
                                                          boolean cancelable) {
        if(TextUtils.isEmpty(positive)){
            positive = "确认";
        }
        MaterialDialog dialog = null;
        if (!activity.isFinishing()) {
            // cancelable decides whether back press and outside touch may close the dialog; in
            // either case the dismiss listener is called.
            dialog = new MaterialDialog.Builder(activity)
                    .title(title)
                    .content(content)
                    .positiveText(positive)
                    .cancelable(cancelable)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Dismisses the dialog itself on a positive click, which also fires
                            // the dismiss listener set below, so the listener runs for the button
                            // and for cancelling alike.
                            dialog.dismiss();
                        }
                    })
                    .dismissListener(listener)
                    .show();
        }
        return dialog;

    }

    /**
     * 生成对话框，并实现回调事件
     * @param activity
     * @param title
     * @param content
     * @param positive
     * @param callback
     * @param cancelable
     * @return
     */
    public static MaterialDialog createDialogWithCallback(BaseActivityPresenter activity, String title,
                                                          String content, String positive,
                                                          MaterialDialog.SingleButtonCallback callback,
                                                          boolean cancelable) {
        if(TextUtils.isEmpty(positive)){
            positive = "确认";
        }
        MaterialDialog dialog = null;
        if (!activity.isFinishing()) {
            // The given callback runs on a positive click; dismissButtonCallback provides one that
            // only closes the dialog.
            dialog = new MaterialDialog.Builder(activity)
                    .title(title)
                    .content(content)
                    .positiveText(positive)
                    .cancelable(cancelable)
                    .onPositive(callback)
                    .show();
        }
        return dialog;

    }

    /**
     * 生成确定、取消对话框，并实现回调事件
     * @param activity
     * @param title
     * @param content
     * @param positive
     * @param negative
     * @param positiveCallback
     * @param negativeCallback
     * @param cancelable
     * @return
     */
    public static MaterialDialog createConfirmCancelDialog(BaseActivityPresenter activity, String title,
                                                          String content, String positive,
                                                          String negative,
                                                          MaterialDialog.SingleButtonCallback positiveCallback,
                                                          MaterialDialog.SingleButtonCallback negativeCallback,
                                                          boolean cancelable) {
        // These defaults are 确定 and 取消, unlike the 确认 used by the single-button methods.
        if(TextUtils.isEmpty(positive)){
            positive = "确定";
        }
        if(TextUtils.isEmpty(negative)){
            negative = "取消";
        }
        MaterialDialog dialog = null;
        if (!activity.isFinishing()) {
            // Each callback is bound to its own button only; cancelling by back press runs neither
            // of them.
            dialog = new MaterialDialog.Builder(activity)
                    .title(title)
                    .content(content)
                    .positiveText(positive)
                    .negativeText(negative)
                    .cancelable(cancelable)
                    .onPositive(positiveCallback)
                    .onNegative(negativeCallback)
                    .show();
        }
        return dialog;

    }

    /**
     * 生成带进度条的Dialog,如显示loading
     * @param activity
     * @param title
     * @param content
     * @param cancelable
     * @param show
     * @return
     */
    public static MaterialDialog createColoredDialog(BaseActivityPresenter activity, String title,
                                                     String content, boolean cancelable, boolean show) {
        MaterialDialog dialog = null;
        if (!activity.isFinishing()) {
            // progress(true, 0) makes the bar indeterminate, so the max of 0 has no effect; show
            // is passed unchanged to progressIndeterminateStyle.
            dialog = new MaterialDialog.Builder(activity)
                    .title(title)
                    .content(content)
                    .progress(true, 0)
                    .progressIndeterminateStyle(show)
                    .cancelable(cancelable)
                    .widgetColorRes(R.color.colorAccent)
                    .show();
        }
        return dialog;
    }

    /**
     * 生成带进度条的Dialog,如显示loading
     * @param activity
     * @param title
     * @param content
     * @param cancelable
     * @param show
     * @return
     */
    public static MaterialDialog.Builder createColoredDialogBuilder(BaseActivityPresenter activity, String title,
                                                     String content, boolean cancelable, boolean show) {
        // Returns a builder that is not yet shown, so callers can add options before passing it to
        // buildDialog. It stays null when the activity is finishing.
        MaterialDialog.Builder builder = null;
        if (!activity.isFinishing()) {
            // Same settings as createColoredDialog, set in a different order; the result does not
            // depend on the order of these builder calls.
            builder = new MaterialDialog.Builder(activity)
                    .title(title)
                    .content(content)
                    .progress(true, 0)
                    .widgetColorRes(R.color.colorAccent)
                    .progressIndeterminateStyle(show)
                    .cancelable(cancelable);
        }
        return builder;
    }

    /**
     * 生成带进度条的Dialog,如显示loading
     * @param activity
     * @param builder
     * @return
     */
    public static MaterialDialog buildDialog(BaseActivityPresenter activity, MaterialDialog.Builder builder) {
        MaterialDialog dialog = null;
        if (!activity.isFinishing()) {
            // A null builder, as createColoredDialogBuilder returns for a finishing activity,
            // gives a null dialog instead of an exception.
            if(builder != null){
                dialog = builder.show();
            }
        }
        return dialog;
    }

    /**
     * 取消对话框
     * @param activity
     * @param dialog
     */
    public static void dismissDialog(BaseActivityPresenter activity, MaterialDialog dialog){
        // Nothing happens when the activity is finishing or the dialog is null or already hidden,
        // so repeated calls have no further effect.
        if(!activity.isFinishing()){
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    /**
     * 显示对话框
     * @param activity
     * @param dialog
     */
    public static void showDialog(BaseActivityPresenter activity, MaterialDialog dialog){
        if(!activity.isFinishing()){
            // Reshows a dialog kept from an earlier create call, and skips it while it is already
            // showing.
            if(dialog != null && !dialog.isShowing()){
                dialog.show();
            }
        }
    }

    /**
     * 创建对话框点击时，取消对话框
     * @return
     */
    public static MaterialDialog.SingleButtonCallback dismissButtonCallback(){
        // Returns a new callback on each call; it closes the dialog for whichever button it is
        // attached to.
        return new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            };
    }

    /**
     * 创建自定义view的dialog
     * @param activity
     * @param customView
     * @param positive
     * @param positiveCallback
     * @param negative
     * @param negativeCallback
     * @return
     */
    public static MaterialDialog createCustomViewDialog(BaseActivityPresenter activity, View customView,
                                                        String positive,
                                                        MaterialDialog.SingleButtonCallback positiveCallback,
                                                        String negative,
                                                        MaterialDialog.SingleButtonCallback negativeCallback) {
        MaterialDialog dialog = null;
        if (!activity.isFinishing()) {
            // The false argument leaves the custom view outside a scroll container, so a tall view
            // has to scroll on its own.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                    .customView(customView, false);
            // Each button text and callback is applied only when given, so a null or empty text
            // leaves that button out. No title, content or cancelable setting is applied here.
            if(!TextUtils.isEmpty(positive)) builder.positiveText(positive);
            if(!TextUtils.isEmpty(negative)) builder.negativeText(negative);
            if(positiveCallback != null) builder.onPositive(positiveCallback);
            if(negativeCallback != null) builder.onNegative(negativeCallback);
            dialog = builder.show();
        }
        return dialog;

    }

}
