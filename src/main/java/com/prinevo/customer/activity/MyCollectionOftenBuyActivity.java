/*
 * Shows two tabs of product lists under a bottom bar that tracks the shopping cart, and sends taps
 * on any of three areas to the shopping cart screen. Setup builds a TabPagerAdapter2 from a
 * tab-name array, with this activity as the fragment provider, hands it to the view delegate and
 * fills the bottom bar. Each later cart-change event redraws the bar. Page fragments are made on
 * first request and cached by position.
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
import com.prinevo.customer.delegate.MyCollectionOftenBuyViewDelegate;
import com.prinevo.customer.fragment.ProductListFragment;

public class MyCollectionOftenBuyActivity extends BaseCartPresenter<MyCollectionOftenBuyViewDelegate>
        implements TabPagerAdapter2.FragmentProvider {

    /**
     * Fragments keyed by tab position, filled by createFragment so that repeat requests for a
     * position reuse one instance.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();

    @Override
    protected Class<MyCollectionOftenBuyViewDelegate> getDelegateClass() {
        return MyCollectionOftenBuyViewDelegate.class;
    }

    @Override
    protected void onCartChanged(ShoppingCartChangeEvent event) {
        // The cart changed, so the bottom bar is redrawn to match it.
        viewDelegate.updateBottomBar();
    }

    @OnClick(value = {R.id.rl_shop_cart, R.id.ll_check, R.id.rl_bottom})
    public void onClick(View v) {
        // All three ids lead to the same screen; the switch only ignores views not listed.
        switch (v.getId()) {
            case R.id.rl_shop_cart:
            case R.id.ll_check:
            case R.id.rl_bottom:
                ShoppingCartActivity.start(this, ShoppingCartActivity.class);
                break;
        }
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        TabPagerAdapter2 tabPagerAdapter = new TabPagerAdapter2(getSupportFragmentManager(),
                R.array.collection_often_buy_tab_names, this);
        viewDelegate.showAdapter(tabPagerAdapter);
        // Fills the bar once at setup, so it shows the cart before any change event arrives.
        viewDelegate.updateBottomBar();
    }

    @Override
    protected View getCartAnchorView() {
        // Gives the base cart presenter the delegate's shop-cart view as the anchor it asks for.
        return viewDelegate.getShopcartView();
    }


    @Override
    public Fragment createFragment(int position) {
        // Null means no fragment exists yet for this position. For example, the first call for
        // position 1 builds the type-3 bundle and stores it, and the second call returns that same
        // fragment. Any position other than 0 gets the second bundle.
        Fragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            // tab 0: collection, tab 1: often bought
            fragment = ProductListFragment.newInstance(position == 0 ?
                    new FragmentTypeBundle(2, "\u6211\u7684\u6536\u85cf", null)
                    : new FragmentTypeBundle(3, "\u5e38\u4e70\u5546\u54c1", null), null);
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }
}
