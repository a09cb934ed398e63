/*
 * Lists the products the user has collected for the session's current service store and keeps that
 * list in step when a collection is removed. loadData fetches the collections in one request,
 * passes the returned products to ShoppingCartManager and replaces the adapter's data.
 * subscribeEvent listens on RxRelayBus, so a CancelCollectedEvent removes the matching product
 * from the shown list without another request.
 */
package com.prinevo.customer.fragment;

import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.bus_event.CancelCollectedEvent;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.UiUtils;

import java.util.Iterator;
import java.util.List;

public class CollectedProductFragment extends ProductListFragment<ProductInfo> {
    @Override
    protected void loadData() {
        apiService.getProductCollections(SessionManager.getInstance().getPlaceServiceStoreId())
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new NormalSubscriber(getActivity()) {
                    @Override
                    public void onNextResult(HttpResponse response) {
                        handleResponse((HttpDataListResponse<ProductInfo>) response);
                    }

                    public void handleResponse(HttpDataListResponse<ProductInfo> response) {
                        if (response != null) {
                            // The empty view is registered before the data is set, so it is in
                            // place if the returned list is empty.
                            UiUtils.showEmptyView(getActivity(), R.drawable.empty_product, getString(R.string.no_relative_product), adapter);
                            List<ProductInfo> list = response.getDataList();
                            // The same list object goes to the cart manager first and then to the
                            // adapter.
                            ShoppingCartManager.getInstance().syncProducts(getActivity(), list);
                            adapter.setNewData(list);
                            updateLoadMoreState();
                        }
                    }
                });
    }

    @Override
    protected void subscribeEvent() {
        super.subscribeEvent();
        RxRelayBus.toObservable(CancelCollectedEvent.class, this)
                .subscribe(this::onCancelCollected);
    }

    public void onCancelCollected(CancelCollectedEvent event) {
        String product_id = event.getProduct_id();
        Iterator<ProductInfo> iterator = adapter.getData().iterator();
        while (iterator.hasNext()) {
            ProductInfo product = iterator.next();
            // Removes only the first product whose id equals the event's id and then stops. When
            // no product matches, the list and the adapter are left unchanged.
            if (product.getProductId().equals(product_id)) {
                iterator.remove();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
