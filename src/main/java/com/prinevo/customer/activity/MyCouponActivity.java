/*
 * Opens the coupon screen on its first tab. Choosing the exchange menu item starts the coupon
 * exchange screen.
 */
package com.prinevo.customer.activity;

import android.view.MenuItem;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.delegate.MyCouponActivityViewDelegate;

public class MyCouponActivity extends BaseActivityPresenter<MyCouponActivityViewDelegate> {

    @Override
    protected Class<MyCouponActivityViewDelegate> getDelegateClass() {
        return MyCouponActivityViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        viewDelegate.setCurrentTab(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_exchange_coupon) {
            ExchangeCouponActivity.start(this, ExchangeCouponActivity.class);
            // Returning true marks the item as handled. Any other item goes to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
