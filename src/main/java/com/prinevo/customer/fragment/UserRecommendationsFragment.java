/*
 * Fetches the user's recommended products for the store that serves the saved delivery place and
 * fills the list with them in one request. loadData subscribes to the API call, and the
 * subscriber's onNextResult passes the reply to handleProducts. handleProducts sets up the empty
 * view, syncs the cart with the new products and then gives them to the adapter.
 */
package com.prinevo.customer.fragment;

import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.UiUtils;

import java.util.List;

/**
 * Loads the whole product list for the session's place service store id in one request.
 */
public class UserRecommendationsFragment extends ProductListFragment<ProductInfo> {

    @Override
    protected void loadData() {
        // Null when no place has been saved, and it is passed to the request as it is.
        String storeId = SessionManager.getInstance().getPlaceServiceStoreId();
        apiService.getUserRecommendations(storeId)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new NormalSubscriber(getActivity()) {
                    @Override
                    public void onNextResult(HttpResponse response) {
                        // The reply is cast to a list reply of ProductInfo. handleProducts belongs
                        // to this anonymous subscriber, not to the fragment.
                        handleProducts((HttpDataListResponse<ProductInfo>) response);
                    }

                    public void handleProducts(HttpDataListResponse<ProductInfo> response) {
                        // A null response leaves the list as it was.
                        if (response != null) {
                            List<ProductInfo> products = response.getDataList();
                            UiUtils.showEmptyView(getActivity()
                                    , R.drawable.empty_product
                                    , getString(R.string.no_relative_product)
                                    , adapter);
                            // The cart is synced against the new products before the adapter
                            // receives them.
                            ShoppingCartManager.getInstance().syncProducts(getActivity(), products);
                            // The adapter gets the same list the cart was just synced with.
                            // updateLoadMoreState comes after it, so it acts on the new items.
                            adapter.setNewData(products);
                            updateLoadMoreState();
                        }
                    }
                });
    }
}
