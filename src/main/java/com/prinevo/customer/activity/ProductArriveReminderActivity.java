/*
 * Shows a tabbed pager of product lists for arrival reminders, with a cart anchor whose count
 * refreshes on cart changes. initViewData builds the pager from a string-array of tab names and
 * passes itself as the FragmentProvider. The adapter then calls createFragment for each tab, and
 * that method caches the fragment it builds for each position.
 */
package com.prinevo.customer.activity;

import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;

import butterknife.OnClick;

import com.prinevo.customer.R;
import com.prinevo.customer.adapter.TabPagerAdapter2;
import com.prinevo.customer.base.BaseCartPresenter;
import com.prinevo.customer.bean.FragmentTypeBundle;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.delegate.ProductArriveReminderViewDelegate;
import com.prinevo.customer.fragment.ProductListFragment;

public class ProductArriveReminderActivity extends BaseCartPresenter<ProductArriveReminderViewDelegate> implements TabPagerAdapter2.FragmentProvider {

    /**
     * Keyed by tab position, so repeated createFragment calls for the same position return the
     * same instance rather than a new list.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();
    @Override
    protected Class<ProductArriveReminderViewDelegate> getDelegateClass() {
        return ProductArriveReminderViewDelegate.class;
    }

    @Override
    protected void onCartChanged(ShoppingCartChangeEvent changeEvent) {
        viewDelegate.refreshCart();
    }

    /**
     * All three views lead to the shopping cart.
     */
    @OnClick({R.id.rl_shop_cart, R.id.ll_check, R.id.rl_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_check:
            case R.id.rl_bottom:
            case R.id.rl_shop_cart:
                ShoppingCartActivity.launch(this, ShoppingCartActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected View getCartAnchorView() {
        return viewDelegate.getShopcartView();
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // The tab count comes from the tab-name array; this activity supplies each page's
        // fragment.
        TabPagerAdapter2 pagerAdapter2 = new TabPagerAdapter2(getSupportFragmentManager(), R.array.product_reminder_tab_names, this);
        viewDelegate.setPagerAdapter(pagerAdapter2);
        // Draws the cart state once at start, before any cart-change event arrives.
        viewDelegate.refreshCart();
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            // Position 0 builds a list of type 5; every other position, for example 1, builds type
            // 4.
            fragment = ProductListFragment.newInstance(position == 0 ? new FragmentTypeBundle(5, null, null) : new FragmentTypeBundle(4, null, null), null);
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }
}
