package com.prinevo.customer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.prinevo.customer.activity.GuidePageActivity;
import com.prinevo.customer.activity.LoginActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.SelectPlaceActivity;
import com.prinevo.customer.activity.SplashActivity;
import com.prinevo.adk.util.AppStatusManager;
import com.prinevo.customer.api.LoginExpiredErrorHandler;
import com.prinevo.customer.fragment.HomeAdDialog;
import com.prinevo.customer.global.App;
import com.prinevo.customer.global.ItemActivityManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.ArriveReminderManager;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.stubs.shop.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: a fresh backend stand-in for each test, on one port for the whole run
 * (the app keeps its Retrofit client), the app started from its launcher as a user starts it, and
 * helpers to wait for the network and to follow the screens it opens.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {
    private static final String PORT_PROPERTY = "prinevo.test.port";
    private static ShopServer server;

    /**
     * Chooses the port before Robolectric creates the app (which reads the server list and the image
     * hosts' stand-in), once for the whole run.
     */
    public static class Runner extends RobolectricTestRunner {
        static {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty(PORT_PROPERTY, String.valueOf(socket.getLocalPort()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(App.SERVERS_PROPERTY, "http://127.0.0.1:" + System.getProperty(PORT_PROPERTY) + "/");
            System.setProperty(App.IMAGES_PROPERTY, System.getProperty(App.SERVERS_PROPERTY));
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // the app's in-memory managers start from their (new) tables, as in a new process
        for (Class<?> manager : new Class<?>[]{ShoppingCartManager.class, ArriveReminderManager.class, ItemActivityManager.class}) {
            try {
                Field instance = manager.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // a new process: the launch screen hasn't run, no dialog is up, no popup ad is kept
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_FORCE_KILLED);
        HomeAdDialog.instance = null;
        LoginExpiredErrorHandler.dialogShowing = false;
        // a device with room to spare (about 2 GB free)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        if (server != null) {
            server.stop();
        }
        server = ShopServer.fromDataFile(ShopServer.dataFile());
        server.start(Integer.getInteger(PORT_PROPERTY));
    }

    @After
    public void stopApp() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app itself
            }
        }
        server.stop();
        // the image loader goes with the app (its jobs and disk cache belong to this test's app)
        try {
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected ShopServer server() {
        return server;
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Opens the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started by " + from, next != null);
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            return start(cls, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.prinevo.customer", SplashActivity.class.getName());
    }

    /** Waits until the screen has started another one, then opens that one. */
    protected <T extends Activity> T next(Activity from) {
        waitUntil("a screen started by " + from, () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /** The dialog fragment shown on the screen with this tag, once it is shown. */
    protected static DialogFragment dialog(FragmentActivity activity, String tag) {
        waitUntil("dialog " + tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * A first start as a user makes it: launcher, the guide page of a new version, the delivery
     * place found by the device's location and confirmed, then the main screen.
     */
    protected MainPresenterActivity launchToMain() {
        SplashActivity splash = start(SplashActivity.class, launcherIntent());
        GuidePageActivity guide = next(splash);
        click(guide.findViewById(R.id.iv_guide));
        SelectPlaceActivity select = follow(guide);
        DialogFragment located = dialog(select, "recheck_located_community_dialog");
        click(located.getDialog().findViewById(R.id.tv_positive));
        return next(select);
    }

    /** Selects one of the main screen's five bottom tabs (0 home ... 4 mine). */
    protected static void selectTab(MainPresenterActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.tl_tabs);
        tabs.getTabAt(index).select();
        idle();
    }

    /**
     * Logs in from the Mine tab as a user does: phone, the code the backend sent to it, log in.
     */
    protected void logIn(MainPresenterActivity main, String phone) {
        selectTab(main, MainPresenterActivity.TAB_INDEX_MINE);
        waitUntil("login entry", () -> main.findViewById(R.id.tv_login_reg) != null
                && main.findViewById(R.id.tv_login_reg).isShown());
        click(main.findViewById(R.id.tv_login_reg));
        LoginActivity login = next(main);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        click(login.findViewById(R.id.btn_get_verify_code));
        waitUntil("the SMS code", () -> server().lastCodeFor(phone) != null);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server().lastCodeFor(phone));
        click(login.findViewById(R.id.btn_action));
        waitUntil("logged in", () -> SessionManager.getInstance().isLoggedIn() && login.isFinishing());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; network answers come from other threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // the app's clock moves on with the wait, so its timers fire
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void click(View view) {
        assertTrue(view + " is not shown", view.isShown());
        view.performClick();
        idle();
    }
}
