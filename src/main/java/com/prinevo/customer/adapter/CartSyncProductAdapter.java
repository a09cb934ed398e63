/*
 * Keeps a ProductInfo list in step with the shopping cart: while attached to a RecyclerView it
 * listens on RxRelayBus for ShoppingCartChangeEvent and redraws rows, and it stops listening on
 * detach. Events are observed on the Android main thread because the notify calls touch the
 * RecyclerView. An event without a product id redraws every row, and an event with an id redraws
 * only the rows whose product id equals it, so events count only between attach and detach.
 */
package com.prinevo.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.bean.home.ProductInfo;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CartSyncProductAdapter extends ProductListAdapter<ProductInfo> {

    /**
     * Holds only the most recent subscription from onAttachedToRecyclerView(RecyclerView). It is disposed in
     * onDetachedFromRecyclerView(RecyclerView).
     */
    private Disposable subscription;

    public CartSyncProductAdapter(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        subscription = RxRelayBus.toObservable(ShoppingCartChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onCartChanged((ShoppingCartChangeEvent) o);
                    }

                    public void onCartChanged(ShoppingCartChangeEvent event) throws Exception {
                        if (TextUtils.isEmpty(event.getProductId())) {
                            //没有商品id时刷新全部
                            notifyDataSetChanged();
                        } else {
                            syncProductCount(event);
                        }
                    }
                });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (subscription != null && !subscription.isDisposed()) subscription.dispose();
    }

    private void syncProductCount(ShoppingCartChangeEvent event) {
        List<ProductInfo> data = getData();
        // Every row is scanned rather than stopping at the first match, so if the same product id
        // sits at positions 1 and 4, both rows are notified.
        for (int i = 0; i < data.size(); i++) {
            final ProductInfo appProduct = data.get(i);
            if (appProduct.getProductId().equals(event.getProductId())) {
                notifyItemChanged(i);
            }
        }
    }
}
