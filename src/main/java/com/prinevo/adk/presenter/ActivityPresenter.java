/*
 * Base activity for an MVP split in which a view delegate, created by reflection from
 * getDelegateClass, owns the layout and widgets. onCreate registers on RxBus, applies the
 * delegate's theme before super.onCreate, and builds and attaches the delegate's view. It then
 * runs the subclass hooks in a fixed order: initViewData, subscribeEvent, fetchData,
 * bindEventListener and both ppCreate overloads. The ppResume, ppStop and ppDestroy hooks run only
 * while AppStatusManager reports the app was not force-killed. Network change events arriving on
 * RxBus are forwarded to onNetworkChange.
 */
package com.prinevo.adk.presenter;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.prinevo.adk.delegate.IViewDelegate;
import com.prinevo.adk.event.NetworkChangeEvent;
import com.prinevo.adk.util.AppStatusManager;
import com.prinevo.adk.util.RxBus;
import com.prinevo.adk.util.ToastUtil;
import com.prinevo.adk.view.LoadingLayout;

/**
 * mvp
 */
public abstract class ActivityPresenter<T extends IViewDelegate> extends RxAppCompatActivity {
    protected T viewDelegate;//view 代理
    private boolean isHideInputOnTouch = false;

    /**
     * newInstance needs a public no-argument constructor on the delegate class. If
     * getDelegateClass returns null, the NullPointerException is swallowed and viewDelegate stays
     * null, so onCreate skips the view setup.
     */
    public ActivityPresenter() {
        try {
            viewDelegate = getDelegateClass().newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("create IViewDelegate error");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("create IViewDelegate error");
        } catch (NullPointerException e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RxBus.register(this);
        if (viewDelegate != null) {
            // A theme ID of 0 or less keeps the manifest theme; setTheme must precede
            // super.onCreate to affect the created views.
            if (viewDelegate.getThemeID() > 0) {
                setTheme(viewDelegate.getThemeID());
            }
        }
        super.onCreate(savedInstanceState);
        // When a subclass returns false, no content view is set and no hook runs, but the RxBus
        // registration above still happens.
        if (isRestoreInstanceState()) {
            if (viewDelegate != null) {
                viewDelegate.create(getLayoutInflater(), null, savedInstanceState);
                setContentView(viewDelegate.getRootView());
                // initToolbar reads viewDelegate without a null check, so it is only called inside
                // this non-null branch.
                initToolbar();
                viewDelegate.bindActivity(this);
                viewDelegate.initWidget();
                LoadingLayout loadingLayout = viewDelegate.getLoadingLayout();
                if (loadingLayout != null) {
                    loadingLayout.setRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onErrorRetry();
                        }
                    });
                }
            }
            // The hooks share one try block, so an exception in one, e.g. fetchData, is printed
            // and skips every hook after it.
            try {
                initViewData();
                subscribeEvent();
                fetchData();
                bindEventListener();
                ppCreate();
                ppCreate(savedInstanceState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppStatusManager.getInstance().isAppForceKilled()) {
            ppResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!AppStatusManager.getInstance().isAppForceKilled()) {
            ppStop();
        }
    }

    @CallSuper
    protected void initViewData() {
        if (viewDelegate != null) {
            ButterKnife.bind(this, viewDelegate.getRootView());
        }
    }

    protected abstract Class<T> getDelegateClass();

    public void showToast(int resId) {
        ToastUtil.show(resId);
    }

    public void showToast(String text) {
        ToastUtil.show(text);
    }

    public void setHideInputOnTouch(boolean isHideInputOnTouch) {
        this.isHideInputOnTouch = isHideInputOnTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN and only once enabled through setHideInputOnTouch; the event is
        // still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isHideInputOnTouch) {
            if (viewDelegate != null) {
                viewDelegate.hideSoftInput(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void onErrorRetry() {
    }

    protected boolean isRestoreInstanceState() {
        return true;
    }

    protected void initToolbar() {
        Toolbar toolbar = viewDelegate.getToolbar();
        if (toolbar != null) {
            // The toolbar becomes the support action bar, and its navigation click is routed to
            // onBackPressed.
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart, so a delegate created here has not been given a view
        // by onCreate.
        if (viewDelegate == null) {
            try {
                viewDelegate = getDelegateClass().newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException("create IViewDelegate error");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("create IViewDelegate error");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (viewDelegate != null) {
            // A menu ID of 0 means the delegate has no options menu.
            if (viewDelegate.getOptionsMenuId() != 0) {
                getMenuInflater().inflate(viewDelegate.getOptionsMenuId(), menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected void fetchData() {
    }

    protected void bindEventListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.unregister(this);
        // The delegate is destroyed and cleared before ppDestroy runs, so ppDestroy cannot reach
        // it.
        if (viewDelegate != null) {
            viewDelegate.destroy();
            viewDelegate = null;
        }
        if (!AppStatusManager.getInstance().isAppForceKilled()) {
            ppDestroy();
        }
    }

    protected void subscribeEvent() {
    }

    protected abstract void onNetworkChange(NetworkChangeEvent event);

    @Subscribe
    public void onNetChangeEvent(NetworkChangeEvent event) {
        onNetworkChange(event);
    }

    public void ppCreate() {

    }

    public void ppCreate(Bundle savedInstanceState) {

    }

    public void ppResume() {

    }

    public void ppRause() {

    }

    public void ppStop() {

    }

    public void ppDestroy() {

    }

}
