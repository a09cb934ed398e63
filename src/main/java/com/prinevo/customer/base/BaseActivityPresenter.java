/*
 * Gives the app's activity presenters a shared way to start up and react to events. onCreate runs
 * the superclass first, then the restore check, and colours the status bar only when that check
 * passes. subscribeEvent routes login and logout bus events to empty hooks that subclasses
 * override. The static start overloads all end in the five-argument one, which builds the Intent
 * and picks between a plain start and a start for result. A subclass that overrides subscribeEvent
 * keeps these subscriptions only if it calls super.
 */
package com.prinevo.customer.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.jaeger.library.StatusBarUtil;
import com.prinevo.adk.delegate.IViewDelegate;
import com.prinevo.adk.event.NetworkChangeEvent;
import com.prinevo.adk.presenter.ActivityPresenter;
import com.prinevo.adk.util.AppStatusManager;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.api.CustomerApi;
import com.prinevo.customer.api.CustomerApiHolder;
import com.prinevo.customer.bean.bus_event.LoginSuccessEvent;
import com.prinevo.customer.bean.bus_event.LogoutSuccessEvent;
import com.prinevo.customer.util.AppUtils;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.dialog.BaseDialogFragment;

import java.io.Serializable;

/**
 * Base of the app's screens: the api, the launch helpers (extras "data" and "extra"; in start a
 * trailing int is a request code, in launch only after data and extra), login/logout events,
 * dialog callbacks and the status bar.
 */
public abstract class BaseActivityPresenter<T extends IViewDelegate> extends ActivityPresenter<T>
        implements BaseDialogFragment.DialogCallback {

    /**
     * Read from CustomerApiHolder when each presenter instance is constructed. Subclasses use it
     * for their requests.
     */
    protected CustomerApi apiService = CustomerApiHolder.getApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed check means a restart is already scheduled and the activity is finishing, so
        // the status bar is left alone.
        if (isRestoreInstanceState()) {
            setStatusBarColor();
        }
    }

    /**
     * A screen that the system brings back in a new process, without the launch screen having
     * run, restarts the app from the launch screen instead.
     */
    @Override
    protected boolean isRestoreInstanceState() {
        // When AppStatusManager reports the app as force-killed, this screen is never set up.
        if (AppStatusManager.getInstance().isAppForceKilled()) {
            // finish() makes isFinishing() true, so a second pass through this check does not
            // schedule a second restart.
            if (!isFinishing()) {
                AppUtils.scheduleRestart(this);
                finish();
            }
            // Returns false even when the activity was already finishing, so onCreate still skips
            // its setup.
            return false;
        }
        return true;
    }

    public void setStatusBarColor() {
        // The last argument is StatusBarUtil's status bar alpha. With 0 the bar shows colorPrimary
        // exactly, with no dark overlay.
        StatusBarUtil.setColor(this, UiUtils.getColor(R.color.colorPrimary), 0);
    }

    @Override
    protected void subscribeEvent() {
        // Super runs first so the base class's own subscriptions stay in place. Login and logout
        // events are then passed to the two hooks below.
        super.subscribeEvent();
        RxRelayBus.toObservable(LoginSuccessEvent.class, this).subscribe(this::onLoginSuccess);
        RxRelayBus.toObservable(LogoutSuccessEvent.class, this).subscribe(this::onLogoutSuccess);
    }

    /**
     * Does nothing by default. Override it to refresh a screen after login.
     */
    protected void onLoginSuccess(LoginSuccessEvent event) {
    }

    protected void onLogoutSuccess(LogoutSuccessEvent event) {
    }

    /**
     * Network changes are ignored unless a subclass overrides this.
     */
    @Override
    protected void onNetworkChange(NetworkChangeEvent event) {
    }

    /**
     * The dialog callbacks are empty so a screen overrides only the buttons it shows.
     */
    @Override
    public void onMessage(BaseDialogFragment dialog) {
    }

    @Override
    public void onSingleButtonClick(BaseDialogFragment dialog) {
    }

    @Override
    public void onNegativeButtonClick(BaseDialogFragment dialog) {
    }

    /**
     * Parcelable is tested first, so a value that is both goes in as a Parcelable. A value that is
     * neither, null included, adds no extra at all.
     */
    static void putExtra(Intent intent, String key, Object value) {
        if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        }
    }

    public static void start(Context context, Class<?> cls) {
        // A request code of -1 means no result is wanted, so the five-argument start uses
        // startActivity.
        start(context, cls, null, null, -1);
    }

    public static void start(Context context, Class<?> cls, int requestCode) {
        start(context, cls, null, null, requestCode);
    }

    public static void start(Context context, Class<?> cls, Object data) {
        start(context, cls, data, null, -1);
    }

    public static void start(Context context, Class<?> cls, Object data, int requestCode) {
        start(context, cls, data, null, requestCode);
    }

    public static void start(Context context, Class<?> cls, Object data, Object extra) {
        start(context, cls, data, extra, -1);
    }

    /**
     * All start and launch overloads end here. Missing data or extra arguments arrive as null and
     * add no extras.
     */
    public static void start(Context context, Class<?> cls, Object data, Object extra, int requestCode) {
        Intent intent = new Intent(context, cls);
        putExtra(intent, "data", data);
        putExtra(intent, "extra", extra);
        // Any non-negative code, 0 included, starts for result. In that case context is cast to
        // Activity and must be one. For example, start(ctx, Cls, 0) calls startActivityForResult
        // with code 0.
        if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Used for every negative request code.
            context.startActivity(intent);
        }
    }

    public static void launch(Context context, Class<?> cls) {
        // Each launch overload only forwards to the matching start. There is no launch(context,
        // cls, int) form.
        start(context, cls);
    }

    public static void launch(Context context, Class<?> cls, Object data) {
        start(context, cls, data);
    }

    public static void launch(Context context, Class<?> cls, Object data, Object extra) {
        start(context, cls, data, extra);
    }

    public static void launch(Context context, Class<?> cls, Object data, Object extra, int requestCode) {
        start(context, cls, data, extra, requestCode);
    }
}
