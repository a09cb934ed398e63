/*
 * Walks an order's detail screen through its states, reaching it each time as a user does: launch,
 * log in, Mine, all orders, the first row. unpaidOrder and courierOnTheWay seed the order at the
 * test backend and store the main activity and order id in fields, which openDetail and the
 * assertions then read, so one of them must run before openDetail. The status head is a
 * custom-drawn view, so head() captures its text by drawing it onto a recording canvas, and
 * secondsLeft turns that text into seconds to follow the countdown as the main looper's clock is
 * moved. Touch helpers feed raw motion events to the window's root view for taps and the
 * pull-to-refresh gesture.
 */
package com.prinevo.customer.order;

import static com.prinevo.customer.account.Ui.allText;
import static com.prinevo.customer.account.Ui.shownDialog;
import static com.prinevo.customer.account.Ui.tapRow;
import static com.prinevo.customer.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.ContinuePayActivity;
import com.prinevo.customer.activity.CourierMapActivity;
import com.prinevo.customer.activity.GoodNeighborActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.MyOrderActivity;
import com.prinevo.customer.activity.OrderDetailActivity;
import com.prinevo.stubs.shop.OrdersForTests;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An order's detail screen and what it does, from the app's start. */
public class OrderDetailTest extends AppTest {
    private static final String PHONE = "13800000001";
    /**
     * The product whose id p03 is ordered in unpaidOrder; list and cart rows are matched by this
     * name.
     */
    private static final String APPLE = "烟台红富士苹果 1kg";

    /**
     * Set by unpaidOrder; openDetail clicks through this activity, so it holds the screen left
     * showing after login.
     */
    private MainPresenterActivity main;
    /**
     * The last order seeded by unpaidOrder, read by tests that check the backend status after an
     * action.
     */
    private String orderId;

    @Test
    public void unpaidOrderDetail() {
        OrderDetailActivity detail = openDetail(unpaidOrder());
        assertEquals("等待支付", text(detail, R.id.tv_order_state));
        // Index 1 is the second string the head draws, the line under the countdown.
        assertEquals("剩余时间", head(detail).get(1));
        assertTrue(allText(detail.findViewById(R.id.recyclerView)).contains(APPLE));
        // two apples at 12.90 and the delivery fee
        assertEquals("合计：¥30.80", text(detail, R.id.tv_should_pay));
        assertTrue(detail.findViewById(R.id.rl_banner).isShown());
        // the countdown runs
        int left = secondsLeft(detail);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // One minute of looper time takes exactly 60 from the countdown, for example 585 seconds
        // (09:45) down to 525.
        assertEquals(left - 60, secondsLeft(detail));
        // paid meanwhile (on another phone): pulling the page down shows it
        server().state().payOrder(orderId);
        // The backend change is made with no event to the app, so only the pull-to-refresh reload
        // can reveal the new state.
        pullDown(detail);
        waitUntil("the paid order", () -> "正在备货".equals(text(detail, R.id.tv_order_state)));
    }

    @Test
    public void ratedOrderShowsItsRating() {
        String order = unpaidOrder();
        server().state().payOrder(order);
        // Paid and set to logistics status 150, then rated, so the detail shows the finished order
        // with its rating instead of the rate entry.
        server().state().setLogisticsStatus(order, 150);
        OrdersForTests.rate(server(), order, 4, 5, "很甜", "t1", "t3");
        OrderDetailActivity detail = openDetail(order);
        assertEquals("订单已完成", text(detail, R.id.tv_order_state));
        waitUntil("the rating", () -> text(detail, R.id.tv_shipping_rating_desc).length() > 0);
        assertTrue(detail.findViewById(R.id.ll_rating).isShown());
        assertEquals("满意，配送及时", text(detail, R.id.tv_shipping_rating_desc));
        assertEquals("非常满意，商品品质很好", text(detail, R.id.tv_quality_rating_desc));
        assertEquals("很甜", text(detail, R.id.tv_quality_comment));
        // allText joins each tag with a newline, so the tags t1 and t3 rated above must appear as
        // exactly these two lines in this order.
        waitUntil("the tags", () -> allText(detail.findViewById(R.id.rv_rating_tag)).equals("新鲜\n包装好\n"));
        assertFalse(detail.findViewById(R.id.tv_rating).isShown());
    }

    /** Cancelling asks first: "点错了" keeps the order, "取消订单" cancels it at the backend. */
    @Test
    public void cancelUnpaidOrder() {
        OrderDetailActivity detail = openDetail(unpaidOrder());
        click(detail.findViewById(R.id.tv_cancel_order));
        click(dialog(detail, "CANCEL_ORDER_DIALOG").getDialog().findViewById(R.id.tv_negative));
        // The negative button leaves the order's second status field at 10; only the positive one
        // moves it to 30.
        assertEquals(10, server().state().orderStatus(orderId)[1]);
        click(detail.findViewById(R.id.tv_cancel_order));
        click(dialog(detail, "CANCEL_ORDER_DIALOG").getDialog().findViewById(R.id.tv_positive));
        waitUntil("the cancelled order", () -> "订单已取消".equals(text(detail, R.id.tv_order_state)));
        assertNotNull(shownDialog("您的订单已取消～"));
        assertEquals(30, server().state().orderStatus(orderId)[1]);
    }

