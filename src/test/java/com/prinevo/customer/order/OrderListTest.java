/*
 * Exercises the My Orders screen's per-state tabs and the actions on their rows, plus the rating
 * and charge-back forms they lead to. Each test logs in, seeds orders at the backend with unpaid,
 * paid or received, which build on each other, then opens My Orders from a Mine tab entry. rows
 * selects a tab, waits for its load to settle, scrolls every position so it is laid out, and
 * returns one sorted "state product" string per order, so assertions don't depend on list order.
 * shown, near and row locate a product's row and its controls in the current list; results are
 * then read back from the backend through OrdersForTests.
 */
package com.prinevo.customer.order;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.account.Ui;
import com.prinevo.customer.activity.ChargeBackOrderActivity;
import com.prinevo.customer.activity.ContinuePayActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.MyOrderActivity;
import com.prinevo.customer.activity.OrderDetailActivity;
import com.prinevo.customer.activity.RatingActivity;
import com.prinevo.customer.bean.bus_event.OrderListRefreshEvent;
import com.prinevo.customer.checkout.CheckoutSteps;
import com.prinevo.customer.fragment.OrderListFragment;
import com.prinevo.stubs.shop.OrdersForTests;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** My order lists, their rows' actions, rating, charge-back. */
public class OrderListTest extends CheckoutSteps {
    /**
     * Product p05; BANANA and EGGS name the products ordered from p05 and p12 in the rows the
     * tests compare.
     */
    private static final String BANANA = "海南香蕉 1kg";
    private static final String EGGS = "土鸡蛋 10枚";

    @Test
    public void orderListsByState() {
        MainPresenterActivity main = loggedIn();
        unpaid("p03");
        paid("p05");
        // p01 is paid and then set to logistics status 140, giving the fourth state in the
        // all-orders list.
        server().state().setLogisticsStatus(paid("p01"), 140);
        received("p12");
        MyOrderActivity orders = myOrders(main, R.id.ll_all_order);
        assertEquals(asList("备货中 " + BANANA, "等待付款 " + APPLE, "订单已完成 " + EGGS, "配送中 " + KIWI), rows(orders, 0));
        RecyclerView all = list(orders, 0);
        all.scrollToPosition(2);
        idle();
        // Position 2 is expected to hold the list's banner rather than an order; scrolling there
        // first makes the layout manager create that view.
        assertTrue("the order list's banner", all.getLayoutManager().findViewByPosition(2).findViewById(R.id.iv_banner).isShown());
        // a refresh, as a rating posts it, reloads the list with its banner
        List<?> shown = ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData();
        // The wait compares list identity, so it ends once the adapter holds a new data list after
        // the reload, not when the same list changes.
        RxRelayBus.post(new OrderListRefreshEvent(6));
        waitUntil("the list reloaded", () -> ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData() != shown);
        all.scrollToPosition(2);
        idle();
        assertTrue("the banner after a refresh", all.getLayoutManager().findViewByPosition(2).findViewById(R.id.iv_banner).isShown());
        // Tabs 1 to 3 each hold only their state's orders: the unpaid one, the paid and
        // in-delivery ones, the received one.
        assertEquals(asList("等待付款 " + APPLE), rows(orders, 1));
        assertEquals(asList("备货中 " + BANANA, "配送中 " + KIWI), rows(orders, 2));
        assertEquals(asList("订单已完成 " + EGGS), rows(orders, 3));
    }

    @Test
    public void allOrdersLoadTheNextPageOnScroll() {
        MainPresenterActivity main = loggedIn();
        received("p12");
        // Each of the 20 paid orders is one second newer than the last, so the received eggs order
        // is the oldest and is expected only after the list loads its second page on scroll.
        for (int i = 0; i < 20; i++) {
            server().state().advanceClock(1000);
            paid("p05");
        }
        MyOrderActivity orders = myOrders(main, R.id.ll_all_order);
        rows(orders, 0);
        waitUntil("the oldest order, on page 2", () -> shown(list(orders, 0), EGGS) != null);
        // rows scrolls through every position, which is what pulls in the further page; 20 paid
        // plus one received give 21.
        assertEquals(21, rows(orders, 0).size());
    }

