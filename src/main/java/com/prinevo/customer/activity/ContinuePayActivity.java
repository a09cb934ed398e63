/*
 * Runs the pay-again screen for an unpaid order: it shows the order from the intent and counts
 * down to a deadline ten minutes after the order's creation, measured on server time. Confirming a
 * pay way stops the countdown while the base class takes the payment, and onPayResult then either
 * leaves the screen or restarts the countdown. At zero a non-cancelable dialog appears, and its
 * button ends the screen. When the boolean "extra" is set, outcomes go back to the caller through
 * setResult instead of opening other screens.
 */
package com.prinevo.customer.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.prinevo.customer.R;
import com.prinevo.customer.base.WeChatPayPresenter;
import com.prinevo.customer.bean.order.Order;
import com.prinevo.customer.delegate.ContinuePayActivityViewDelegate;
import com.prinevo.customer.util.ServerTimeUtils;
import com.prinevo.customer.util.StatEvents;
import com.prinevo.customer.util.TickCountDown;
import com.prinevo.customer.view.dialog.BaseDialogFragment;
import com.prinevo.customer.view.dialog.MessageDialogFragment;

public class ContinuePayActivity extends WeChatPayPresenter<ContinuePayActivityViewDelegate> {
    public static final String KEY_PAY = "key_pay";

    public static final int RESULT_UNPAID = 0;
    public static final int RESULT_PAID = 1;

    private static final String PAY_OVER_TIME_DIALOG_TAG = "PayOverTimeDialog";

    /**
     * Holds the running countdown, or null when none runs; startCountDown and stopCountDown keep
     * at most one alive.
     */
    private PayCountDown countDownTimer;

    private Order order;
    // 0: WeChat pay, 10: Alipay
    private int payWay;

    private boolean isForResult;

    @Override
    protected Class<ContinuePayActivityViewDelegate> getDelegateClass() {
        return ContinuePayActivityViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();

        // The order under "data" must be present, because it is used at once.
        order = getIntent().getParcelableExtra("data");
        isForResult = getIntent().getBooleanExtra("extra", false);

        orderId = order.getId();
        payWay = 0;
        viewDelegate.showOrder(order);

        startCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The inner timer class refers to this activity, so the timer is cancelled on destruction.
        stopCountDown();
    }

    /**
     * Measures from the creation time, so restarting after a failed payment keeps the original
     * deadline. Example: an order created at 1,000,000 ms with server time 1,240,000 ms gives
     * 1,000,000 + 600,000 - 1,240,000 = 360,000 ms, or six minutes, ticking each second.
     */
    public void startCountDown() {
        // Payment must be completed within 10 minutes of the order's creation.
        long interval = order.getTimeCreate() + 600000L - ServerTimeUtils.getServerTime(false);
        // Cancels any earlier timer so that two timers never tick at once.
        stopCountDown();

        // Create a new CountDownTimer.
        countDownTimer = new PayCountDown(interval, 1000);
        // Begin count down.
        countDownTimer.start();
    }

    /**
     * Cancels and clears the countdown. Calling it again is harmless.
     */
    public void stopCountDown() {
        // Cancel the time count down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    @Override
    protected void onPayResult(boolean payResult) {
        if (payResult) {
            if (isForResult) {
                finishWithResult(true);
            } else {
                goToPayOk();
            }
        } else {
            // Confirming stopped the countdown, so a failed payment restarts it with only the time
            // that is left.
            startCountDown();
        }
    }

    private void goToPayOk() {
        StatEvents.trackValueEvent(payWay, orderId, order.getTotalPrice());

        PayOkActivity.PayResultInfo info = new PayOkActivity.PayResultInfo();
        info.orderId = order.getId();
        // isGift is true only for delivery time type 0.
        info.isGift = order.getDeliveryTimeType() == 0;
        info.createTime = order.getTimeDeliveryPromise();
        PayOkActivity.start(this, PayOkActivity.class, info);

        finish();
    }

    private void showPayOverTimeDialog() {
        MessageDialogFragment.show(this,
                new MessageDialogFragment.MessageBuilder(PAY_OVER_TIME_DIALOG_TAG).withText("您已经超过了支付时间～")
                        .setCancelable(false).setSingleButton(true).setSingleButtonText("确定")
                        .setType(BaseDialogFragment.DialogBuilder2.DialogType.WARNING));
    }

    @Override
    public void onSingleButtonClick(BaseDialogFragment dialog) {
        String tag = dialog.getDialogTag();
        // Unknown tags are ignored; a null tag would throw, as a switch on a String does.
        switch (tag) {
            case PAY_OVER_TIME_DIALOG_TAG:
                if (isForResult) {
                    finishWithResult(false);
                } else {
                    OrderDetailActivity.start(this, OrderDetailActivity.class, order.getId());
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.ll_wx_pay, R.id.ll_zfb_pay, R.id.tv_confirm_pay})
    protected void onSelectPayWay(View view) {
        // The two pay-way rows change the selection only when it differs; confirm uses whatever is
        // currently chosen.
        switch (view.getId()) {
            case R.id.ll_wx_pay:
                if (payWay != 0) {
                    payWay = 0;
                    viewDelegate.selectPayMethod(payWay);
                }
                break;
            case R.id.ll_zfb_pay:
                if (payWay != 10) {
                    payWay = 10;
                    viewDelegate.selectPayMethod(payWay);
                }
                break;
            case R.id.tv_confirm_pay:
                // Stopped so the timeout dialog cannot open during payment.
                stopCountDown();
                requestWeChatPay(payWay, this, order.getOrderNum());
                break;
        }
    }

    private class PayCountDown extends TickCountDown {

        PayCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Split the remaining time to show on the UI.
            long total = millisUntilFinished / 1000;
            // Seconds are truncated: 359,500 ms gives 359, shown as 5 min 59 s.
            long min = total / 60; // minute
            long seconds = total % 60; // second

            viewDelegate.showRemainTime(min, seconds);
        }

        @Override
        public void onFinish() {
            viewDelegate.showRemainTime(0, 0);
            stopCountDown();

            showPayOverTimeDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports false and finishes, skipping the default back handling.
        finishWithResult(false);
    }

    /**
     * Puts the outcome in the KEY_PAY extra, sets the activity result and closes the screen.
     */
    private void finishWithResult(boolean result) {
        Intent intent = new Intent();
        intent.putExtra(KEY_PAY, result);
        setResult(RESULT_PAID, intent);
        finish();
    }
}
