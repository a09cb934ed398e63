/*
 * Gives fragment presenters what the activity base gives screens, minus the restart check, the
 * status bar and the launch helpers. It holds an API client and sends login and logout bus events
 * to empty hooks. It also supplies empty dialog callbacks. An override of subscribeEvent keeps
 * these subscriptions only by calling super.
 */
package com.prinevo.customer.base;

import com.prinevo.adk.delegate.IViewDelegate;
import com.prinevo.adk.presenter.FragmentPresenter;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.api.CustomerApi;
import com.prinevo.customer.api.CustomerApiHolder;
import com.prinevo.customer.bean.bus_event.LoginSuccessEvent;
import com.prinevo.customer.bean.bus_event.LogoutSuccessEvent;
import com.prinevo.customer.view.dialog.BaseDialogFragment;

/**
 * Base of the app's fragments: the api, login/logout events and dialog callbacks.
 */
public abstract class BaseFragmentPresenter<T extends IViewDelegate> extends FragmentPresenter<T>
        implements BaseDialogFragment.DialogCallback {

    /**
     * Read from CustomerApiHolder when each fragment presenter is constructed.
     */
    protected CustomerApi apiService = CustomerApiHolder.getApi();

    @Override
    protected void subscribeEvent() {
        // Super runs first so the base fragment's own subscriptions remain.
        super.subscribeEvent();
        RxRelayBus.toObservable(LoginSuccessEvent.class, this).subscribe(this::onLoginSuccess);
        RxRelayBus.toObservable(LogoutSuccessEvent.class, this).subscribe(this::onLogoutSuccess);
    }

    protected void onLoginSuccess(LoginSuccessEvent event) {
    }

    protected void onLogoutSuccess(LogoutSuccessEvent event) {
    }

    /**
     * Empty so a fragment overrides only the dialog buttons it uses.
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
}
