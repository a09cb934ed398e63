package com.prinevo.customer.start;

import static com.prinevo.customer.start.Screens.imageOf;
import static com.prinevo.customer.start.Screens.pressBack;
import static com.prinevo.customer.start.Screens.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prinevo.adk.util.AppStatusManager;
import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.DeliverScopeWebActivity;
import com.prinevo.customer.activity.GuidePageActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.ProductsListActivity;
import com.prinevo.customer.activity.SearchActivity;
import com.prinevo.customer.activity.SelectPlaceActivity;
import com.prinevo.customer.activity.SplashActivity;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.global.SessionManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

/** The start and the main screen's tabs, from the launcher. */
public class StartTest extends AppTest {

    /**
     * Clears the latitude that placeGateWarnsOnBack sets as a system property, so it does not
     * carry over into later tests in the same JVM.
     */
    @After
    public void locateAtHome() {
        System.clearProperty("baidu.location.lat");
    }

    /** The first start syncs base data; the category tab lists its categories. */
    @Test
    public void coldStartSyncsBaseData() {
        MainPresenterActivity main = launchToMain();
        // Nothing in this test sets the place or the app version, so both can only come from the
        // base data synced during the start.
        assertEquals("金山碧水", SessionManager.getInstance().getPlace().getName());
        assertEquals(1, SessionManager.getInstance().getAppVer().getValue());
        selectTab(main, MainPresenterActivity.TAB_INDEX_CATEGORY);
        // The category page fills in asynchronously, so the test waits for one category first and
        // only then checks the rest in a single read.
        waitUntil("the categories", () -> visibleTexts(main).contains("肉禽蛋"));
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("水果", "蔬菜", "海鲜水产")));
    }

    /** Offline without base data the start asks for the network; with it, it goes on. */
    @Test
    public void offlineStartNeedsLocalBaseData() throws IOException {
        // Keeps the port so the server can be restarted at the address the app already uses; for
        // example, a base URL ending in ":34567/" gives 34567.
        int port = Integer.parseInt(server().baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        server().stop();
        SplashActivity splash = start(SplashActivity.class, launcherIntent());
        DialogFragment offline = dialog(splash, "CheckInternetDialog");
        assertTrue(visibleTexts(offline.getDialog().getWindow().getDecorView()).contains("网络连接错误，请检查网络"));
        click(offline.getDialog().findViewById(R.id.tv_positive));
        // The positive button opens the system settings and finishes the splash rather than
        // waiting for the network.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());

        // One full start with the server up stores the base data; back leaves the main screen, and
        // with the server stopped again the next start still reaches the main screen.
        server().start(port);
        pressBack(launchToMain());
        server().stop();
        assertTrue(next(start(SplashActivity.class, launcherIntent())) instanceof MainPresenterActivity);
    }

    /** With under 5 MB free the start warns (once the image cache is cleared), then goes on. */
    @Test
    public void lowStorageWarns() {
        // Worked number: 1,000 available blocks at the shadow's 4,096-byte block size give
        // 4,096,000 bytes, below the 5 MB threshold.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000, 1_000); // 4 MB free
        SplashActivity splash = start(SplashActivity.class, launcherIntent());
        waitUntil("the warning", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog warning = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("手机内部存储空间不足，可能导致示例商城无法正常使用", warning.getContentView().getText().toString());
        // While the warning is up nothing is started; the start only goes on once the user
        // answers.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        click(warning.getActionButton(DialogAction.POSITIVE));
        // A first start on a fresh install goes to the guide page after the warning.
        assertTrue(next(splash) instanceof GuidePageActivity);
    }

    /** A later start shows the cached splash ad with its skip countdown; skip goes on. */
    @Test
    public void secondLaunchShowsAdWithSkip() {
        MainPresenterActivity main = launchToMain();
        // The wait label names banners of position type 50 as the splash ad; the next start can
        // only show it once it is stored.
        waitUntil("the splash ad cached", () -> SQLite.select().from(BannerData.class).queryList().stream()
                .anyMatch(b -> b.getPositionType() == 50));
        // Two back presses are needed before the main screen finishes, as the assertion after them
        // checks.
        pressBack(main);
        pressBack(main);
        assertTrue(main.isFinishing());

        SplashActivity splash = start(SplashActivity.class, launcherIntent());
        TextView skip = splash.findViewById(R.id.tv_skip);
        waitUntil("the skip countdown", skip::isShown);
        // The first countdown value the skip button shows is 2, formatted through the skip_guide
        // string.
        assertEquals(splash.getString(R.string.skip_guide, 2), skip.getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        click(skip);
        assertTrue(follow(splash) instanceof MainPresenterActivity);
        // the countdown that skip cancelled opens nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    /** A tap on an ad whose link has no page of its own over the main screen opens the main screen. */
    @Test
    public void adWithoutItsOwnPageOpensMain() {
        // Gives banner bn9 the link this test relies on before the start caches it, so the ad
        // shown later carries that link.
        server().state().setBannerLink("bn9", 400, "a2", "", "");
        MainPresenterActivity main = launchToMain();
        waitUntil("the splash ad cached", () -> SQLite.select().from(BannerData.class).queryList().stream()
                .anyMatch(b -> b.getPositionType() == 50));
        pressBack(main);
        pressBack(main);

        SplashActivity splash = start(SplashActivity.class, launcherIntent());
        waitUntil("the ad", () -> splash.findViewById(R.id.tv_skip).isShown());
        click(splash.findViewById(R.id.iv_ad));
        assertTrue(follow(splash) instanceof MainPresenterActivity);
        // The splash finishes after the tap, so back from the main screen does not return to the
        // ad.
        assertTrue(splash.isFinishing());
    }

    /** After an update to a new version the guide page shows once more, then the main screen. */
    @Test
    public void guidePageOnNewVersion() {
        pressBack(launchToMain());
        Application app = RuntimeEnvironment.getApplication();
        // Raises the installed versionCode above the one the previous start ran with, which makes
        // the next start treat the app as updated.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;

        GuidePageActivity guide = next(start(SplashActivity.class, launcherIntent()));
        click(guide.findViewById(R.id.iv_guide));
        assertTrue(follow(guide) instanceof MainPresenterActivity);
    }

    /** Without a place, back on the place screen warns; it shows the delivery range or exits. */
    @Test
    public void placeGateWarnsOnBack() {
        // Set before the splash starts, so the location lookup on the place screen already sees
        // it.
        System.setProperty("baidu.location.lat", "39.9"); // far from every community
        GuidePageActivity guide = next(start(SplashActivity.class, launcherIntent()));
        click(guide.findViewById(R.id.iv_guide));
        SelectPlaceActivity select = follow(guide);
        // Cancels the location failure dialog so the following back press reaches the place screen
        // itself.
        dialog(select, "cannot_get_location_dialog").getDialog().cancel();

        pressBack(select);
        DialogFragment warning = dialog(select, "choose_place_dialog");
        assertTrue(visibleTexts(warning.getDialog().getWindow().getDecorView()).contains("请选择配送地址！"));
        click(warning.getDialog().findViewById(R.id.tv_positive));
        // Asking for the delivery range opens it on top while the place screen stays open.
        assertTrue(follow(select) instanceof DeliverScopeWebActivity);
        assertFalse(select.isFinishing());

        // The second back gets the same warning; its negative button exits without a place being
        // stored.
        pressBack(select);
        click(dialog(select, "choose_place_dialog").getDialog().findViewById(R.id.tv_negative));
        assertTrue(select.isFinishing());
        assertNull(SessionManager.getInstance().getPlace());
    }

    /** Opened from the launcher on top of the app's task, the start screen just closes. */
    @Test
    public void relaunchOnTopOfTaskFinishes() {
        MainPresenterActivity main = launchToMain();
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class, launcherIntent());
        // Set before setup so the splash sees a task it is not the root of while it is created.
        shadowOf(again.get()).setIsTaskRoot(false); // the system: the task already holds the main screen
        controllers.add(again.setup());
        // Lets posted work run so the splash gets the chance to finish.
        idle();
        assertTrue(again.get().isFinishing());
        assertNull(shadowOf(again.get()).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    /** A screen the system restores in a new process restarts the app from its start screen. */
    @Test
    public void restoredScreenRestartsApp() {
        launchToMain();
        @SuppressWarnings("unchecked")
        ActivityController<MainPresenterActivity> mainController =
                (ActivityController<MainPresenterActivity>) controllers.get(controllers.size() - 1);
        Bundle saved = new Bundle();
        // Saves the main screen's state as the system would before killing the process.
        mainController.saveInstanceState(saved);

        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_FORCE_KILLED); // a new process
        ActivityController<MainPresenterActivity> restored =
                Robolectric.buildActivity(MainPresenterActivity.class, mainController.getIntent()).setup(saved);
        controllers.add(restored);
        assertTrue(restored.get().isFinishing());

        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        // The restart goes through an alarm; its PendingIntent's saved intent targets
        // SplashActivity.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The base data and place from the first start are still stored, so the restart reaches
        // the main screen.
        assertTrue(next(start(SplashActivity.class, restart)) instanceof MainPresenterActivity);
    }

    /** The product list's first-use guide shows once, and a tap dismisses it. */
    @Test
    public void firstUseGuideShownOnce() {
        MainPresenterActivity main = launchToMain();
        waitUntil("the search bar", () -> main.findViewById(R.id.ll_edit_text) != null);
        click(main.findViewById(R.id.ll_edit_text));
        SearchActivity search = next(main);
        ((EditText) search.findViewById(R.id.et_search)).setText("苹果");
        click(search.findViewById(R.id.font_icon_search));

        ProductsListActivity list = follow(search);
        waitUntil("the search guide", () -> imageOf(list.getWindow().getDecorView(), R.drawable.guide_product_search) != null);
        // The tap goes to the image's parent, which is the view that dismisses the guide.
        click((View) imageOf(list.getWindow().getDecorView(), R.drawable.guide_product_search).getParent());
        assertNull(imageOf(list.getWindow().getDecorView(), R.drawable.guide_product_search));
        pressBack(list);

        click(search.findViewById(R.id.font_icon_search));
        ProductsListActivity again = follow(search);
        // Waiting for a product first means the list has loaded, so the missing guide below is not
        // just a page still loading.
        waitUntil("the products", () -> visibleTexts(again).contains("烟台红富士苹果 1kg"));
        assertNull(imageOf(again.getWindow().getDecorView(), R.drawable.guide_product_search));
    }

    /** The main screen's five tabs switch its page: home, category, discovery, cart, mine. */
    @Test
    public void mainTabsSwitch() {
        MainPresenterActivity main = launchToMain();
        waitUntil("the home page", () -> visibleTexts(main).contains("金山碧水"));
        selectTab(main, MainPresenterActivity.TAB_INDEX_CATEGORY);
        waitUntil("the category page", () -> visibleTexts(main).contains("海鲜水产"));
        // The home page's place name is gone, so the category page replaced the home page rather
        // than sitting over it.
        assertFalse(visibleTexts(main).contains("金山碧水"));
        selectTab(main, MainPresenterActivity.TAB_INDEX_DISCOVERY);
        waitUntil("the discovery page", () -> main.findViewById(R.id.rv_discovery).isShown());
        selectTab(main, MainPresenterActivity.TAB_INDEX_CART);
        waitUntil("the cart page", () -> visibleTexts(main).contains("购物车是空的"));
        selectTab(main, MainPresenterActivity.TAB_INDEX_MINE);
        waitUntil("the mine page", () -> main.findViewById(R.id.tv_login_reg).isShown());
        selectTab(main, MainPresenterActivity.TAB_INDEX_HOME);
        waitUntil("the home page again", () -> visibleTexts(main).contains("金山碧水"));

        // an outer page brings the main screen back on the tab it shows; a later tab stays chosen
        ActivityController<?> controller = controllers.get(controllers.size() - 1);
        MainPresenterActivity.start(main, MainPresenterActivity.TAB_INDEX_HOME);
        // Delivers the intent that start recorded through a pause, new intent and resume, as the
        // system does for a running screen.
        controller.pause().newIntent(shadowOf(main).getNextStartedActivity()).resume();
        idle();
        selectTab(main, MainPresenterActivity.TAB_INDEX_MINE);
        // A plain resume with no new intent must not reapply the home tab from the earlier intent.
        controller.pause().resume();
        idle();
        assertEquals(MainPresenterActivity.TAB_INDEX_MINE, ((TabLayout) main.findViewById(R.id.tl_tabs)).getSelectedTabPosition());
    }
}