    @Test
    public void orderCancelsItselfWhenItsCountdownEnds() {
        OrderDetailActivity detail = openDetail(unpaidOrder());
        // the screen's ten minutes run out (the backend would close the order only later)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        waitUntil("the cancelled order", () -> "订单已取消".equals(text(detail, R.id.tv_order_state)));
        assertNotNull(shownDialog("您的订单已自动取消～"));
        assertEquals(30, server().state().orderStatus(orderId)[1]);
        assertFalse(detail.findViewById(R.id.tv_cancel_order).isShown());
    }

    @Test
    public void trackTheCourierOnAMap() {
        OrderDetailActivity detail = openDetail(courierOnTheWay());
        assertEquals("骑手 林师傅 正在配送", text(detail, R.id.tv_order_state));
        // The courier's position loads after the screen, so the distance note is awaited before
        // its text is matched as a positive whole number of metres.
        waitUntil("the courier's distance", () -> mapTip(detail) != null);
        assertTrue(mapTip(detail), mapTip(detail).matches("骑手距您[1-9]\\d*米"));
        // a tap on the map opens it full screen, with the distance in metres too
        View root = detail.findViewById(R.id.sv_content).getRootView();
        // The tap point, three quarters across and a third of the way down the root view, is where
        // the map is expected to lie.
        tap(root, root.getWidth() * 0.75f, root.getHeight() * 0.35f);
        CourierMapActivity map = next(detail);
        assertTrue(mapTip(map), mapTip(map).matches("骑手距您[1-9]\\d*米"));
        // a minute on the courier (250 m a minute) is at the door; the refresh icon shows it
        server().state().advanceClock(60_000L);
        click(detail.findViewById(R.id.icon_refresh));
        waitUntil("the courier at the door", () -> "骑手距您0米".equals(mapTip(detail)));
    }

    @Test
    public void callTheCourier() {
        OrderDetailActivity detail = openDetail(courierOnTheWay());
        assertEquals("林师傅", text(detail, R.id.tv_courier_name));
        click(detail.findViewById(R.id.tv_contact_ride));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes straight to the courier's number through ACTION_CALL rather than the
        // dialler.
        assertEquals("tel:13900000011", call.getDataString());
    }

