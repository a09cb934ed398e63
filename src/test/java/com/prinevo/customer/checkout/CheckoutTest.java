/*
 * Drives the checkout screen end to end through helpers inherited from CheckoutSteps. Each test
 * builds a cart, opens CheckOutActivity and then checks its texts, the dialogs it raises and the
 * screens it starts, while reading or moving the backend's state through server().state().
 * Ordering goes through the unpaid payment answer, so the flows after it, the order detail and the
 * continue-pay countdown, start from an order that exists but is not paid. Tests that set location
 * system properties clear them in finally, so later tests keep the default position.
 */
package com.prinevo.customer.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.prinevo.customer.R;
import com.prinevo.customer.activity.CheckOutActivity;
import com.prinevo.customer.activity.ContinuePayActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.MyReceiverActivity;
import com.prinevo.customer.activity.OrderDetailActivity;
import com.prinevo.customer.activity.OrderRemarkActivity;
import com.prinevo.customer.activity.SelectCouponActivity;
import com.prinevo.customer.category.Views;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Checkout jobs from the app's start, on the unpaid answers of the payment stand-ins
 * (the paid ones: WeChatPayTest, AlipayTest in the stand-ins' packages).
 */
public class CheckoutTest extends CheckoutSteps {

    @Test
    public void checkoutSummaryWithFees() {
        CheckOutActivity checkout = checkoutWithAddress(KIWI, APPLE);
        View items = checkout.findViewById(R.id.rv_cart_item);
        assertShown(items, KIWI);
        assertShown(items, APPLE);
        assertEquals("2件商品", text(checkout, R.id.tv_product_num));
        assertEquals(Arrays.asList("¥29.9", "¥12.9"), Views.texts(items, R.id.tv_product_price));
        assertEquals(Arrays.asList("x1", "x1"), Views.texts(items, R.id.tv_product_num));
        // 29.90 + 12.90: the fruit promotion takes 5 off 30, and from 39 on delivery is free
        assertEquals("¥42.80", text(checkout, R.id.tv_item_price_total));
        assertEquals("- ¥5.00", text(checkout, R.id.tv_activity_discount));
        assertEquals("¥0.00", text(checkout, R.id.tv_fee_shipping));
        // 37.80 is under 39 yet shipping is 0.00, so free delivery is judged on the 42.80 item
        // total, not on the amount paid.
        assertEquals("¥37.80", text(checkout, R.id.tv_pay_total));
        // Tapping the product header folds the item list away, so the same RecyclerView is no
        // longer shown.
        click(checkout.findViewById(R.id.ll_product));
        assertFalse(items.isShown());
    }

    @Test
    public void deliveryAddressAtCheckout() {
        CheckOutActivity checkout = checkoutWithAddress(APPLE);
        assertEquals("王小明  " + PHONE, text(checkout, R.id.tv_phone));
        // the address list, opened from checkout, picks from what the backend holds
        click(checkout.findViewById(R.id.ll_address));
        MyReceiverActivity receivers = next(checkout);
        RecyclerView list = receivers.findViewById(R.id.rv_my_address);
        // The list loads from the backend after opening, so the test waits for exactly one row,
        // the single saved address, before reading it.
        waitUntil("the saved address", () -> list.getChildCount() == 1);
        assertShown(list, "金山碧水 3号楼1201");
        click(list.getChildAt(0));
        // Picking a row finishes the list and hands the address back to checkout, which then shows
        // it.
        assertTrue(receivers.isFinishing());
        assertEquals("金山碧水 3号楼1201", text(checkout, R.id.tv_address));
    }

    @Test
    public void payWithoutAddressAsksForOne() {
        CheckOutActivity checkout = checkout(APPLE);
        // With no saved address, checkout opens the address list by itself, so next() returns it
        // without any tap; the screen after the list is left with back, then the list too.
        MyReceiverActivity receivers = next(checkout);
        next(receivers).onBackPressed();
        receivers.onBackPressed();
        // idle lets checkout handle the empty result before its address text is read.
        idle();
        assertEquals("未添加收货地址", text(checkout, R.id.tv_address));
        click(checkout.findViewById(R.id.ll_go_pay));
        assertEquals("请先选择或者添加地址！", message(checkout));
    }

    @Test
    public void chooseDeliveryTime() {
        CheckOutActivity checkout = checkoutWithAddress(APPLE);
        // at 10:00 the store delivers now, in about 30 minutes
        assertEquals("立即送出", text(checkout, R.id.tv_arrive_date));
        // The regex accepts any minute from 10:30 to 10:39, so a few minutes of drift in the
        // estimate still pass.
        assertTrue(text(checkout, R.id.tv_arrive_time).matches("预计10:3\\d送达"));
        click(checkout.findViewById(R.id.ll_arrive_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker days = picker.findViewById(R.id.datePicker);
        NumberPicker slots = picker.findViewById(R.id.timePicker);
        // "deliver now" takes the place of today's first slot (10:30-11:30)
        assertEquals(Arrays.asList("立即送出", "11:30-12:30"), Arrays.asList(slots.getDisplayedValues()).subList(0, 2));
        // Index 1 of the day wheel is tomorrow; turn() is needed because setValue alone would not
        // tell checkout the day changed, and the slot wheel would keep today's slots.
        turn(days, 1);
        assertEquals("08:30-09:30", slots.getDisplayedValues()[0]);
        click(picker.findViewById(R.id.tv_time_confirm));
        // Tomorrow's label is the backend's day plus 86,400,000 ms (one day), printed as month and
        // day, the same form that checkout and the order detail show.
        String tomorrow = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(serverDay.getTimeInMillis() + 86_400_000L));
        assertEquals("明天-" + tomorrow, text(checkout, R.id.tv_arrive_date));
        assertEquals("08:30-09:30", text(checkout, R.id.tv_arrive_time));
        // the order placed (left unpaid) is to be delivered then
        payWithoutCoupon(checkout);
        next(checkout); // WeChat's answer (unpaid) at the app's entry screen
        assertEquals("订单已成功提交！", message(checkout));
        tapMessageButton(checkout, R.id.tv_positive);
        OrderDetailActivity detail = next(checkout);
        // The detail loads the order after opening, so its promise time stays empty until the
        // reply arrives.
        waitUntil("the order", () -> text(detail, R.id.tv_promise_time).length() > 0);
        assertEquals(tomorrow + " 08:30 ～ 09:30 送达", text(detail, R.id.tv_promise_time));
    }

    /** Turns a wheel as a finger does: to the value, telling its listener. */
    static void turn(NumberPicker picker, int value) {
        // The old value is kept so the listener gets the same old/new pair a real scroll would
        // report.
        int old = picker.getValue();
        // NumberPicker.setValue changes the shown value without calling its OnValueChangeListener,
        // so the private listener is fetched by reflection and called by hand.
        picker.setValue(value);
        try {
            Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
            listener.setAccessible(true);
            ((NumberPicker.OnValueChangeListener) listener.get(picker)).onValueChange(picker, old, value);
        } catch (ReflectiveOperationException e) {
            // A missing field or a refused access fails the test instead of passing silently.
            throw new AssertionError(e);
        }
        // Runs whatever the listener posted to the main looper before the caller reads the picker.
        idle();
    }

    @Test
    public void chooseCoupon() {
        CheckOutActivity checkout = checkoutWithAddress(APPLE);
        // the new user's coupon: 5 off from 10
        assertEquals("1 张可用", text(checkout, R.id.tv_coupon_desc));
        chooseCoupon(checkout);
        assertEquals("减免 ¥5", text(checkout, R.id.tv_coupon_desc));
        assertEquals("- ¥5.00", text(checkout, R.id.tv_coupon_discount));
        // 12.90 less the 5.00 coupon is 7.90; because 12.90 is under 39, 5.00 shipping is added,
        // which gives the 12.90 shown.
        assertEquals("¥12.90", text(checkout, R.id.tv_pay_total));
    }

    @Test
    public void payWithoutChoosingAUsableCouponAsksFirst() {
        CheckOutActivity checkout = checkoutWithAddress(APPLE);
        click(checkout.findViewById(R.id.ll_go_pay));
        // With a usable coupon left unchosen, paying stops at this question instead of placing the
        // order.
        assertEquals("您有 1 张优惠券可用，确认本单不使用任何优惠券？", message(checkout));
        tapMessageButton(checkout, R.id.tv_positive);
        // The positive answer leads to coupon selection, which is given the checkout's data, and
        // no order has reached the backend.
        SelectCouponActivity select = next(checkout);
        assertTrue(select.getIntent().hasExtra("data"));
        assertNull(server().state().lastOrderId(PHONE));
    }

    @Test
    public void orderRemark() {
        CheckOutActivity checkout = checkoutWithAddress(APPLE);
        click(checkout.findViewById(R.id.ll_remarks));
        OrderRemarkActivity remark = next(checkout);
        RecyclerView chips = remark.findViewById(R.id.recycler_view);
        // The common remarks come from the backend, so the chip list is empty at first.
        waitUntil("the common remarks", () -> findText(chips, "放门口即可") != null);
        ((EditText) remark.findViewById(R.id.edit_text)).setText("不要袋子");
        // The typed text and the tapped chip are joined, with the chip appended after the typed
        // text and a full-width semicolon at the end, as the last assertion shows.
        click(findText(chips, "放门口即可"));
        click(remark.findViewById(R.id.tv_commit));
        // deliverResult hands the remark screen's result to checkout, which then writes the remark
        // summary.
        deliverResult(checkout, remark);
        assertEquals("不要袋子放门口即可；", text(checkout, R.id.tv_remarks_desc));
    }

    @Test
    public void farFromTheAddressAsksToConfirmIt() {
        MainPresenterActivity main = toCart(APPLE);
        // the phone is now about 8 km away, at the other store's community
        System.setProperty("baidu.location.lat", "26.1251");
        System.setProperty("baidu.location.lng", "119.3049");
        try {
            CheckOutActivity checkout = checkoutFrom(main);
            addAddress(checkout);
            click(checkout.findViewById(R.id.ll_go_pay));
            assertEquals("您似乎不在 “金山碧水” 附近，确定配送到该地址？", message(checkout));
            tapMessageButton(checkout, R.id.tv_negative);
            MyReceiverActivity receivers = next(checkout);
            // The negative answer goes back to the address list, with a true boolean extra,
            // instead of paying.
            assertTrue(receivers.getIntent().getBooleanExtra("data", false));
        } finally {
            System.clearProperty("baidu.location.lat");
            System.clearProperty("baidu.location.lng");
        }
    }

    @Test
    public void continuePayOvertime() {
        CheckOutActivity checkout = checkoutWithAddress(APPLE);
        payWithoutCoupon(checkout);
        next(checkout); // WeChat: unpaid
        // The negative button on the submitted-order message opens the continue-pay screen for the
        // same order.
        tapMessageButton(checkout, R.id.tv_negative);
        ContinuePayActivity pay = next(checkout);
        String orderId = server().state().lastOrderId(PHONE);
        // 17.9 is the apple's 12.90 plus 5.00 shipping: no coupon is used and the total is under
        // 39.
        assertEquals("¥17.9", text(pay, R.id.tv_pay_sum));
        // The countdown may already have ticked a few seconds, so both 10:00 and 9:50 through 9:59
        // are accepted; the actual text becomes the failure message.
        assertTrue(text(pay, R.id.tv_pay_remain_time), text(pay, R.id.tv_pay_remain_time).matches("支付剩余时间：(10分钟0|9分钟5\\d)秒"));
        // ten minutes later
        server().state().advanceClock(600_000L);
        // The backend clock and the main looper are both moved ten minutes, so the order is
        // overdue on the server and the screen's countdown runs out too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("您已经超过了支付时间～", message(pay));
        tapMessageButton(pay, R.id.tv_negative);
        OrderDetailActivity detail = next(pay);
        assertEquals(orderId, detail.getIntent().getStringExtra("data"));
        // After the timeout, the second status field of the order on the backend reads 30.
        assertEquals(30, server().state().orderStatus(orderId)[1]);
    }

    @Test
    public void orderRefusedByTheBackend() {
        CheckOutActivity checkout = checkoutWithAddress(APPLE);
        chooseCoupon(checkout);
        // the coupon runs out (a week on) while the shopper is still at checkout
        server().state().advanceClock(7 * 86_400_000L);
        click(checkout.findViewById(R.id.ll_go_pay));
        assertEquals("优惠券不可用", message(checkout));
        // Dismissing the rejection with the negative button keeps the shopper on checkout for
        // another try.
        tapMessageButton(checkout, R.id.tv_negative);
        // the apples cost more now
        server().state().setPrice("s1", "p03", 1390);
        // The second try meets the changed price and gets a different rejection from the coupon
        // one.
        click(checkout.findViewById(R.id.ll_go_pay));
        assertEquals("部分商品价格或数量已发生变化，该订单需要您的重新确认!", message(checkout));
        tapMessageButton(checkout, R.id.tv_negative);
        MainPresenterActivity cart = next(checkout);
        // The negative answer here returns to the main screen with the cart tab index as its data,
        // and neither try left an order on the backend.
        assertEquals(MainPresenterActivity.TAB_INDEX_CART, cart.getIntent().getIntExtra("data", -1));
        assertNull(server().state().lastOrderId(PHONE));
    }
}
