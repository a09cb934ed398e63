/*
 * Exposes cart and session operations to a banner web page through WebView's JavaScript bridge, on
 * top of the navigation and login calls inherited from BaseJavaScriptInterface. Page scripts read
 * the store id, the user sign data and per-product counts, and push products into the shared
 * ShoppingCartManager. After each add, the hosting BannerWebViewActivity is told the new cart
 * total so it can show it.
 */
package com.prinevo.customer.ijs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.webkit.JavascriptInterface;

import com.prinevo.customer.activity.BannerWebViewActivity;
import com.prinevo.customer.activity.ShoppingCartActivity;
import com.prinevo.customer.api.SignHelper;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.GsonUtils;

import java.util.Map;

public class BannerWebViewJSInterface extends BaseJavaScriptInterface {

    public BannerWebViewJSInterface(BaseActivityPresenter activity) {
        super(activity);
    }

    @Override
    @JavascriptInterface
    public String getUserInfo() {
        // Only an empty sign map gives the page null; a null map is passed to GsonUtils as it is.
        Map<String, String> sign = SignHelper.getInstance().getSignMap();
        if (sign != null && sign.isEmpty()) {
            return null;
        }
        return GsonUtils.toJson(sign);
    }

    @JavascriptInterface
    public String getStoreId() {
        return SessionManager.getInstance().getCurrentServiceStoreId();
    }

    @JavascriptInterface
    public void checkOut() {
        ShoppingCartActivity.start(mActivity);
    }

    @JavascriptInterface
    public int getProductCount(String productId){
        return ShoppingCartManager.getInstance().getCountOfProduct(productId);
    }

    @JavascriptInterface
    public void addToCart(String productData){//productData是一个完整的product的json数据
        // The JSON is parsed and added on the main thread. The host must be a
        // BannerWebViewActivity, or the cast for the count update fails and the error is only
        // printed.
        Observable.just(productData).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    ProductInfo info = GsonUtils.fromJson(s, ProductInfo.class);
                    ShoppingCartManager.getInstance().addProduct(mActivity, info, info.getBuyQuantity());
                    ((BannerWebViewActivity)mActivity).updateCount(getAllProductCount());
                }, throwable -> throwable.printStackTrace());
    }

    @JavascriptInterface
    public long getAllProductCount(){
        // Reports the cart manager's selected total, which is the same number addToCart hands to
        // updateCount.
        return ShoppingCartManager.getInstance().getSelectedTotal();
    }
}
