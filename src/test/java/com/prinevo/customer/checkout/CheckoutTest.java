package com.prinevo.customer.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinevo.customer.R;
import com.prinevo.customer.activity.CheckOutActivity;
import com.prinevo.customer.activity.MyReceiverActivity;

import org.junit.Test;

/**
 * Checkout jobs of issue 15 from the app's start, on the unpaid answers of the payment stand-ins
 * (the paid ones: WeChatPayTest, AlipayTest in the stand-ins' packages).
 */
public class CheckoutTest extends CheckoutSteps {

    @Test
    public void g1_checkoutSummaryWithFees() {
        CheckOutActivity checkout = checkoutWithAddress(KIWI, APPLE);
        View items = checkout.findViewById(R.id.rv_cart_item);
        assertShown(items, KIWI);
        assertShown(items, APPLE);
        // 29.90 + 12.90: the fruit promotion takes 5 off 30, and from 39 on delivery is free
        assertEquals("¥42.80", text(checkout, R.id.tv_item_price_total));
        assertEquals("- ¥5.00", text(checkout, R.id.tv_activity_discount));
        assertEquals("¥0.00", text(checkout, R.id.tv_fee_shipping));
        assertEquals("¥37.80", text(checkout, R.id.tv_pay_total));
        click(checkout.findViewById(R.id.ll_product));
        assertTrue(!items.isShown());
    }

    @Test
    public void g2_deliveryAddressAtCheckout() {
        CheckOutActivity checkout = checkoutWithAddress(APPLE);
        assertEquals("王小明  " + PHONE, text(checkout, R.id.tv_phone));
        // the address list, opened from checkout, picks from what the backend holds
        click(checkout.findViewById(R.id.ll_address));
        MyReceiverActivity receivers = next(checkout);
        RecyclerView list = receivers.findViewById(R.id.rv_my_address);
        waitUntil("the saved address", () -> list.getChildCount() == 1);
        assertShown(list, "金山碧水 3号楼1201");
        click(list.getChildAt(0));
        assertTrue(receivers.isFinishing());
        assertEquals("金山碧水 3号楼1201", text(checkout, R.id.tv_address));
    }

    @Test
    public void g2_payWithoutAddressAsksForOne() {
        CheckOutActivity checkout = checkout(APPLE);
        MyReceiverActivity receivers = next(checkout);
        next(receivers).onBackPressed();
        receivers.onBackPressed();
        idle();
        assertEquals("未添加收货地址", text(checkout, R.id.tv_address));
        click(checkout.findViewById(R.id.ll_go_pay));
        assertEquals("请先选择或者添加地址！", message(checkout));
    }
}
