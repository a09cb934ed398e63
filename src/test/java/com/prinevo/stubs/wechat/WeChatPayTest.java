/*
 * Drives checkout and order-detail payments through the inherited CheckoutSteps helpers while
 * WeChatAppStandIn.payAsPaid is raised, then checks the screens that follow and the backend state
 * read from server().state(). Each test acts on a view, takes the following screen with next(...)
 * and uses waitUntil for content that shows up later. The flag is static, so it is set before each
 * test and cleared after it.
 */
package com.prinevo.stubs.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.prinevo.customer.R;
import com.prinevo.customer.account.Ui;
import com.prinevo.customer.activity.CheckOutActivity;
import com.prinevo.customer.activity.ContinuePayActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.MyOrderActivity;
import com.prinevo.customer.activity.OrderDetailActivity;
import com.prinevo.customer.activity.PayOkActivity;
import com.prinevo.customer.checkout.CheckoutSteps;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.test.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The checkout jobs that pay with WeChat and the page after it, and the pay from the order
 * detail, with the WeChat app's stand-in set to pay (only a test in its package may).
 */
public class WeChatPayTest extends CheckoutSteps {

    @Before
    public void weChatPays() {
        WeChatAppStandIn.payAsPaid = true;
    }

    /**
     * Clearing the static flag after each test keeps a paid answer from leaking into later tests
     * that expect the unpaid default.
     */
    @After
    public void weChatBackToUnpaid() {
        WeChatAppStandIn.payAsPaid = false;
    }

    @Test
    public void placeOrderAndPayWithWeChat() {
        CheckOutActivity checkout = checkoutWithAddress(APPLE);
        // WeChat pay must already be chosen on the checkout screen, because the test pays without
        // tapping any pay option.
        assertTrue(((RadioButton) checkout.findViewById(R.id.rb_wechat_pay)).isChecked());
        payWithoutCoupon(checkout);
        // WeChat answers the app at its entry screen for <application id>.wxapi
        WXPayEntryActivity weChat = paidThen(checkout);
        assertEquals("com.prinevo.customer.test", weChat.getPackageName());
        PayOkActivity payOk = next(checkout);
        // Once the paid page is shown, the checkout must be finishing, so it drops out of the back
        // stack.
        assertTrue(checkout.isFinishing());
        // The minute count varies, hence \d+; for example "付款成功\n预计30分钟后送达" matches. The text
        // itself is the failure message.
        assertTrue(text(payOk, R.id.tv_desc), text(payOk, R.id.tv_desc).matches("付款成功\\n预计\\d+分钟后送达"));
        assertEquals(0, ShoppingCartManager.getInstance().getSelectedItems().size());
        assertEquals(59, server().state().stockOf("s1", "p03"));
    }

    @Test
    public void paySuccessPage() {
        CheckOutActivity checkout = checkoutWithAddress(APPLE);
        payWithoutCoupon(checkout);
        paidThen(checkout);
        PayOkActivity payOk = next(checkout);
        // a pay gift: scratch, win 8 off 50, take it
        waitUntil("the pay gift", () -> payOk.findViewById(R.id.ll_random_coupon).isShown());
        click(payOk.findViewById(R.id.tv_scratch));
        assertTrue(payOk.findViewById(R.id.scratchView).isShown());
        assertEquals("恭喜你，中奖啦！", text(payOk, R.id.tv_state));
        assertEquals("获得一张¥8元优惠劵", text(payOk, R.id.tv_content));
        click(payOk.findViewById(R.id.tv_take));
        waitUntil("the coupon taken", () -> "已领取".equals(text(payOk, R.id.tv_take)));
        // The dialog is looked up by tag in the framework FragmentManager, so showing it under
        // another tag or through the support manager fails this check.
        assertTrue(payOk.getFragmentManager().findFragmentByTag("CouponDialogFragment") != null);
        // what others buy
        RecyclerView recommended = payOk.findViewById(R.id.rv_rec);
        waitUntil("recommendations", () -> recommended.getChildCount() > 0);
        // view the order, then go shopping
        click(payOk.findViewById(R.id.tv_check_order));
        OrderDetailActivity detail = next(payOk);
        // The detail screen gets the order id as the string extra "data", and it must be the
        // backend's latest order for PHONE.
        assertEquals(server().state().lastOrderId(PHONE), detail.getIntent().getStringExtra("data"));
        click(payOk.findViewById(R.id.tv_go_around));
        MainPresenterActivity main = next(payOk);
        // The default of -1 makes a missing extra fail instead of matching a real tab index.
        assertEquals(MainPresenterActivity.TAB_INDEX_HOME, main.getIntent().getIntExtra("data", -1));
    }

    @Test
    public void noviceGiftAfterAPaidOrderIsRefused() {
        CheckOutActivity checkout = checkoutWithAddress(APPLE);
        payWithoutCoupon(checkout);
        paidThen(checkout);
        PayOkActivity payOk = next(checkout);
        click(payOk.findViewById(R.id.tv_go_around));
        MainPresenterActivity main = next(payOk);
        // the novice gift is for a first order only, which the backend knows was placed
        selectTab(main, MainPresenterActivity.TAB_INDEX_HOME);
        View tabs = main.findViewById(R.id.tab_category);
        waitUntil("the novice tab", () -> findText(tabs, "新人专享") != null);
        // The click goes to the tab view that holds the text, not to the text view itself.
        click((View) findText(tabs, "新人专享").getParent());
        View pages = main.findViewById(R.id.vp_content);
        waitUntil("the novice products", () -> findText(pages, "新人专享 土鸡蛋 6枚") != null);
        click(near(findText(pages, "新人专享 土鸡蛋 6枚"), R.id.iv_add));
        click((View) findText(tabs, "推 荐").getParent());
        addFromHome(main, APPLE);
        // The first order's id is kept so the last check can show that the refused second checkout
        // placed no new order.
        String firstOrder = server().state().lastOrderId(PHONE);
        CheckOutActivity again = checkoutFrom(cartTab(main));
        loaded(again);
        click(again.findViewById(R.id.ll_go_pay));
        assertEquals("购买新手礼包失败!", message(again));
        tapMessageButton(again, R.id.tv_negative);
        next(again);
        assertEquals(firstOrder, server().state().lastOrderId(PHONE));
    }
    @Test
    public void payFromTheOrderDetail() {
        MainPresenterActivity main = loggedIn();
        // The order, two of p03 from s1, is placed straight on the backend, so it is already there
        // when the order list loads.
        server().state().placeOrder(PHONE, "s1", "p03", 2);
        selectTab(main, MainPresenterActivity.TAB_INDEX_MINE);
        click(main.findViewById(R.id.ll_all_order));
        MyOrderActivity orders = next(main);
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        waitUntil("the order", () -> list.getChildCount() > 0);
        Ui.tapRow(list, 0);
        OrderDetailActivity detail = next(orders);
        waitUntil("the unpaid order", () -> detail.findViewById(R.id.tv_go_pay).isShown());
        click(detail.findViewById(R.id.tv_go_pay));
        ContinuePayActivity pay = next(detail);
        click(pay.findViewById(R.id.tv_confirm_pay));
        paidThen(pay);
        // The pay screen's result is handed back to the detail screen, which must then start the
        // paid page.
        deliverResult(detail, pay);
        assertEquals(PayOkActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The detail must then show the paid order's state "正在备货", which waitUntil allows to
        // arrive later.
        waitUntil("the paid order", () -> "正在备货".equals(text(detail, R.id.tv_order_state)));
    }
}
