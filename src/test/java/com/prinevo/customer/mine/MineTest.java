/*
 * Drives the app's Mine tab and the screens reached from it in Robolectric, each test starting
 * from a fresh launch through mine() and ending in checks on views, started intents, preferences,
 * files or the test backend's state. Tests that need an account call logIn before touching account
 * entries, and those that seed orders do so on server() before the screen reloads. Web pages are
 * checked through their ShadowWebView: the last loaded URL and the JavaScript object registered as
 * "mobile", whose methods the tests call directly as the page's script would. Share boards and
 * toasts are read through the shadow dialog and toast statics.
 */
package com.prinevo.customer.mine;

import static com.prinevo.customer.account.Ui.allText;
import static com.prinevo.customer.account.Ui.tapRow;
import static com.prinevo.customer.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meiqia.core.MeiqiaServerStandIn;
import com.meiqia.meiqiasdk.activity.MQMessageFormActivity;
import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.GoodNeighborActivity;
import com.prinevo.customer.activity.HelpAndFeedBackActivity;
import com.prinevo.customer.activity.LoginActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.QAActivity;
import com.prinevo.customer.activity.RecruitActivity;
import com.prinevo.customer.activity.SettingActivity;
import com.prinevo.customer.activity.SharePupuActivity;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.ijs.GoodNeighborJSInterface;
import com.prinevo.customer.ijs.RecruitJSInterface;
import com.prinevo.customer.util.AppUtils;
import com.prinevo.customer.util.PreferenceUtils;
import com.prinevo.stubs.shop.OrdersForTests;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The Mine tab, settings, about and share, recruitment, help, messages, neighbours, the web bridge. */
public class MineTest extends AppTest {
    /**
     * Used both to log in and to check what the screens and the web bridge show back, so the two
     * must stay the same value.
     */
    private static final String PHONE = "13800000001";

    /**
     * Launches to the main screen and switches to the Mine tab; every test here starts from it, so
     * each gets a fresh activity and any login is the test's own.
     */
    private MainPresenterActivity mine() {
        MainPresenterActivity main = launchToMain();
        selectTab(main, MainPresenterActivity.TAB_INDEX_MINE);
        return main;
    }

