package com.prinevo.customer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.prinevo.customer.global.App;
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
     * Chooses the port before Robolectric creates the app (which reads the server list), once for
     * the whole run.
     */
    public static class Runner extends RobolectricTestRunner {
        static {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty(PORT_PROPERTY, String.valueOf(socket.getLocalPort()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(App.SERVERS_PROPERTY, "http://127.0.0.1:" + System.getProperty(PORT_PROPERTY) + "/");
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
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

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; network answers come from other threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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
