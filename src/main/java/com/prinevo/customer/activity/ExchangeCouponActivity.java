/*
 * Redeems a gift coupon code that is either typed in or scanned with the capture screen.
 * exchangeCoupon rejects an empty code with a toast and otherwise sends it to the API. On error
 * code 0 it posts ExchangeCouponOK on the event bus, then either shows the coupon in a rule dialog
 * or toasts success. Error responses and stream errors both clear the typed code, and the dialog's
 * button opens the main screen at index 0.
 */
package com.prinevo.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.common.scanner.CaptureActivity;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.ExchangePostData;
import com.prinevo.customer.bean.bus_event.ExchangeCouponOK;
import com.prinevo.customer.bean.coupon.Coupon;
import com.prinevo.customer.delegate.ExchangeCouponActivityDelegate;
import com.prinevo.customer.util.ToastUtils;
import com.prinevo.customer.view.dialog.CouponRuleDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ExchangeCouponActivity extends BaseActivityPresenter<ExchangeCouponActivityDelegate>
        implements View.OnClickListener, CouponRuleDialog.OnCouponKnowListener {

    @Override
    protected Class<ExchangeCouponActivityDelegate> getDelegateClass() {
        return ExchangeCouponActivityDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        setTitle(R.string.exchange_coupon);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        setHideInputOnTouch(true);
        // One listener serves exchange, scan and clear, and onClick tells them apart by id.
        viewDelegate.setOnClickListener(this, R.id.tv_exchange, R.id.v_exchange, R.id.ico_close);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange:
                exchangeCoupon(viewDelegate.getCode());
                break;
            case R.id.v_exchange:
                // The scanned code comes back in onActivityResult.
                CaptureActivity.startForResult(this);
                break;
            case R.id.ico_close:
                viewDelegate.clearCode();
                break;
            default:
                break;
        }
    }

    private void exchangeCoupon(String code) {
        if (!TextUtils.isEmpty(code)) {
            // Both failure paths reset the input: doOnError on stream errors, and
            // handleExchangeError on error responses.
            apiService.exchangeGiftCoupon(new ExchangePostData(code))
                    .compose(RxHttpUtil.applyUnitaryTransformer(ExchangeCouponActivity.this))
                    .doOnError(e -> ExchangeCouponActivity.this.onExchangeError(e))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber(this) {
                        // The handlers cast the untyped response to HttpDataResponse<Coupon>.
                        @Override
                        public boolean onNextError(HttpResponse response) {
                            return handleExchangeError((HttpDataResponse<Coupon>) response);
                        }

                        @Override
                        public void onNextResult(HttpResponse response) {
                            handleExchangeResult((HttpDataResponse<Coupon>) response);
                        }

                        public void handleExchangeResult(HttpDataResponse<Coupon> response) {
                            // Only error code 0 counts as success; other codes that reach here do
                            // nothing.
                            if (response.getErrCode() == 0) {
                                Coupon coupon = response.getData();
                                // The bus event is posted before the dialog or toast, whether or
                                // not coupon data came back.
                                RxRelayBus.post(new ExchangeCouponOK());
                                if (coupon != null) {
                                    ExchangeCouponActivity.this.showCouponDialog(coupon);
                                    viewDelegate.clearCode();
                                } else {
                                    // The typed code is not cleared on this path.
                                    ToastUtils.showToast("兑换成功！");
                                }
                            }
                        }

                        public boolean handleExchangeError(HttpDataResponse<Coupon> response) {
                            viewDelegate.clearCode();
                            // After clearing, the base subscriber's default error handling decides
                            // the return value.
                            return super.onNextError(response);
                        }
                    });
        } else {
            ToastUtils.showToast("兑换码不能为空");
        }
    }

    /**
     * Its throws clause fits the RxJava consumer that doOnError takes.
     */
    private void onExchangeError(Throwable e) throws Exception {
        viewDelegate.clearCode();
    }

    public void showCouponDialog(Coupon coupon) {
        //显示提示弹框
        CouponRuleDialog dialog = new CouponRuleDialog();
        Bundle bundle = new Bundle();
        // The coupon goes under "data" and a fixed Chinese label under "extra".
        bundle.putSerializable("data", coupon);
        bundle.putSerializable("extra", "立即使用");
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "CouponDialogFragment");
    }

    /**
     * Request and result codes are not checked: any returned intent with a non-empty
     * "key_scan_result" is redeemed at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String out = data.getStringExtra("key_scan_result");
            if (!TextUtils.isEmpty(out)) {
                exchangeCoupon(out);
            }
        }
    }

    @Override
    public void onKnowClick() {
        // The coupon dialog's button leads to the main screen, passing 0.
        MainPresenterActivity.start(ExchangeCouponActivity.this, 0);
    }
}
