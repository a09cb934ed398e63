/*
 * Shows the payment-result screen for one order, using the PayResultInfo passed in the "data"
 * intent extra, and loads the order's coupon and a recommended-product list. initViewData reads
 * payInfo first; fetchData, onClick and onBackPressed all read it afterwards, so they depend on
 * that extra being present. The coupon request stores its result in the coupon field, which the
 * "take" button later sends back to the server before showing the coupon dialog. Each request
 * reports its outcome through viewDelegate, which does all the drawing.
 */
package com.prinevo.customer.activity;

import android.view.View;

import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.coupon.CouponWrap;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.delegate.PayOkActivityViewDelegate;
import com.prinevo.customer.global.SessionManager;

import java.io.Serializable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PayOkActivity extends BaseActivityPresenter<PayOkActivityViewDelegate> implements View.OnClickListener {

    /**
     * Set only when the order-coupon request succeeds; stays null otherwise, so the take button
     * then does nothing.
     */
    private CouponWrap coupon;
    private PayResultInfo payInfo;
    private String storeId;

    /**
     * Serializable so the caller can put it in the intent as the "data" extra, which initViewData
     * reads back with getSerializableExtra.
     */
    public static class PayResultInfo implements Serializable {
        public boolean backToMain;
        public boolean isGift;
        public String orderId;
        public long createTime;
    }

    @Override
    protected Class<PayOkActivityViewDelegate> getDelegateClass() {
        return PayOkActivityViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        payInfo = (PayResultInfo) getIntent().getSerializableExtra("data");
        // The same payInfo drives both the toolbar and the payment summary, so both must come
        // after the cast above.
        viewDelegate.initToolbar(payInfo);
        viewDelegate.showPayInfo(payInfo);
    }

    @Override
    protected void bindEventListener() {
        // These five ids must match the cases in onClick; an id left out here never reaches the
        // switch.
        viewDelegate.setOnClickListener(this, R.id.tv_scratch, R.id.tv_go_around, R.id.tv_check_order, R.id.tv_take, R.id.iv_invite_neighbor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take:
                receiveCoupon();
                break;
            case R.id.tv_check_order:
                // Opens the detail page for the order just paid, keyed by payInfo.orderId.
                OrderDetailActivity.start(this, OrderDetailActivity.class, payInfo.orderId);
                break;
            case R.id.tv_scratch:
                viewDelegate.showScratchCard();
                break;
            case R.id.tv_go_around:
                MainPresenterActivity.start(this);
                break;
            case R.id.iv_invite_neighbor:
                GoodNeighborActivity.launch(this, GoodNeighborActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Tells the server which coupon log goes with this order, then shows the coupon dialog only
     * after that call succeeds. It is skipped while no coupon has loaded.
     */
    private void receiveCoupon() {
        if (coupon != null) {
            apiService.updateCouponLog(coupon.getLogId(), payInfo.orderId)
                    .compose(RxHttpUtil.applyUnitaryTransformer(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NormalSubscriber<HttpResponse>(this) {
                        @Override
                        public void onNextResult(HttpResponse httpDataResponse) {
                            viewDelegate.showCouponDialog(coupon);
                        }

                        @Override
                        public boolean onNextError(HttpResponse baseResponse) {
                            // Adds nothing beyond the default handling; the dialog simply isn't
                            // shown on failure.
                            return super.onNextError(baseResponse);
                        }
                    });
        }
    }

    @Override
    protected void fetchData() {
        // storeId is read before both loads because both requests send it.
        storeId = SessionManager.getInstance().getPlaceServiceStoreId();
        loadCoupon();
        loadRecommendProducts();
    }

    private void loadCoupon() {
        // Failures reach the view by two paths: doOnError covers stream errors, and onNextError
        // covers error responses. Both call showRandomCoupon(null), so the coupon area is cleared
        // either way.
        apiService.getOrderCoupons(payInfo.orderId, storeId)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .doOnError(this::onCouponLoadError)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new NormalSubscriber(this) {

                    @Override
                    public boolean onNextError(HttpResponse response) {
                        return onCouponError((HttpDataResponse<CouponWrap>) response);
                    }

                    @Override
                    public void onNextResult(HttpResponse response) {
                        onCouponLoaded((HttpDataResponse<CouponWrap>) response);
                    }


                    public void onCouponLoaded(HttpDataResponse<CouponWrap> data) {
                        // Keeps the coupon so receiveCoupon can send its log id later.
                        coupon = data.getData();
                        viewDelegate.showRandomCoupon(data);
                    }

                    public boolean onCouponError(HttpDataResponse<CouponWrap> errorResponse) {
                        viewDelegate.showRandomCoupon(null);
                        // Returns true after clearing the coupon view, unlike the coupon-log call,
                        // which defers to the default handling.
                        return true;
                    }
                });
    }

    private void onCouponLoadError(Throwable throwable) throws Exception {
        viewDelegate.showRandomCoupon(null);
    }

    private void loadRecommendProducts() {
        // This asks for 9 recommended products for the current store.
        apiService.getHotSelling(storeId, 9, -1)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new NormalSubscriber(this) {
                    @Override
                    public void onNextResult(HttpResponse httpDataListResponse) {
                        // The raw response is cast to a list of ProductInfo before the delegate
                        // draws it; no error path is overridden here.
                        onRecommendLoaded((HttpDataListResponse<ProductInfo>) httpDataListResponse);
                    }

                    public void onRecommendLoaded(HttpDataListResponse<ProductInfo> httpDataListResponse) {
                        viewDelegate.showRecommend(httpDataListResponse);
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // When backToMain is set, back opens the main screen instead of just closing this one,
        // which would return to whatever screen launched it.
        if (payInfo.backToMain) {
            MainPresenterActivity.start(this);
        } else {
            finish();
        }
    }
}