    @Test
    public void payNowAndBuyAgain() {
        MainPresenterActivity main = loggedIn();
        unpaid("p03");
        paid("p05");
        MyOrderActivity orders = myOrders(main, R.id.ll_all_order);
        RecyclerView list = list(orders, 0);
        rows(orders, 0);
        // The total shown on the unpaid row must be the same as the sum on the pay screen its
        // action opens.
        String sum = ((TextView) near(shown(list, APPLE), R.id.tv_total_pay)).getText().toString();
        click(near(shown(list, APPLE), R.id.tv_action));
        ContinuePayActivity pay = next(orders);
        assertEquals(sum, text(pay, R.id.tv_pay_sum));
        // On a paid row the same action control buys again, opening the main screen's cart tab.
        click(near(shown(list, BANANA), R.id.tv_action));
        MainPresenterActivity cart = next(orders);
        assertEquals(MainPresenterActivity.TAB_INDEX_CART, cart.getIntent().getIntExtra("data", -1));
        waitUntil("the banana in the cart", () -> findText(cart.findViewById(R.id.contentFrame), BANANA) != null);
    }

    @Test
    public void viewDetailRateAndDelete() {
        MainPresenterActivity main = loggedIn();
        String refunding = paid("p01");
        // A charge-back request on the paid kiwi order puts its row in the refund state, whose
        // action opens the detail.
        OrdersForTests.requestChargeBack(server(), refunding, "cr1");
        String done = received("p12");
        MyOrderActivity orders = myOrders(main, R.id.ll_all_order);
        assertEquals(asList("正在退款 " + KIWI, "订单已完成 " + EGGS), rows(orders, 0));
        RecyclerView list = list(orders, 0);
        click(near(shown(list, KIWI), R.id.tv_action));
        OrderDetailActivity detail = next(orders);
        assertEquals(refunding, detail.getIntent().getStringExtra("data"));
        click(near(shown(list, EGGS), R.id.tv_rating));
        RatingActivity rating = next(orders);
        assertEquals(done, rating.getIntent().getStringExtra("data"));
        click(near(shown(list, EGGS), R.id.iftv_delete));
        // Hiding is confirmed through the fragment's dialog; the row then leaves the loaded list.
        click(dialog(orders, OrderListFragment.HIDE_ORDER_DIALOG_TAG).getDialog().findViewById(R.id.tv_positive));
        waitUntil("the row removed", () -> shown(list, EGGS) == null);
        // the backend holds it hidden: the list opened anew doesn't show it
        assertEquals(asList("正在退款 " + KIWI), rows(myOrders(main, R.id.ll_all_order), 0));
    }

