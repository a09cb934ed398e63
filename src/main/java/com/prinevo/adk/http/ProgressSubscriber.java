/*
 * Base RxJava observer for HttpResponse results that shows an optional loading dialog and routes
 * failures. onStart shows the dialog. onNext passes results whose error code equals the shared
 * success code to onNextResult; it offers any other result first to the static IErrorHandler, then
 * to onNextError, and finally toasts its message. onError follows the same handler-then-toast
 * order and then calls onComplete, which dismisses the dialog. The handler and success code are
 * static, so init and setErrorHandler affect every instance.
 */
package com.prinevo.adk.http;

import io.reactivex.observers.DisposableObserver;

import android.content.Context;
import android.content.DialogInterface;

import com.prinevo.adk.R;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.util.ToastUtil;
import com.prinevo.adk.view.DialogBuilder;

import java.lang.ref.SoftReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class ProgressSubscriber<T extends HttpResponse> extends DisposableObserver<T> {

    private boolean mIsShowProgressDialog;

    /**
     * Static and reassigned by init(errorHandler, successCode), so the error code that counts as
     * success is one value for all subscribers; it starts at 0.
     */
    private static  int DEFAULT_SUCCESS_CODE = 0;

    /**
     * Held softly so a pending request does not keep the Context alive; it stays null for a null
     * context, which leaves the dialog unbuilt.
     */
    private SoftReference<Context> mActivity;

    /**
     * Shared by all instances: setErrorHandler on any subscriber replaces the handler that init
     * installed for every other subscriber too.
     */
    private static IErrorHandler mErrorHandler;

    private DialogBuilder pd;

    private boolean mIsShowProgressDialogImmediately;

    private boolean mIsError;

    public ProgressSubscriber(Context context, boolean isShowProgressDialog) {
        mIsShowProgressDialog = true;
        if (context != null) {
            mActivity = new SoftReference<>(context);
        }
        setShowProgressDialog(isShowProgressDialog);
        if (isShowProgressDialog) {
            // The dialog is built here, before onStart, with cancelable false so no cancel
            // callback is attached; a false flag leaves pd null, and later show and dismiss calls
            // then do nothing.
            initProgressDialog(false);
        }
    }

    public static void init(IErrorHandler errorHandler) {
        mErrorHandler = errorHandler;
    }

    public static void init(IErrorHandler errorHandler, int successCode) {
        mErrorHandler = errorHandler;
        DEFAULT_SUCCESS_CODE = successCode;
    }

    /**
     * 是否立即显示加载框
     */
    public ProgressSubscriber(Context context, boolean isShowProgressDialog, boolean isShowProgressDialogImmediately) {
        // The dialog is already built by the delegated constructor; the immediate flag is read
        // only later, in showProgressDialog.
        this(context, isShowProgressDialog);
        mIsShowProgressDialogImmediately = isShowProgressDialogImmediately;
    }

    public ProgressSubscriber(Context context) {
        this(context, true);
    }

    private void initProgressDialog(boolean cancelable) {
        if (mActivity == null) {
            return;
        }
        Context context = getContext();
        if (pd == null && context != null) {
            DialogBuilder builder = new DialogBuilder(context).content("加载中...");
            if (cancelable) {
                builder.onCancel(new DialogBuilder.CancelCallback() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelProgress();
                    }
                });
            }
            pd = builder.buildProgressDialog();
        }
    }

    private void showProgressDialog() {

        if (!isShowProgressDialog()) {
            return;
        }

        Context context = getContext();
        if (pd != null && context != null) {
            // How showProgressDialog(0) differs from the no-argument call is decided inside
            // DialogBuilder.
            if (mIsShowProgressDialogImmediately) {
                pd.showProgressDialog(0);
            } else {
                pd.showProgressDialog();
            }
        }
    }

    private void dismissProgressDialog() {
        if (!isShowProgressDialog()) {
            return;
        }
        if (pd != null) {
            pd.dismissProgressDialog();
        }
    }

    public abstract void onNextResult(T t);

    @Override
    public void onStart() {
        mIsError = false;
        showProgressDialog();
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        mIsError = true;
        // A handler that returns true consumes the error and suppresses the toast; with no handler
        // registered, handleError always runs.
        if (!(mErrorHandler != null && mErrorHandler.handleRequestError(getContext(), e))) {
            handleError(e);
        }
        // Called directly because RxJava delivers no onComplete after onError; this is what
        // dismisses the dialog on failure.
        onComplete();
    }

    @Override
    public void onNext(T t) {
        // Example: with the default success code 0, errCode 0 goes to onNextResult, while errCode
        // 401 goes to the handler, then to onNextError, then to a toast of errMsg. The dialog is
        // dismissed only later, in onComplete.
        if (t.getErrCode() == DEFAULT_SUCCESS_CODE) {
            onNextResult(t);
        } else if (!(mErrorHandler != null && mErrorHandler.handleResponseError(getContext(), t.getErrCode()))) {
            if (!onNextError(t)) {
                handleError(new Exception(t.getErrMsg()));
            }
        }
    }

    /**
     * 异常处理
     */
    private void handleError(Throwable e) {

        // Skips any toast once the Context has been collected.
        if (getContext() == null) {
            return;
        }

        // Connection-level failures get the fixed network_abnormal text; any other throwable shows
        // its own message, including the errMsg wrapped by onNext.
        if (e instanceof UnknownHostException
                || e instanceof SocketTimeoutException
                || e instanceof ConnectException) {
            ToastUtil.show(R.string.network_abnormal);
        } else {
            //其他错误
            ToastUtil.show(e.getMessage());
        }
    }

    /**
     * 返回错误码时的额外处理
     *
     * @return true: 已处理异常，不需要基类处理
     */
    public boolean onNextError(T t) {
        // Returns false by default, so the base class toasts the error message; subclasses return
        // true to suppress that.
        return false;
    }

    /**
     * 返回Context，已被回收时为null
     */
    private Context getContext() {
        return mActivity != null ? mActivity.get() : null;
    }


    /**
     * 取消加载框
     */
    public void cancelProgress() {
        // Disposing ends the upstream subscription, so this observer receives no further events;
        // it is the callback wired to dialog cancellation when the dialog is built cancelable.
        if (!isDisposed()) {
            dispose();
        }
    }

    public boolean isShowProgressDialog() {
        return mIsShowProgressDialog;
    }

    public void setShowProgressDialog(boolean showProgressDialog) {
        mIsShowProgressDialog = showProgressDialog;
    }

    public IErrorHandler getErrorHandler() {
        return mErrorHandler;
    }

    public void setErrorHandler(IErrorHandler errorHandler) {
        mErrorHandler = errorHandler;
    }

    public boolean isError() {
        return mIsError;
    }
}
