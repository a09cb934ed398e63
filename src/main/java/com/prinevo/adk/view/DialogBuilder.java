/*
 * Builds and shows dialogs through a fluent chain: setters store text, colours and callbacks in
 * fields, then a build method turns them into the Dialog held in the dialog field, and show or
 * dismiss act on that instance. Alert dialogs come from MaterialDialog, whose button presses are
 * forwarded to this class's ClickCallback. Progress dialogs inflate a loading layout. Setters must
 * run before the build call, and a build must come before show or dismiss. The progress methods
 * use a Handler to delay showing and to keep a shown dialog up for a minimum time.
 */
package com.prinevo.adk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prinevo.adk.R;

import java.lang.ref.WeakReference;

/**
 * Dialog构造器
 */
public class DialogBuilder {
    /**
     * Receives the dialog and the pressed button, translated from the library's action by enum
     * name.
     */
    public interface ClickCallback {
        void onClick(@NonNull Dialog dialog, @NonNull DialogAction which);
    }

    protected ClickCallback positiveCallBack;
    protected ClickCallback negativeCallback;

    public enum DialogAction {
        POSITIVE,
        NEUTRAL,
        NEGATIVE
    }

    public interface ListCallback {
        void onSelection(Dialog dialog, View itemView, int position, CharSequence text);
    }

    public interface CancelCallback  {
        void onCancel(DialogInterface dialog);
    }

    /**
     * The no-argument Handler binds to the constructing thread's looper, so the delayed show and
     * hide runnables run on that thread.
     */
    public DialogBuilder(Context context) {
        this.context = context;
        mHandler = new InnerHandler(this);
    }
    protected Context context;
    private Dialog dialog;

    protected CharSequence content;
    protected CharSequence positiveText;
    protected CharSequence negativeText;
    /**
     * Both default to true; cancelable(boolean) always sets them together.
     */
    protected boolean cancelable = true;
    protected boolean canceledOnTouchOutside = true;

    /**
     * Zero means unset; buildAlertDialog applies it only when positive, leaving the library's
     * negative colour otherwise.
     */
    private int negativeColor;
    protected CancelCallback cancelCallback;

    public static DialogBuilder builder(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = cancelable;
        return this;
    }

    public DialogBuilder content(@NonNull CharSequence content) {
        this.content = content;
        return this;
    }

    public DialogBuilder positiveText(@NonNull CharSequence text) {
        this.positiveText = text;
        return this;
    }

    public DialogBuilder negativeText(@NonNull CharSequence text) {
        this.negativeText = text;
        return this;
    }

    public DialogBuilder onPositive(@NonNull ClickCallback callback) {
        this.positiveCallBack = callback;
        return this;
    }

    public DialogBuilder onNegative(@NonNull ClickCallback callback) {
        this.negativeCallback = callback;
        return this;
    }

    public DialogBuilder negativeColorRes(@ColorRes int color) {
        this.negativeColor = color;
        return this;
    }

    public DialogBuilder onCancel(@NonNull CancelCallback callback){
    	this.cancelCallback = callback;
    	return this;
    }

    @UiThread
    public DialogBuilder buildConfirmDialog() {
        // Overwrites any positive text set earlier, unlike buildConfirmCancelableDialog, which
        // only fills empty labels.
        positiveText("确定");
        buildAlertDialog();
        return this;
    }

    @UiThread
    public DialogBuilder buildConfirmCancelableDialog() {
        // TextUtils.isEmpty treats null and an empty string alike, so either gets the default
        // label.
        if(TextUtils.isEmpty(positiveText)){
            positiveText("确定");
        }
        if(TextUtils.isEmpty(negativeText)){
            negativeText("取消");
        }
        buildAlertDialog();
        return this;
    }