    /** The user comes back to the screen from another one. */
    private void comeBackTo(Activity activity) {
        // Only the controller that owns this activity is paused and resumed, so whatever the
        // screen does on leaving and returning runs as it would after a real trip elsewhere.
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) {
                c.pause().resume();
            }
        }
        // Flushes the main looper so work posted during the resume finishes before the caller
        // checks views.
        idle();
    }

    @Test
    public void mineOverviewWithBadges() {
        MainPresenterActivity main = mine();
        logIn(main, PHONE);
        // Three orders give one per badge: p01 stays unpaid, p02 is paid, and p03 is paid and then
        // set to logistics status 150, so each of the three counters is expected to read 1.
        OrdersForTests.place(server(), PHONE, "pl1", "p01");
        String paid = OrdersForTests.place(server(), PHONE, "pl1", "p02");
        server().state().payOrder(paid);
        String received = OrdersForTests.place(server(), PHONE, "pl1", "p03");
        server().state().payOrder(received);
        server().state().setLogisticsStatus(received, 150);
        // a minute later the user comes back to the app
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        comeBackTo(main);
        waitUntil("the order badges", () -> main.findViewById(R.id.tv_unpay_order).isShown()
                && main.findViewById(R.id.tv_wait_receive_order).isShown() && main.findViewById(R.id.tv_wait_rating).isShown());
        assertEquals("1", text(main, R.id.tv_unpay_order));
        assertEquals("1", text(main, R.id.tv_wait_receive_order));
        assertEquals("1", text(main, R.id.tv_wait_rating));
        waitUntil("the coupon badge", () -> main.findViewById(R.id.tv_usable_coupon_num).isShown());
        // No coupon is seeded here, so only a positive count is required, not an exact one.
        assertTrue(Integer.parseInt(text(main, R.id.tv_usable_coupon_num)) > 0);
        assertEquals(PHONE, text(main, R.id.tv_phone));
    }

    @Test
    public void accountEntriesAskForALogin() {
        MainPresenterActivity main = mine();
        // Logged out, the order badges stay hidden.
        assertFalse(main.findViewById(R.id.tv_unpay_order).isShown());
        click(main.findViewById(R.id.rl_coupon));
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // one started by the second click.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.ll_all_order));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsPlaceReminderAndImageCache() throws IOException {
        MainPresenterActivity main = mine();
        // A 1024 × 1024 byte file in the image disk cache is what makes the settings screen show
        // exactly "1.00MB".
        File cache = new File(main.getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "a.0"))) {
            out.write(new byte[1024 * 1024]);
        }
        click(main.findViewById(R.id.iv_setting));
        SettingActivity settings = next(main);
        assertEquals("1.00MB", text(settings, R.id.tv_cache));
        SwitchCompat reminder = settings.findViewById(R.id.Switch);
        // The reminder switch starts checked with nothing stored, matching the true default passed
        // to getConfigBoolean below, so one click must write false.
        assertTrue(reminder.isChecked());
        click(reminder);
        assertFalse(PreferenceUtils.getConfigBoolean("turn_on_place_reminder", true));

        click(settings.findViewById(R.id.ll_cache));
        // Clearing the cache both resets the shown size to "0.00MB" and removes the cache
        // directory itself, not just the file in it.
        assertEquals("0.00MB", text(settings, R.id.tv_cache));
        assertFalse(cache.exists());
    }

    @Test
    public void aboutAndShareTheApp() {
        MainPresenterActivity main = mine();
        click(main.findViewById(R.id.rl_pupuinfo));
        SharePupuActivity about = next(main);
        assertEquals(AppUtils.getAppVersionName(), text(about, R.id.tv_version));
        click(about.findViewById(R.id.rl_share));
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The share board's item 1 is expected to be the one labelled "微信"; clicking it must end
        // in the success toast.
        assertEquals("微信", board.getItems()[1].toString());
        board.clickOnItem(1);
        waitUntil("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        click(about.findViewById(R.id.rl_invite_friend));
        assertEquals(GoodNeighborActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recruitmentPage() {
        MainPresenterActivity main = mine();
        click(main.findViewById(R.id.rl_pupu_recruit));
        RecruitActivity recruit = next(main);
        ShadowWebView web = shadowOf((WebView) recruit.findViewById(R.id.webView));
        assertEquals("https://m.shop.example//Market/Recruitment/index", web.getLastLoadedUrl());
        // The recruitment page's bridge returns the device id, and null for the user info since no
        // one is logged in here.
        RecruitJSInterface mobile = (RecruitJSInterface) web.getJavascriptInterface("mobile");
        assertEquals(AppUtils.getDeviceId(), mobile.getDeviceID());
        assertNull(mobile.getUserInfo());
    }

    @Test
    public void deliveryTimeQuestions() {
        MainPresenterActivity main = mine();
        click(main.findViewById(R.id.rl_deliver_time_hint));
        QAActivity qa = next(main);
        // The list loads asynchronously, so the wait is on the question text; the category title
        // is read from the whole window because it sits outside the list.
        waitUntil("the answers", () -> allText(qa.findViewById(R.id.recyclerView)).contains("多久能送达？"));
        assertTrue(allText(qa.getWindow().getDecorView()).contains("配送问题"));
        assertTrue(allText(qa.findViewById(R.id.recyclerView)).contains("下单后一般30分钟内送达"));
    }

    @Test
    public void helpCategoriesAndTheirQuestions() {
        MainPresenterActivity main = mine();
        click(main.findViewById(R.id.rl_service));
        HelpAndFeedBackActivity help = next(main);
        RecyclerView categories = help.findViewById(R.id.recyclerView);
        waitUntil("the categories", () -> allText(categories).contains("优惠券问题"));
        // Three categories are expected; tapping row 1 opens the answers for that category, whose
        // title is then checked on the new screen.
        assertEquals(3, categories.getAdapter().getItemCount());
        tapRow(categories, 1);
        QAActivity qa = next(help);
        waitUntil("the answers", () -> allText(qa.findViewById(R.id.recyclerView)).contains("Q1：如何开具发票？"));
        assertTrue(allText(qa.getWindow().getDecorView()).contains("发票问题"));
    }

    @Test
    public void leaveAMessage() {
        MainPresenterActivity main = mine();
        click(main.findViewById(R.id.rl_service));
        HelpAndFeedBackActivity help = next(main);
        click(help.findViewById(R.id.ll_online_service));
        MQMessageFormActivity form = next(help);
        // The message form is read by position: the content root's first child is a LinearLayout
        // whose child 0 is the text field and child 1 the submit control.
        LinearLayout layout = (LinearLayout) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText("周六能早上八点送到吗？");
        click(layout.getChildAt(1));
        assertTrue(form.isFinishing());
        // Submitting closes the form and leaves the exact text with MeiqiaServerStandIn.
        assertTrue(MeiqiaServerStandIn.getLeftMessages().contains("周六能早上八点送到吗？"));
    }

    @Test
    public void inviteNeighbours() {
        MainPresenterActivity main = mine();
        logIn(main, PHONE);
        click(main.findViewById(R.id.rl_good_neighbor));
        GoodNeighborActivity page = next(main);
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        assertEquals("https://m.shop.example/Market/UserInviteLogs/UserInvite", web.getLastLoadedUrl());
        GoodNeighborJSInterface mobile = (GoodNeighborJSInterface) web.getJavascriptInterface("mobile");
        // Logged in, getUserInfo returns a JSON object whose user id, invite code and token must
        // match the backend and the current session; the invite code must also be non-empty.
        JsonObject inviter = new JsonParser().parse(mobile.getUserInfo()).getAsJsonObject();
        assertEquals(server().state().userIdFor(PHONE), inviter.get("user_id").getAsString());
        assertEquals(SessionManager.getInstance().getUserInfo().getInviteCode(), inviter.get("invite_code").getAsString());
        assertFalse(inviter.get("invite_code").getAsString().isEmpty());
        assertEquals(SessionManager.getInstance().getToken(), inviter.get("user_token").getAsString());

        // Calling share from the bridge opens the same share board as the app's own share entry;
        // idle lets the dialog appear before it is read.
        mobile.share("邻居一起买菜", "送你新人券", "https://m.shop.example/Market/UserInviteLogs/Invite?code=1");
        idle();
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("微信朋友圈", board.getItems()[0].toString());
        board.clickOnItem(0);
        waitUntil("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void webBridgeBackFullScreenAndLogin() {
        MainPresenterActivity main = mine();
        click(main.findViewById(R.id.rl_good_neighbor));
        GoodNeighborActivity page = next(main);
        WebView webView = page.findViewById(R.id.webView);
        GoodNeighborJSInterface mobile = (GoodNeighborJSInterface) shadowOf(webView).getJavascriptInterface("mobile");
        // Logged out, this bridge returns an empty string for the user info, where the recruitment
        // bridge returns null.
        assertEquals("", mobile.getUserInfo());

        mobile.setFullScreen();
        idle();
        assertFalse(page.findViewById(R.id.base_toolbar).isShown());

        // goLogin opens the login screen; the code sent to PHONE is read back from the test server
        // and typed in to finish the login.
        mobile.goLogin();
        LoginActivity login = next(page);
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        click(login.findViewById(R.id.btn_get_verify_code));
        waitUntil("the SMS code", () -> server().lastCodeFor(PHONE) != null);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server().lastCodeFor(PHONE));
        click(login.findViewById(R.id.btn_action));
        // After the login the page is told through a javascript: URL calling notifyLoginOk with a
        // JSON argument, which must carry the new user's id; String.valueOf keeps the wait from
        // failing while no URL has been loaded yet.
        waitUntil("the page told of the login", () -> String.valueOf(shadowOf(webView).getLastLoadedUrl())
                .startsWith("javascript:notifyLoginOk('{"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains(server().state().userIdFor(PHONE)));

        mobile.back();
        assertTrue(page.isFinishing());
    }
}
