/*
 * Reacts to a login-expired response code by showing one blocking dialog that logs the user out.
 * Request errors are ignored. Both handlers return false for every input. The static dialogShowing
 * flag is set when the dialog opens and cleared in both the positive and cancel callbacks, so
 * overlapping expired responses produce a single dialog.
 */
package com.prinevo.customer.api;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.prinevo.adk.http.IErrorHandler;
import com.prinevo.adk.view.DialogBuilder;
import com.prinevo.customer.activity.LoginActivity;
import com.prinevo.customer.global.ResponseCode;
import com.prinevo.customer.global.SessionManager;

/**
 * @Description: 统一错误处理
 */

public class LoginExpiredErrorHandler implements IErrorHandler {

    /**
     * Shared by all handler instances. While it is true, later expired codes show nothing. It
     * stays true until one of the dialog callbacks resets it.
     */
    public static boolean dialogShowing = false;

    @Override
    public boolean handleRequestError(Context context, Throwable throwable) {
        return false;
    }

    @Override
    public boolean handleResponseError(Context context, int code) {
        // Any other code falls through with no action; the caller gets false whether or not a
        // dialog was shown.
        if (code == ResponseCode.LOGIN_EXPIRED.intValue()) {
            showLoginExpiredDialog(context);
        }
        return false;
    }

    private void showLoginExpiredDialog(final Context context) {
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;

        new DialogBuilder(context)
                .content("登录过期，请重新登录")
                .cancelable(false)
                .onPositive(new DialogBuilder.ClickCallback() {
                    @Override
                    public void onClick(@NonNull Dialog dialog, @NonNull DialogBuilder.DialogAction which) {
                        // Logs out before launching the login screen, so the new screen starts
                        // with an empty session.
                        SessionManager.getInstance().logout();
                        LoginActivity.launch(context, LoginActivity.class);
                        dialogShowing = false;
                    }
                })
                .onCancel(new DialogBuilder.CancelCallback() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling also logs out but opens no login screen; the flag is still
                        // cleared so a later expiry can show the dialog again.
                        SessionManager.getInstance().logout();
                        dialogShowing = false;
                    }
                })
                .buildConfirmDialog()
                .show();
    }
}
