/*
 * Exercises the coupon screens reached from the Mine tab: the lists split by type, exchanging a
 * typed or scanned code, and the usable count shown on Mine. Each test launches, logs in with one
 * phone number, then grants coupons, places orders or moves the clock on the backend before
 * opening the screens, so what the lists show follows from those steps. rows() and list() find the
 * CouponFragment whose "data" argument matches a type and read its descriptions once loaded.
 * couponDialog waits for the dialog that a successful exchange shows.
 */
package com.prinevo.customer.coupon;

import static com.prinevo.customer.account.Ui.allText;
import static com.prinevo.customer.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.prinevo.common.scanner.CaptureActivity;
import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.ExchangeCouponActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.MyCouponActivity;
import com.prinevo.customer.fragment.CouponFragment;
import com.prinevo.stubs.shop.CouponOrdersForTests;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The user's coupons, exchanging a code, the coupon count in Mine. */
public class CouponTest extends AppTest {
    private static final String PHONE = "13800000001";
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, used to move the backend clock.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Set by each test before the private helpers run; openCoupons reads it to reach the Mine tab.
     */
    private MainPresenterActivity main;

    @After
    public void cameraPutAway() {
        // Without this, the scanner result property would carry over to later tests in the same
        // JVM.
        System.clearProperty("prinevo.scanner.result");
    }

    @Test
    public void myCouponsUsableUsedAndExpired() {
        main = launchToMain();
        logIn(main, PHONE); // a new user gets the novice coupon
        String used = server().state().grantCoupon(PHONE, "r2");
        // Paying an order with this coupon moves it into the used list.
        CouponOrdersForTests.placePaid(server(), PHONE, "pl1", "p12", 3, used);
        server().state().grantCoupon(PHONE, "r3");
        // After 4 days, more than the 3 days it lasts, the r3 coupon has expired while the novice
        // coupon is still usable.
        server().state().advanceClock(4 * DAY); // the fruit coupon lasts 3 days
        MyCouponActivity coupons = openCoupons();
        // Tabs 0, 1 and 2 show list types 0, 10 and 20, and each list holds exactly one coupon
        // here.
        assertEquals("[新用户满10元减5元]", rows(coupons, 0).toString());
        selectCouponTab(coupons, 1);
        assertEquals("[全场通用，满39元减10元]", rows(coupons, 10).toString());
        selectCouponTab(coupons, 2);
        assertEquals("[指定品类、特价除外]", rows(coupons, 20).toString());
    }

