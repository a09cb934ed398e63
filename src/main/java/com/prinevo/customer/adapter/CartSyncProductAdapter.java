package com.prinevo.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.bean.home.ProductInfo;

import java.util.List;

import a.a.a.b.a_2;
import a.a.c.c_2;
import a.a.f.g;

/**
 * Keeps its rows in step with cart changes published on RxRelayBus.
 */
public class CartSyncProductAdapter extends ProductListAdapter<ProductInfo> {

    /**
     * Holds only the most recent subscription from a(RecyclerView). It is disposed in
     * b(RecyclerView).
     */
    private c_2 subscription;

    public CartSyncProductAdapter(Context context) {
        super(context);
    }

    @Override
    public void a(RecyclerView recyclerView) {
        super.a(recyclerView);
        subscription = RxRelayBus.toObservable(ShoppingCartChangeEvent.class)
                .observeOn(a_2.a())
                .subscribe(new g() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onCartChanged((ShoppingCartChangeEvent) o);
                    }

                    public void onCartChanged(ShoppingCartChangeEvent event) throws Exception {
                        // An event with no product id refreshes every row.
                        if (TextUtils.isEmpty(event.getProductId())) {
                            //没有商品id时刷新全部
                            f();
                        } else {
                            syncProductCount(event);
                        }
                    }
                });
    }

    @Override
    public void b(RecyclerView recyclerView) {
        super.b(recyclerView);
        if (subscription != null && !subscription.isDisposed()) subscription.dispose();
    }

    private void syncProductCount(ShoppingCartChangeEvent event) {
        List<ProductInfo> data = u();
        // Every row with a matching id is updated, so duplicate products all refresh. Each row
        // needs a non-null product id, because equals is called on it.
        for (int i = 0; i < data.size(); i++) {
            final ProductInfo appProduct = data.get(i);
            if (appProduct.getProductId().equals(event.getProductId())) {
                d(i);
            }
        }
    }
}