    @Test
    public void copyTheOrderNumber() {
        OrderDetailActivity detail = openDetail(unpaidOrder());
        // The shown number carries a label prefix; stripping it leaves what must land on the
        // clipboard.
        String number = text(detail, R.id.tv_order_num).replace("订  单  号：", "");
        click(detail.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(number, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // then "联系客服" on the note opens the service chat
        DialogFragment copied = dialog(detail, "COPY_OK_DIALOG");
        assertTrue(allText(copied.getDialog().getWindow().getDecorView()).contains("订单号复制成功！"));
        // Storage permission is granted before the chat opens, so the chat screen starts instead
        // of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(copied.getDialog().findViewById(R.id.tv_positive));
        MQConversationActivity chat = next(detail);
        assertTrue(chat.getIntent().hasExtra(MQConversationActivity.CLIENT_INFO));
    }

    @Test
    public void contactServiceAboutTheOrder() {
        OrderDetailActivity detail = openDetail(unpaidOrder());
        String number = text(detail, R.id.tv_order_num).replace("订  单  号：", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(detail.findViewById(R.id.tv_service));
        MQConversationActivity chat = next(detail);
        @SuppressWarnings("unchecked")
        Map<String, String> info = (Map<String, String>) chat.getIntent().getSerializableExtra(MQConversationActivity.CLIENT_INFO);
        assertEquals(number, info.get("当前订单号"));
        // The order was placed at store s1, and the chat is routed to the group named g-s1 with
        // the order number in its client info.
        assertEquals("g-s1", chat.getIntent().getStringExtra(MQConversationActivity.SCHEDULED_GROUP));
    }

    /** Paying stops the countdown; back from the pay screen unpaid, it runs on. */
    @Test
    public void payFromTheDetail() {
        OrderDetailActivity detail = openDetail(unpaidOrder());
        click(detail.findViewById(R.id.tv_go_pay));
        ShadowActivity.IntentForResult forResult = shadowOf(detail).peekNextStartedActivityForResult();
        // The pay screen is started for a result with request code 0; that result is delivered
        // back by hand below, since nothing else returns it here.
        assertEquals(0, forResult.requestCode);
        ContinuePayActivity pay = next(detail);
        assertEquals("¥30.8", text(pay, R.id.tv_pay_sum));
        int left = secondsLeft(detail);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // While the pay screen is in front the countdown holds still, so a minute later it shows
        // the same value.
        assertEquals(left, secondsLeft(detail));
        pay.onBackPressed();
        // Passes the pay screen's own result code and intent to the detail, which reloads the
        // order and restarts the countdown.
        shadowOf(detail).receiveResult(forResult.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        idle();
        left = secondsLeft(detail);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // The reload may land a second late, so the tolerance is one second; the first status
        // field staying 0 shows the order is still unpaid.
        assertEquals(left - 60, secondsLeft(detail), 1); // the reloaded order may land a second late
        assertEquals(0, server().state().orderStatus(orderId)[0]);
    }

    @Test
    public void buyAgainFromTheDetail() {
        String order = unpaidOrder();
        server().state().payOrder(order);
        OrderDetailActivity detail = openDetail(order);
        assertEquals("正在备货", text(detail, R.id.tv_order_state));
        click(detail.findViewById(R.id.tv_one_more_order));
        MainPresenterActivity cart = next(detail);
        // Buy again opens the main screen on its cart tab through the "data" extra, with the
        // order's two apples as one cart row of quantity 2.
        assertEquals(MainPresenterActivity.TAB_INDEX_CART, cart.getIntent().getIntExtra("data", -1));
        RecyclerView items = cart.findViewById(R.id.rv_cart_item);
        waitUntil("two apples in the cart", () -> {
            for (int i = 0; i < items.getChildCount(); i++) {
                if (allText(items.getChildAt(i)).contains(APPLE)
                        && "2".equals(((TextView) items.getChildAt(i).findViewById(R.id.tv_num)).getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void inviteNeighboursFromTheDetail() {
        OrderDetailActivity detail = openDetail(courierOnTheWay());
        // The invite entry is used only once the map is shown, as it sits on the courier view of
        // the screen.
        waitUntil("the map", () -> detail.findViewById(R.id.mapView).isShown());
        click(detail.findViewById(R.id.iv_invite_neighbor));
        GoodNeighborActivity page = next(detail);
        assertEquals("https://m.shop.example/Market/UserInviteLogs/UserInvite",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The app started, the user logged in, and an unpaid order of two apples placed (at the backend). */
    private String unpaidOrder() {
        main = launchToMain();
        logIn(main, PHONE);
        // Two units of p03 at store s1, matching the total and quantity checked in the tests
        // above.
        orderId = server().state().placeOrder(PHONE, "s1", "p03", 2);
        return orderId;
    }

    /** An order paid and handed to the courier, who is on the way. */
    private String courierOnTheWay() {
        String order = unpaidOrder();
        server().state().payOrder(order);
        // Logistics status 130 is the state in which the detail names the courier and shows the
        // map.
        server().state().setLogisticsStatus(order, 130);
        return order;
    }

    /** Opens the order as a user does: Mine (where login left the app), all orders, its row. */
    private OrderDetailActivity openDetail(String order) {
        click(main.findViewById(R.id.ll_all_order));
        MyOrderActivity orders = next(main);
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        waitUntil("the order", () -> list.getChildCount() > 0);
        tapRow(list, 0);
        OrderDetailActivity detail = next(orders);
        // The list holds only this test's order, so row 0 must open it; the detail reads the id
        // from its "data" extra.
        assertEquals(order, detail.getIntent().getStringExtra("data"));
        // The centre indicator shows once the order has loaded, which is when the tests start
        // reading the screen.
        waitUntil("the order's detail", () -> detail.findViewById(R.id.ll_center_indicator).isShown());
        return detail;
    }

    /** What the status head draws: its countdown (or time) and the line under it. */
    private static List<String> head(OrderDetailActivity detail) {
        List<String> texts = new ArrayList<>();
        View head = detail.findViewById(R.id.custom_order_head);
        // The view is drawn onto a bitmap-backed canvas whose drawText records each string instead
        // of painting it, so the list keeps the head's texts in drawing order.
        head.draw(new Canvas(Bitmap.createBitmap(head.getWidth(), head.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    private static int secondsLeft(OrderDetailActivity detail) {
        // Expects the first drawn text as "mm:ss", so "09:45" gives 9 × 60 + 45 = 585; any other
        // format fails the parse.
        String[] mmss = head(detail).get(0).split(":");
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }

    /** The distance note on the screen's map, or null while there is none. */
    private static String mapTip(android.app.Activity activity) {
        TextView tip = activity.findViewById(R.id.tv_map_tip);
        // Null both when the screen has no note view and when it is hidden, so waits can poll this
        // until the distance shows.
        return tip == null || !tip.isShown() ? null : tip.getText().toString();
    }

    private static void tap(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make one tap; the events go to the root
        // view so the window routes them to whatever lies under the point.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A finger drags the page down by a third of the screen, slowly, and lets go. */
    private static void pullDown(OrderDetailActivity detail) {
        View root = detail.findViewById(R.id.sv_content).getRootView();
        float x = root.getWidth() / 2f;
        float y = root.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        int steps = 16;
        // Sixteen moves of 10 px, 50 ms apart, drag the finger 160 px over 800 ms before the up 50
        // ms later; the slow pace keeps it a drag rather than a fling.
        for (int i = 1; i <= steps; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + 50 * i, MotionEvent.ACTION_MOVE, x, y + i * 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 50 * steps + 50, MotionEvent.ACTION_UP, x, y + steps * 10, 0));
        idle();
    }
}
