/*
 * Stamps a search-hit record with server time and uploads it once on IO schedulers, discarding
 * both the response and any error.
 */
package com.prinevo.customer.util;

import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.SchedulersCompat;
import com.prinevo.customer.api.CustomerApiHolder;
import com.prinevo.customer.bean.ProductSearchHitLogs;

import io.reactivex.functions.Consumer;

/**
 * 上报搜索命中记录
 */
public class SearchHitLogger {
    /**
     * 上报搜索命中记录
     * @param logs 搜索记录信息
     */
    public static void reportSearchHit(ProductSearchHitLogs logs) {
        if (null == logs) return;
        // Writes into the caller's object, so the stamped time stays on it after the call.
        logs.setTimeAddCart(ServerTimeUtils.getServerTime(false));  //标记时间信息
        CustomerApiHolder.getApi().uploadSearchHitLogs(logs)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        onResponse(httpResponse);
                    }

                    public void onResponse(HttpResponse response) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    // Supplying an error consumer, even an empty one, keeps upload failures out of
                    // RxJava's global error handler.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        onError(e);
                    }

                    public void onError(Throwable e) throws Exception {

                    }
                });
    }
}
