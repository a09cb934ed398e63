package com.prinevo.customer.base;

import android.view.View;

import com.prinevo.adk.delegate.IViewDelegate;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.util.AnimationHelper;

/**
 * A screen with a cart icon: it hears cart changes and flies an added product to its cart.
 */
public abstract class BaseCartPresenter<T extends IViewDelegate> extends BaseActivityPresenter<T> {

    @Override
    protected void subscribeEvent() {
        super.subscribeEvent();
        RxRelayBus.toObservable(ShoppingCartChangeEvent.class, this).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onCartChanged);
    }

    protected void onCartChanged(ShoppingCartChangeEvent event) {
    }

    public View getCartIcon() {
        return null;
    }

    /**
     * Where an added product flies to.
     */
    protected View getCartAnchorView() {
        return getCartIcon();
    }

    public void onAddCartOk(View addView) {
        View anchor = getCartAnchorView();
        if (addView != null && anchor != null) {
            AnimationHelper.flyBallToTarget(this, addView, anchor);
        }
    }
}
