package com.prinevo.customer.start;

import static com.prinevo.customer.start.Screens.pressBack;
import static com.prinevo.customer.start.Screens.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prinevo.adk.service.DownloadService;
import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.LoginActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.SplashActivity;
import com.prinevo.customer.bean.ItemActivity;
import com.prinevo.customer.bean.ProductBrandWrap;
import com.prinevo.customer.bean.basedata.StoreServiceGroup;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.ServerTimeUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.stream.Collectors;

/** What the start runs in the background. */
public class BackgroundTest extends AppTest {
    private static final String PHONE = "13800000009";
    private static final long DAY = 86_400_000L;

    /** Closes the app from the main screen and starts it again from the launcher (skipping the ad). */
    private MainPresenterActivity relaunch(MainPresenterActivity main) {
        pressBack(main);
        pressBack(main);
        SplashActivity splash = start(SplashActivity.class, launcherIntent());
        TextView skip = splash.findViewById(R.id.tv_skip);
        waitUntil("the next screen", () -> skip.isShown() || shadowOf(splash).peekNextStartedActivity() != null);
        if (skip.isShown()) {
            click(skip);
        }
        return follow(splash);
    }

    /** The start keeps the store's promotions in the ItemActivity table. */
    @Test
    public void promotionsRefreshed() {
        launchToMain();
        waitUntil("the store's promotions", () -> SQLite.select().from(ItemActivity.class).queryList().stream()
                .map(ItemActivity::getId).collect(Collectors.toSet()).equals(new HashSet<>(Arrays.asList("a1", "a2"))));
    }

    /** The main screen fetches the chat group of the store that serves the place. */
    @Test
    public void storeServiceGroupPrefetched() {
        launchToMain();
        waitUntil("the store's service group", () -> SQLite.select().from(StoreServiceGroup.class).querySingle() != null);
        assertEquals("g-s1", SQLite.select().from(StoreServiceGroup.class).querySingle().getGroupId());
    }

    /** Brands the home page cached are dropped by a start on a later day (and fetched anew). */
    @Test
    public void brandCacheExpires() {
        MainPresenterActivity main = launchToMain();
        waitUntil("the home page's brands cached", () -> SQLite.select().from(ProductBrandWrap.class).querySingle() != null);
        long cachedUntil = ServerTimeUtils.getServerTime(false);

        server().state().advanceClock(DAY);
        relaunch(main);
        assertTrue(SQLite.select().from(ProductBrandWrap.class).queryList().stream()
                .allMatch(brands -> brands.getTimeStamp() > cachedUntil));
    }

    /** The app keeps its offset to the server's clock from the start's base data. */
    @Test
    public void serverTimeOffset() {
        server().state().advanceClock(3_600_000L);
        launchToMain();
        long offset = ServerTimeUtils.getServerTime(false) - System.currentTimeMillis();
        assertTrue("offset " + offset, Math.abs(offset - 3_600_000L) < 5_000L);
    }

    /**
     * The device id: made once and kept in Settings, a file on external storage and prefs;
     * looked up in that order, an id from the file going back into Settings.
     */
    @Test
    public void deviceIdLookupOrder() throws Exception {
        MainPresenterActivity main = launchToMain();
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        File file = new File(Environment.getExternalStorageDirectory(), "data/prinevo/device_data");
        String id = Settings.System.getString(settings, "pp_mall_device_id");
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(id, RuntimeEnvironment.getApplication().getSharedPreferences("PS_DEVICE_DATA", Context.MODE_PRIVATE)
                .getString("device_id", null));

        Settings.System.putString(settings, "pp_mall_device_id", "");
        Files.write(file.toPath(), "from-the-file".getBytes(StandardCharsets.UTF_8));
        relaunch(main);
        assertEquals("from-the-file", Settings.System.getString(settings, "pp_mall_device_id"));
    }

    /** Signed calls: the user's calls are answered while the token lives; then the login expires. */
    @Test
    public void signedCallsAndLoginExpiry() {
        MainPresenterActivity main = launchToMain();
        ActivityController<?> mainScreen = controllers.get(controllers.size() - 1);
        logIn(main, PHONE);
        server().state().grantCoupon(PHONE, "r2");
        mainScreen.pause().resume(); // back on the main screen's Mine page
        TextView coupons = main.findViewById(R.id.tv_usable_coupon_num);
        waitUntil("the user's coupon count", coupons::isShown);
        // the page's other requests are back too, so none answers after the logout below
        waitUntil("the page's requests", () -> com.prinevo.adk.http.ServiceCreator.getHttpClient().dispatcher().runningCallsCount() == 0);

        server().state().expireTokens(PHONE);
        mainScreen.pause().resume();
        waitUntil("the login-expired dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog expired = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录过期，请重新登录", expired.getContentView().getText().toString());
        click(expired.getActionButton(DialogAction.POSITIVE));
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertTrue(follow(main) instanceof LoginActivity);
        waitUntil("Mine logged out", () -> main.findViewById(R.id.tv_login_reg).isShown());
    }

    /** A network change reaches the main screen: back on Wi-Fi it offers the downloaded update again. */
    @Test
    public void networkChangeReachesMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DownloadService downloads = Robolectric.setupService(DownloadService.class); // what the system binds
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), downloads.onBind(null));
        server().state().publishAppVersion("1.1", 2, false, "新版本");

        MainPresenterActivity main = launchToMain();
        click(dialog(main, "install").getDialog().findViewById(R.id.tv_negative)); // downloaded on Wi-Fi; not now
        waitUntil("the dialog closed", () -> main.getSupportFragmentManager().findFragmentByTag("install") == null);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // Wi-Fi reconnected
        assertTrue(dialog(main, "install").getDialog().isShowing());
    }
}
