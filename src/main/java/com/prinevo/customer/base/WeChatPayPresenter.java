package com.prinevo.customer.base;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.delegate.IViewDelegate;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.http.SchedulersCompat;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.bean.WeChatPayParam;
import com.prinevo.customer.bean.bus_event.WXPayFinishEvent;
import com.prinevo.stubs.wechat.WeChatAppStandIn;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;

/**
 * A screen that pays for an order with WeChat (payWay 0) or Alipay (payWay 10); the outcome
 * comes to onPayResult. orderId is the order being paid.
 */
public abstract class WeChatPayPresenter<T extends IViewDelegate> extends BaseActivityPresenter<T> {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String ALIPAY_PAID = "9000";

    protected String orderId;

    @Override
    protected void subscribeEvent() {
        super.subscribeEvent();
        RxRelayBus.toObservable(WXPayFinishEvent.class, this)
                .subscribe(event -> onPayResult(event.isPayOk()));
    }

    protected void onPayResult(boolean success) {
    }

    /**
     * Hands the server's pay parameters to WeChat; its answer comes back through
     * WXPayEntryActivity as a WXPayFinishEvent. The WeChat app isn't on this machine: its
     * stand-in answers.
     */
    public void sendWeChatRequest(Activity activity, WeChatPayParam param) {
        IWXAPI api = WeChatAppStandIn.createWXAPI(activity, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = param.getAppId();
        req.partnerId = param.getPartnerId();
        req.prepayId = param.getPrepayId();
        req.packageValue = param.getPackageValue();
        req.nonceStr = param.getNonceStr();
        req.timeStamp = param.getTimeStamp();
        req.sign = param.getSign();
        if (!api.sendReq(req)) {
            onPayResult(false);
        }
    }

    /**
     * Pays the signed Alipay order string; Alipay's answer is read off the IO thread.
     */
    public void requestAliPay(final Activity activity, final String orderInfo) {
        Observable.fromCallable(() -> new PayTask(activity).payV2(orderInfo, true))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(result -> onPayResult(ALIPAY_PAID.equals(result.get("resultStatus"))),
                        throwable -> onPayResult(false));
    }

    /**
     * Pays an order that was placed before, by its number. A refused request counts as unpaid.
     */
    public void requestWeChatPay(int payWay, final Activity activity, String orderNum) {
        if (payWay == 0) {
            apiService.createWeChatPayByOrderNum(orderNum)
                    .compose(RxHttpUtil.applyUnitaryTransformer(this))
                    .subscribe(new ProgressSubscriber<HttpDataResponse<WeChatPayParam>>(activity) {
                        @Override
                        public void onNextResult(HttpDataResponse<WeChatPayParam> response) {
                            sendWeChatRequest(activity, response.getData());
                        }

                        @Override
                        public boolean onNextError(HttpDataResponse<WeChatPayParam> response) {
                            onPayResult(false);
                            return false;
                        }
                    });
        } else {
            apiService.createAlipayByOrderNum(orderNum)
                    .compose(RxHttpUtil.applyUnitaryTransformer(this))
                    .subscribe(new ProgressSubscriber<HttpDataResponse<String>>(activity) {
                        @Override
                        public void onNextResult(HttpDataResponse<String> response) {
                            requestAliPay(activity, response.getData());
                        }

                        @Override
                        public boolean onNextError(HttpDataResponse<String> response) {
                            onPayResult(false);
                            return false;
                        }
                    });
        }
    }
}
