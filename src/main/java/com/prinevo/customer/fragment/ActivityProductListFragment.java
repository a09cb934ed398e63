/*
 * Shows a product list for a promotion keyword inside a pull-to-refresh wrapper, with a
 * shopping-cart bar at the bottom. onDelegateReady wraps the list's root view in an inflated
 * refresh layout and stores references to the cart-bar views. loadData then fetches up to 100
 * products for the current store and keyword, passes them through the cart manager, and hands them
 * to the adapter. updateCartBar copies counts and amounts from ShoppingCartManager into the stored
 * views, so it works only after onDelegateReady has assigned them. Tapping any of the three
 * cart-bar areas opens the shopping cart screen.
 */
package com.prinevo.customer.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.ShoppingCartActivity;
import com.prinevo.customer.bean.FragmentTypeBundle;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.delegate.ProductListDelegate;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.CouponOrFreeDeliverHintView;
import com.prinevo.customer.view.LoadMoreFooterView;

import java.util.List;

public class ActivityProductListFragment extends ProductListFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Wraps the list. It is assigned in onDelegateReady, turned on when a request starts, and
     * turned off on completion or error.
     */
    protected SwipeRefreshLayout refreshLayout;
    private TextView cartNumView;
    private CouponOrFreeDeliverHintView hintView;
    private LinearLayout checkLayout;
    private TextView selectNumView;
    private TextView sumView;
    private TextView discountView;
    private View cartView;

    @Override
    protected void loadData() {
        // The spinner is shown before the request, so both a pull-down and the first load display
        // it; onComplete or onLoadError clears it.
        refreshLayout.setRefreshing(true);
        String name = fragmentTypeBundle.getName();
        getActivity().setTitle(name);
        // For this fragment type the bundle data must be a String, otherwise this cast throws
        // ClassCastException.
        String keyWord = (String) fragmentTypeBundle.getData();
        // Always requests page 1 with a page size of 100, so each result replaces the whole list
        // instead of being appended.
        apiService.getActivityProducts(SessionManager.getInstance().getPlaceServiceStoreId(), keyWord, 1, 100).compose(
                RxHttpUtil.<HttpDataListResponse>applyUnitaryTransformer(this))
                .doOnError(e -> {
                    onLoadError(e);
                })
                .subscribe(new NormalSubscriber(getActivity()) {

                    @Override
                    public void onNextResult(HttpResponse response) {
                        handleResponse((HttpDataListResponse<ProductInfo>) response);
                    }

                    public void handleResponse(HttpDataListResponse<ProductInfo> response) {
                        List<ProductInfo> dataList = response.getDataList();
                        adapter.setPriceEnabled(true);
                        // Products go through the cart manager's sync before the adapter receives
                        // them.
                        ShoppingCartManager.getInstance().syncProducts(getActivity(), dataList);
                        adapter.setNewData(dataList);
                        updateLoadMoreState();
                    }

                    @Override
                    public void onComplete() {
                        // Runs on success. The error path clears the spinner separately through
                        // doOnError.
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    private void onLoadError(Throwable e) throws Exception {
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDelegateReady(ProductListDelegate delegate) {

        View contentView = delegate.getRootView();
        // Both checks fail fast, because the wrapper built below has to take the exact place the
        // root view held in its parent.
        if (contentView == null) throw new RuntimeException("content view can not be null");

        ViewGroup parentView = (ViewGroup) contentView.getParent();
        if (parentView == null) throw new RuntimeException("parent view can not be null");

        //从父布局移除
        parentView.removeView(contentView);

        //获取布局参数
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        //创建swipeRefreshLayout覆盖层
        View shopCartSwipe = getActivity().getLayoutInflater().inflate(com.prinevo.customer.R
                .layout.common_swipe_refresh_shopcart_bottom, parentView, false);
        // The layout was inflated with attachToRoot false, so it is not yet inside parentView; it
        // is added only at the end of this method.
        refreshLayout = (SwipeRefreshLayout) shopCartSwipe.findViewById(com.prinevo.customer.R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(UiUtils.getColor(com.prinevo.customer.R.color.pullToRefreshColor));
        refreshLayout.setOnRefreshListener(this);
        // The root view was removed from its parent above because a View can have only one parent;
        // it now lives inside the refresh layout.
        refreshLayout.addView(contentView);

        hintView = ButterKnife.findById(shopCartSwipe, com.prinevo.customer.R.id.hint_view);
        cartNumView = ButterKnife.findById(shopCartSwipe, com.prinevo.customer.R.id.tv_cart_num);
        RelativeLayout shopCartSum = ButterKnife.findById(shopCartSwipe, com.prinevo.customer.R.id.rl_shop_cart);
        cartView = ButterKnife.findById(shopCartSwipe, com.prinevo.customer.R.id.v_shopcart);
        // All three clickable areas send clicks to onClick, which opens the cart for any of them.
        shopCartSum.setOnClickListener(this);
        sumView = ButterKnife.findById(shopCartSwipe, com.prinevo.customer.R.id.tv_sum);
        discountView = ButterKnife.findById(shopCartSwipe, com.prinevo.customer.R.id.tv_discount);
        View bottomLayout = ButterKnife.findById(shopCartSwipe, com.prinevo.customer.R.id.rl_bottom);
        bottomLayout.setOnClickListener(this);
        selectNumView = ButterKnife.findById(shopCartSwipe, com.prinevo.customer.R.id.tv_select_num);
        checkLayout = ButterKnife.findById(shopCartSwipe, com.prinevo.customer.R.id.ll_check);
        checkLayout.setOnClickListener(this);

        // Reuses the content view's original layout params, so the wrapper fills the space the
        // list occupied.
        parentView.addView(shopCartSwipe, layoutParams);
    }

    /**
     * Builds the fragment with type 6 and adds it to frame_layout only when it is not already
     * added. The final cast holds only if newInstance returns an ActivityProductListFragment for this
     * bundle.
     */
    public static ActivityProductListFragment newInstance(FragmentActivity activity, String title, String keyword) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        ProductListFragment fragment = ProductListFragment.newInstance(new FragmentTypeBundle(6, title, keyword), null);
        if (!fragment.isAdded()) {
            transaction.add(com.prinevo.customer.R.id.frame_layout, fragment);
            transaction.commit();
        }
        return (ActivityProductListFragment) fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // updateCartBar makes checkLayout unclickable when nothing is selected, so an ll_check
        // click arrives here only when there is a selection.
        if (id == com.prinevo.customer.R.id.rl_bottom || id == com.prinevo.customer.R.id.ll_check || id == com.prinevo.customer.R.id.rl_shop_cart) {
            ShoppingCartActivity.start(getActivity(), ShoppingCartActivity.class);
        }
    }

    @Override
    public View getAddCartAnchor() {
        // Returns the cart icon view found in onDelegateReady; it is null before that method runs.
        return cartView;
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // The base setup runs first so the adapter exists before its footer is replaced.
        adapter.setLoadMoreView(new LoadMoreFooterView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The coupon hint is reloaded on every resume, not only when the screen is first shown.
        hintView.loadCoupon();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the full page-1 request.
        loadData();
    }

    public void updateCartBar() {
        //购物车商品数量
        cartNumView.setText(String.valueOf(ShoppingCartManager.getInstance().getTotalQuantity()));
        //选中商品数量
        long selectedCount = ShoppingCartManager.getInstance().getSelectedCount();
        // With nothing selected, the checkout area is grayed out and stops responding to taps.
        if (selectedCount > 0) {
            checkLayout.setBackgroundColor(UiUtils.colorAccent);
            checkLayout.setClickable(true);
        } else {
            checkLayout.setBackgroundColor(UiUtils.colorLightGray);
            checkLayout.setClickable(false);
        }
        // Builds text such as "已选 3 " with a trailing space; only the "已选" prefix gets the gray
        // span.
        String str = "已选 " + String.valueOf(selectedCount) + " ";
        SpannableString spannableString = new SpannableString(str);
        UiUtils.setColorSpan(spannableString, "已选", UiUtils.getColor(R.color.gray));
        selectNumView.setText(spannableString);

        //总计价格
        long sumPrice = ShoppingCartManager.getInstance().getSelectedAmount();
        long discount = ShoppingCartManager.getInstance().getActivityDiscount();
        // Shows the selected amount minus the activity discount. For example, an amount of 1500
        // and a discount of 300 display formatPrice(1200).
        sumView.setText(UiUtils.formatPrice(sumPrice - discount));

        //刷新提示
        hintView.refreshHint();

        // The discount line is hidden unless the discount is positive.
        if (discount > 0) {
            discountView.setVisibility(View.VISIBLE);
            discountView.setTextColor(UiUtils.getColor(R.color.gray));
            discountView.setText("已优惠" + UiUtils.formatPrice(discount));
        } else {
            discountView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Fills the cart bar after the base view setup. This needs the views that onDelegateReady
        // assigns.
        updateCartBar();
    }
}