    @UiThread
    public DialogBuilder buildAlertDialog(){
        // The anonymous callbacks read positiveCallBack and negativeCallback at click time, so an
        // onPositive or onNegative call after building still takes effect.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(content)
                .negativeText(negativeText)
                .positiveText(positiveText)
                .cancelable(cancelable)
                .contentColorRes(R.color.secondary_text)
                .backgroundColorRes(R.color.white)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull com.afollestad.materialdialogs.DialogAction dialogAction) {
                        if(negativeCallback != null){
                            // valueOf(name()) maps the library enum to this one by name; a name
                            // missing here would throw IllegalArgumentException.
                            negativeCallback.onClick(materialDialog, com.prinevo.adk.view.DialogBuilder.DialogAction.valueOf(dialogAction.name()));
                        }
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull com.afollestad.materialdialogs.DialogAction dialogAction) {
                        if(positiveCallBack != null){
                            positiveCallBack.onClick(materialDialog, com.prinevo.adk.view.DialogBuilder.DialogAction.valueOf(dialogAction.name()));
                        }
                    }
                });
        if(negativeColor > 0){
            builder.negativeColorRes(negativeColor);
        }
        // Replaces any dialog from an earlier build; this builder keeps no reference to the old
        // one.
        dialog = builder.build();
        if(cancelCallback != null){
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancelCallback.onCancel(dialogInterface);
                }
            });
        }
        return this;
    }

    public void dismiss() {
        // If no build method has run, dialog is null and the resulting exception is caught and
        // printed like any other failure here.
        try {
        	if(dialog.isShowing()){
            	dialog.dismiss();
        	}
        } catch (Exception e){
        	e.printStackTrace();
        }
	}

    public void show() {
    	try {
    		// The isShowing check makes repeated show calls do nothing.
    		if(!dialog.isShowing()){
    			dialog.show();
    		}
    	} catch (Exception e){
    		e.printStackTrace();
    	}
    }

    private static class InnerHandler extends Handler {

        private final WeakReference<DialogBuilder> mService;

        InnerHandler(DialogBuilder service) {
            mService = new WeakReference<>(service);
        }
    }

    /**
     * Minimum time a shown progress dialog stays visible, and the default wait before it appears.
     */
    private static final int MIN_SHOW_TIME = 500; // ms
    private static final int MIN_DELAY = 500; // ms
    /**
     * -1 means the delayed show has not displayed the dialog since the last showProgressDialog
     * call.
     */
    long mStartTime = -1;

    boolean mPostedHide = false;

    boolean mPostedShow = false;

    /**
     * Lets a delayed show that runs after dismissProgressDialog skip showing.
     */
    boolean mDismissed = false;

    private final Runnable mDelayedHide = new Runnable() {
        @Override
        public void run() {
            mPostedHide = false;
            mStartTime = -1;
            dismiss();
        }
    };

    private final Runnable mDelayedShow = new Runnable() {

        @Override
        public void run() {
            mPostedShow = false;
            if (!mDismissed) {
                mStartTime = System.currentTimeMillis();
                show();
            }
        }
    };

    private InnerHandler mHandler;

    /**
     * Example: shown at t=1000 and dismissed at t=1200, diff is 200, so a hide is posted for 300
     * ms later. If dismissed before the show ran, mStartTime is -1, so the pending show is removed
     * and dismiss runs at once.
     */
    public void dismissProgressDialog() {
        mDismissed = true;
        mHandler.removeCallbacks(mDelayedShow);
        mPostedShow = false;
        long diff = System.currentTimeMillis() - mStartTime;
        if (diff < MIN_SHOW_TIME && mStartTime != -1) {
            // The dialog has not been shown long enough, post a hide
            if (!mPostedHide) {
                mHandler.postDelayed(mDelayedHide, MIN_SHOW_TIME - diff);
                mPostedHide = true;
            }
        } else {
            // The dialog has been shown long enough already,dismiss it
            dismiss();
        }
    }

    public void showProgressDialog() {
        showProgressDialog(MIN_DELAY);
    }

    public void showProgressDialog(int minDelay) {
        // Cancels any pending hide so a new request keeps the dialog. mPostedShow stops repeated
        // calls from posting again, which keeps the first delay.
        mStartTime = -1;
        mDismissed = false;
        mHandler.removeCallbacks(mDelayedHide);
        mPostedHide = false;
        if (!mPostedShow) {
            mHandler.postDelayed(mDelayedShow, minDelay);
            mPostedShow = true;
        }
    }

    @UiThread
    public DialogBuilder buildProgressDialog(){
        // The content is read once here, so setting it after this call does not change the loading
        // text.
        dialog = new Dialog(context, R.style.LoadingDialogStyle);
        dialog.setContentView(R.layout.view_loading_dialog);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_loading_content);
        tvContent.setText(content);
        return this;
    }
}
