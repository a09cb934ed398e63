/*
 * Fragment counterpart of the activity presenter. onCreate creates the view delegate and registers
 * on RxBus. The delegate inflates the view in onCreateView, and onViewCreated wires it up and then
 * runs initViewData, subscribeEvent, fetchData, bindEventListener and ppViewCreated in that order.
 * It also supports lazy loading: lazyFetchData runs once both onActivityCreated and a visible
 * setUserVisibleHint have happened, in either order, and runs again only when forced. The pp hooks
 * run only while AppStatusManager reports the app was not force-killed.
 */
package com.prinevo.adk.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.prinevo.adk.delegate.IViewDelegate;
import com.prinevo.adk.util.AppStatusManager;
import com.prinevo.adk.util.RxBus;
import com.prinevo.adk.util.ToastUtil;
import com.prinevo.adk.view.LoadingLayout;

/**
 * fragment mvp
 */
public abstract class FragmentPresenter<T extends IViewDelegate> extends RxFragment {
    public T viewDelegate;
    /**
     * Set in onActivityCreated; together with the two flags below it gates prepareFetchData.
     */
    protected boolean isViewInitiated;
    protected boolean isVisibleToUser;
    /**
     * Set after the first lazyFetchData and never cleared here, so later loads need
     * prepareFetchData(true).
     */
    protected boolean isDataInitiated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If creating the delegate throws, the RxBus registration and ppCreate calls after it are
        // skipped and the error is printed.
        try {
            viewDelegate = getDelegateClass().newInstance();
            // subscribeEvent
            RxBus.register(this);
            if (!AppStatusManager.getInstance().isAppForceKilled()) {
                ppCreate();
                ppCreate(savedInstanceState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //noinspection ConstantConditions
        viewDelegate.create(inflater, container, savedInstanceState);
        return viewDelegate.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning false leaves the view unwired and skips every setup hook and ppViewCreated.
        if (isRestoreInstanceState()) {
            //noinspection ConstantConditions
            viewDelegate.hideToolbar();
            viewDelegate.bindFragment(this);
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
            initViewData();
            subscribeEvent();

            fetchData();

            bindEventListener();

            ppViewCreated(savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AppStatusManager.getInstance().isAppForceKilled()) {
            ppResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!AppStatusManager.getInstance().isAppForceKilled()) {
            ppStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If destroy throws, e.g. on a null delegate, ppDestroy is skipped; the RxBus unregister
        // still ran first.
        try {
            RxBus.unregister(this);
            viewDelegate.destroy();
            viewDelegate = null;
            if (!AppStatusManager.getInstance().isAppForceKilled()) {
                ppDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // For a fragment in a pager, setUserVisibleHint(true) may arrive before onActivityCreated;
        // that call returns false, and the later onActivityCreated call performs the load.
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {
        // isVisibleToUser starts false, so a fragment that never receives setUserVisibleHint(true)
        // never lazy-loads. With forceUpdate true and both other flags set, lazyFetchData runs
        // again even after an earlier load.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            lazyFetchData();
            isDataInitiated = true;
            return true;
        }

        return false;
    }

    public void lazyFetchData() {

    }

    protected void initViewData() {
        if (viewDelegate != null) {
            ButterKnife.bind(this, viewDelegate.getRootView());
        }
        // The options menu is inflated into the delegate's own toolbar, not the host activity's
        // menu.
        if (viewDelegate.getOptionsMenuId() != 0) {
            if (viewDelegate.getToolbar() != null) {
                viewDelegate.getToolbar().inflateMenu(viewDelegate.getOptionsMenuId());
            }
        }
    }

    protected void onErrorRetry() {
    }

    protected boolean isRestoreInstanceState() {
        return true;
    }

    protected abstract Class<T> getDelegateClass();

    protected void subscribeEvent() {
    }

    protected void fetchData() {
    }


    /**
     * Marked CallSuper because the toolbar listeners are set here. The navigation click finishes
     * the host activity, and menu item clicks are routed to onOptionsItemSelected.
     */
    @CallSuper
    protected void bindEventListener() {
        Toolbar toolbar = viewDelegate.getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onOptionsItemSelected(item);
                }
            });
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Recreates a missing delegate; reflection failures are only printed, leaving viewDelegate
        // null.
        if (viewDelegate == null) {
            try {
                viewDelegate = getDelegateClass().newInstance();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void showToast(String text) {
        ToastUtil.show(text);
    }

    public void ppDestroy() {

    }

    public void ppCreate() {

    }

    public void ppCreate(Bundle savedInstanceState) {

    }

    public void ppViewCreated(Bundle savedInstanceState) {

    }

    public void ppResume() {

    }

    public void ppStop() {

    }
}