    @Test
    public void exchangeTypedCodeThenUseIt() {
        main = launchToMain();
        logIn(main, PHONE);
        MyCouponActivity coupons = openCoupons();
        ExchangeCouponActivity exchange = openExchange(coupons);
        ((EditText) exchange.findViewById(R.id.et_exchange_code)).setText("GIFT39");
        click(exchange.findViewById(R.id.tv_exchange));
        DialogFragment rule = couponDialog(exchange);
        assertTrue(allText(rule.getView()).contains("仅限满39元可用"));
        // A successful exchange clears the code field.
        assertEquals("", text(exchange, R.id.et_exchange_code));
        // the list behind has the new coupon already
        waitUntil("the new coupon", () -> rows(coupons, 0).contains("全场通用，满39元减10元"));
        // Confirming the rule dialog starts the main screen.
        click(rule.getView().findViewById(R.id.tv_know));
        Intent home = shadowOf(exchange).getNextStartedActivity();
        assertEquals(MainPresenterActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void exchangeScannedCode() {
        main = launchToMain();
        logIn(main, PHONE);
        ExchangeCouponActivity exchange = openExchange(openCoupons());
        // Set before the scan button is tapped so the scanner screen answers with this code.
        System.setProperty("prinevo.scanner.result", "FRUIT5");
        click(exchange.findViewById(R.id.v_exchange));
        Activity camera = next(exchange);
        // The scanner's result is handed back to the exchange screen by hand, with its request
        // intent, result code and data.
        shadowOf(exchange).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(),
                shadowOf(camera).getResultIntent());
        DialogFragment rule = couponDialog(exchange);
        assertTrue(allText(rule.getView()).contains("仅限满20元可用"));
    }

    /** An empty code is caught by the app, a wrong one by the shop; neither gives a coupon. */
    @Test
    public void emptyOrWrongCode() {
        main = launchToMain();
        logIn(main, PHONE);
        MyCouponActivity coupons = openCoupons();
        ExchangeCouponActivity exchange = openExchange(coupons);
        click(exchange.findViewById(R.id.tv_exchange));
        // An empty field is refused with a toast before any request is made.
        assertEquals("兑换码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) exchange.findViewById(R.id.et_exchange_code)).setText("GIFT40");
        click(exchange.findViewById(R.id.tv_exchange));
        // The wrong code goes to the backend, and its refusal comes back later as a toast.
        waitUntil("the shop's answer", () -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(exchange, R.id.et_exchange_code));
        // The list still holds only the novice coupon.
        assertEquals("[新用户满10元减5元]", rows(coupons, 0).toString());
    }

    @Test
    public void couponCountInMine() {
        main = launchToMain();
        logIn(main, PHONE);
        server().state().grantCoupon(PHONE, "r2");
        // the user comes back to the app
        for (ActivityController<?> c : controllers) {
            if (c.get() == main) {
                // Pausing and resuming the main screen plays the return to the app, after which it
                // fetches the count again.
                c.pause().resume();
            }
        }
        // 2 is the novice coupon plus the r2 coupon granted after login.
        waitUntil("the coupon count", () -> "2".equals(text(main, R.id.tv_usable_coupon_num)));
        assertTrue(main.findViewById(R.id.tv_usable_coupon_num).isShown());
    }

    private MyCouponActivity openCoupons() {
        selectTab(main, MainPresenterActivity.TAB_INDEX_MINE);
        click(main.findViewById(R.id.rl_coupon));
        return next(main);
    }

    private ExchangeCouponActivity openExchange(MyCouponActivity coupons) {
        // The exchange screen is opened from the coupon screen's options menu.
        shadowOf(coupons).clickMenuItem(R.id.menu_exchange_coupon);
        return next(coupons);
    }

    private static DialogFragment couponDialog(Activity activity) {
        waitUntil("the coupon dialog", () -> activity.getFragmentManager().findFragmentByTag("CouponDialogFragment") != null);
        // Once the fragment exists, idle lets it create and attach its view before the caller
        // reads it.
        idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("CouponDialogFragment");
    }

    private static void selectCouponTab(MyCouponActivity coupons, int index) {
        ((TabLayout) coupons.findViewById(R.id.TabLayout)).getTabAt(index).select();
        // Selecting a tab swaps the pager page; idle lets the new CouponFragment build its view.
        idle();
    }

    /** The descriptions of the coupons the list of this type shows, once it has loaded. */
    private static List<String> rows(MyCouponActivity coupons, int type) {
        // The fragment may not exist or have a view yet, so list() is checked for null first; a
        // list that stays empty is waited on until the wait gives up.
        waitUntil("coupons of type " + type, () -> list(coupons, type) != null && list(coupons, type).getChildCount() > 0);
        RecyclerView list = list(coupons, type);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView desc = list.getChildAt(i).findViewById(R.id.tv_coupon_desc);
            // Rows without a description view are skipped, so the result holds only coupon rows.
            if (desc != null) {
                rows.add(desc.getText().toString());
            }
        }
        return rows;
    }

    private static RecyclerView list(MyCouponActivity coupons, int type) {
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            // Fragments are matched on their "data" argument and must have a view; if none
            // qualifies yet, null is returned and the caller keeps waiting.
            if (f instanceof CouponFragment && f.getArguments().getInt("data") == type && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }
}