    @Test
    public void rateAnOrder() {
        MainPresenterActivity main = loggedIn();
        String done = received("p12");
        MyOrderActivity orders = myOrders(main, R.id.rl_wait_rating);
        RatingActivity rating = rate(orders);
        // Both scores are given by tapping a star image, 5 for delivery and 4 for quality.
        click(star(rating, R.id.rb_shipping, 5));
        click(star(rating, R.id.rb_quality, 4));
        click(row(findText(rating.findViewById(R.id.rv_quality_rating_tag), "新鲜")));
        ((EditText) rating.findViewById(R.id.et_quality_comment)).setText("很新鲜");
        // The item's "good" button sets that product's recommend type to 1 in the stored comment.
        click(rating.findViewById(R.id.rv_item_rating).findViewById(R.id.tv_rating_good));
        // the goods came at 09:30, the shopper says
        click(rating.findViewById(R.id.tv_correct_time));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0)).setValue(9);
        ((NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1)).setValue(30);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(rating.findViewById(R.id.tv_commit));
        // The negative button of the done dialog closes the rating screen.
        click(dialog(rating, "RatingOKDialog").getDialog().findViewById(R.id.tv_negative));
        assertTrue(rating.isFinishing());
        JsonObject comment = OrdersForTests.commentOf(server(), done);
        assertEquals(5, comment.get("score_delivery").getAsInt());
        assertEquals(4, comment.get("score_product").getAsInt());
        assertEquals("很新鲜", comment.get("content_product").getAsString());
        assertTrue(comment.get("comment_tags").toString().contains("新鲜"));
        JsonObject recommended = comment.getAsJsonArray("recommend_store_products").get(0).getAsJsonObject();
        assertEquals("s1-p12", recommended.get("store_product_id").getAsString());
        assertEquals(1, recommended.get("product_recommend_type").getAsInt());
        // The expected time is the server day truncated to whole seconds plus 570 minutes, that is
        // 9 × 60 + 30 for the 09:30 picked above.
        assertEquals(serverDay.getTimeInMillis() / 1000 * 1000 + 570 * 60_000L, comment.get("time_delivery_customer").getAsLong());
        waitUntil("the to-rate list emptied", () -> rows(orders, 3).isEmpty());
        RecyclerView all = list(orders, 0);
        // The all-orders tab must reload too: the finished order's rate entry disappears there
        // while its row stays.
        waitUntil("the all-orders list reloaded", () -> !near(shown(all, EGGS), R.id.tv_rating).isShown());
        assertEquals(asList("订单已完成 " + EGGS), rows(orders, 0));
    }

    @Test
    public void ratingNeedsBothScores() {
        MainPresenterActivity main = loggedIn();
        received("p12");
        RatingActivity rating = rate(myOrders(main, R.id.rl_wait_rating));
        click(star(rating, R.id.rb_shipping, 5));
        // Submit stays disabled until both scores are set; even one star for quality enables it.
        assertFalse(rating.findViewById(R.id.tv_commit).isEnabled());
        click(star(rating, R.id.rb_quality, 1));
        assertTrue(rating.findViewById(R.id.tv_commit).isEnabled());
    }

    @Test
    public void applyForChargeBack() {
        MainPresenterActivity main = loggedIn();
        String paid = paid("p05");
        MyOrderActivity orders = myOrders(main, R.id.rl_wait_receive);
        ChargeBackOrderActivity chargeBack = chargeBack(orders);
        click(reason(chargeBack, "配送太慢"));
        // The submit control is a menu item, so it is clicked through the activity's shadow rather
        // than as a view.
        shadowOf(chargeBack).clickMenuItem(R.id.menu_submit);
        waitUntil("the form closed", chargeBack::isFinishing);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("配送太慢", OrdersForTests.chargeBackOf(server(), paid).get("reason").getAsString());
        // A stored charge-back sets the order's first status field to 20 and removes the order
        // from the to-receive tab.
        assertEquals(20, server().state().orderStatus(paid)[0]);
        waitUntil("the to-receive list emptied", () -> rows(orders, 2).isEmpty());
    }

    @Test
    public void otherReasonNeedsText() {
        MainPresenterActivity main = loggedIn();
        String paid = paid("p05");
        ChargeBackOrderActivity chargeBack = chargeBack(myOrders(main, R.id.rl_wait_receive));
        click(reason(chargeBack, "其他"));
        shadowOf(chargeBack).clickMenuItem(R.id.menu_submit);
        assertEquals("退单原因不为空", ShadowToast.getTextOfLatestToast());
        assertFalse(chargeBack.isFinishing());
        // With the other reason chosen and no text, submit only shows a toast: the form stays open
        // and nothing reaches the backend.
        assertNull(OrdersForTests.chargeBackOf(server(), paid));
    }

    private String unpaid(String productId) {
        // Each order is one unit at store s1, which is why rows strips the "x 1" quantity line.
        return server().state().placeOrder(PHONE, "s1", productId, 1);
    }

    private String paid(String productId) {
        String id = unpaid(productId);
        server().state().payOrder(id);
        return id;
    }

    /**
     * Paid and then set to logistics status 150, the state in which the order appears on the
     * to-rate tab.
     */
    private String received(String productId) {
        String id = paid(productId);
        server().state().setLogisticsStatus(id, 150);
        return id;
    }

    /** From the to-rate list: rates the (one) order there. */
    private RatingActivity rate(MyOrderActivity orders) {
        // Requires exactly one order on the to-rate tab, the eggs one; any other state of the list
        // fails here first.
        assertEquals(asList("订单已完成 " + EGGS), rows(orders, 3));
        click(near(shown(list(orders, 3), EGGS), R.id.tv_rating));
        RatingActivity rating = next(orders);
        waitUntil("the order's products", () -> findText(rating.findViewById(R.id.rv_item_rating), EGGS) != null);
        return rating;
    }

    /** From the to-receive list: the (one) order's detail, then its charge-back form. */
    private ChargeBackOrderActivity chargeBack(MyOrderActivity orders) {
        // Requires exactly the banana order on the to-receive tab; the form is reached from its
        // detail, where the cancel control opens a charge-back for a paid order.
        assertEquals(asList("备货中 " + BANANA), rows(orders, 2));
        click(row(shown(list(orders, 2), BANANA)));
        OrderDetailActivity detail = next(orders);
        // The control loads with the order, so the click waits for it to show.
        waitUntil("the charge-back entry", () -> detail.findViewById(R.id.tv_cancel_order).isShown());
        click(detail.findViewById(R.id.tv_cancel_order));
        return next(detail);
    }

    /** Opens my orders from the Mine tab's entry (all orders or one of the to-pay/receive/rate ones). */
    private MyOrderActivity myOrders(MainPresenterActivity main, int entry) {
        selectTab(main, MainPresenterActivity.TAB_INDEX_MINE);
        // The entry's id decides the tab the screen opens on, which rows still selects explicitly
        // before reading.
        click(main.findViewById(entry));
        return next(main);
    }

    private static RecyclerView list(MyOrderActivity orders, int tab) {
        // The "data" argument of each OrderListFragment is its tab index: 0 all, 1 to pay, 2 to
        // receive, 3 to rate.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && f.getArguments().getInt("data") == tab) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        // No fragment for the tab means the screen hasn't built it, which fails the test at once.
        throw new AssertionError("no order list " + tab);
    }

    /** Selects the tab and reads its rows once loaded: "state product..." each, sorted. */
    private static List<String> rows(MyOrderActivity orders, int tab) {
        ((TabLayout) orders.findViewById(R.id.TabLayout)).getTabAt(tab).select();
        RecyclerView list = list(orders, tab);
        // The list's parent is expected to be the SwipeRefreshLayout; waiting until it stops
        // refreshing keeps a first, partial load from being read.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        waitUntil("the orders of tab " + tab, () -> list.getAdapter().getItemCount() > 0 && !refresh.isRefreshing());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only laid-out positions have views, so each is scrolled to and the looper flushed
            // before findViewByPosition.
            list.scrollToPosition(i);
            idle();
            View row = list.getLayoutManager().findViewByPosition(i);
            // Positions without a view or without a state label, such as the banner, add no row.
            if (row != null && row.findViewById(R.id.tv_order_state) != null) {
                rows.add((((TextView) row.findViewById(R.id.tv_order_state)).getText() + " "
                        + Ui.allText(row.findViewById(R.id.recycler_view)).replace("\nx 1\n", " ")).trim());
            }
        }
        // Sorting makes the comparison independent of the list's newest-first order.
        Collections.sort(rows);
        return rows;
    }

    /** The product's name in the order list, scrolled to. */
    private static View shown(RecyclerView list, String product) {
        // Scrolls position by position until the product text is laid out, stopping at the end of
        // the list; the result is null if it never shows.
        for (int i = 0; findText(list, product) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
        }
        return findText(list, product);
    }

    /** The list row (the RecyclerView's child) that holds the view. */
    private static View row(View view) {
        View v = view;
        // The view must sit inside a RecyclerView item, otherwise the walk runs off the top of the
        // hierarchy and the cast fails.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View star(RatingActivity rating, int bar, int stars) {
        int[] ids = {R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5};
        // Stars count from 1, so 5 picks the last image; a value outside 1 to 5 throws.
        return rating.findViewById(bar).findViewById(ids[stars - 1]);
    }

    private static View reason(ChargeBackOrderActivity chargeBack, String name) {
        RecyclerView reasons = chargeBack.findViewById(R.id.recycler_view);
        // The reasons load asynchronously; the whole row is returned because that is what takes
        // the click.
        waitUntil("the reasons", () -> findText(reasons, name) != null);
        return row(findText(reasons, name));
    }
}
