/*
 * Drives two Alipay payment paths through the CheckoutSteps helpers: paying straight from
 * checkout, and leaving an order unpaid and then paying it from the continue-pay screen.
 * PayTask.resultStatus is static, so it is set before each test and restored after each one.
 */
package com.alipay.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.prinevo.customer.R;
import com.prinevo.customer.activity.CheckOutActivity;
import com.prinevo.customer.activity.ContinuePayActivity;
import com.prinevo.customer.activity.PayOkActivity;
import com.prinevo.customer.bean.order.Order;
import com.prinevo.customer.checkout.CheckoutSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The checkout jobs that pay with Alipay, with the Alipay stand-in set to pay (only a test in its
 * package may); WeChat's stand-in answers unpaid here.
 */
public class AlipayTest extends CheckoutSteps {

    @Before
    public void alipayPays() {
        PayTask.resultStatus = "9000";
    }

    @After
    public void alipayBackToUnpaid() {
        // @After runs even when a test fails, so later tests always start with the unpaid status.
        PayTask.resultStatus = "6001";
    }

    @Test
    public void placeOrderAndPayWithAlipay() {
        CheckOutActivity checkout = checkoutWithAddress(APPLE);
        // Tapping the row must check the Alipay radio and uncheck WeChat, so the payment goes
        // through Alipay.
        click(checkout.findViewById(R.id.ll_alipay));
        assertTrue(((RadioButton) checkout.findViewById(R.id.rb_alipay)).isChecked());
        assertFalse(((RadioButton) checkout.findViewById(R.id.rb_wechat_pay)).isChecked());
        payWithoutCoupon(checkout);
        PayOkActivity payOk = paidThen(checkout);
        assertTrue(checkout.isFinishing());
        assertTrue(text(payOk, R.id.tv_desc).startsWith("付款成功"));
        // The backend's stock for s1/p03 is read after payment to show the paid order changed it.
        assertEquals(59, server().state().stockOf("s1", "p03"));
    }

    @Test
    public void continuePayWithinTheWindow() {
        CheckOutActivity checkout = checkoutWithAddress(APPLE);
        payWithoutCoupon(checkout);
        // WeChat isn't paid: the order waits
        next(checkout);
        assertEquals("订单已成功提交！", message(checkout));
        tapMessageButton(checkout, R.id.tv_negative);
        ContinuePayActivity pay = next(checkout);
        // The order reaches the continue-pay screen in the "data" extra and must be the last one
        // the backend stored for PHONE.
        Order order = pay.getIntent().getParcelableExtra("data");
        assertEquals(server().state().lastOrderId(PHONE), order.getId());
        // Alipay is chosen here on the continue-pay screen, since the unpaid attempt went through
        // WeChat.
        click(pay.findViewById(R.id.ll_zfb_pay));
        click(pay.findViewById(R.id.tv_confirm_pay));
        PayOkActivity payOk = paidThen(pay);
        assertTrue(pay.isFinishing());
        assertTrue(text(payOk, R.id.tv_desc).startsWith("付款成功"));
    }
}
