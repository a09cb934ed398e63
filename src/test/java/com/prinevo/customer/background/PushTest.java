/*
 * Checks push notifications at both ends: after start the app registers its push client id with
 * the backend under the device id, through Xiaomi push or, once the HMS agent is initialised,
 * Huawei push, and a tapped notification's type and value choose the screen to open and its
 * extras. Taps go through the push services' click and open calls, and the opened screens are read
 * from the application's queue of started activities, which is cleared before the taps.
 */
package com.prinevo.customer.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.push.HmsPushServiceStandIn;
import com.prinevo.customer.AppTest;
import com.prinevo.customer.activity.DiscoveryDetailActivity;
import com.prinevo.customer.activity.GoodNeighborActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.MyCouponActivity;
import com.prinevo.customer.activity.MyOrderActivity;
import com.prinevo.customer.activity.OrderDetailActivity;
import com.prinevo.customer.activity.ProductArriveReminderActivity;
import com.prinevo.customer.activity.ProductDetailActivity;
import com.prinevo.customer.activity.ProductsListActivity;
import com.prinevo.customer.activity.SplashActivity;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.bean.ProductReqParam;
import com.prinevo.customer.util.AppUtils;
import com.xiaomi.mipush.sdk.MiPushServiceStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/** The push token reaches the backend; a tapped notification opens its target. */
public class PushTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void registerThePushToken() {
        launchToMain();
        // Registrations are keyed by device id, so the test waits for this device's entry.
        waitUntil("the push registration", () -> server().state().pushRegistrations().containsKey(AppUtils.getDeviceId()));
        JsonObject registration = server().state().pushRegistrations().get(AppUtils.getDeviceId());
        // The client id must be the Xiaomi registration id the push client saved in its
        // preferences.
        String regId = app().getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE).getString("reg_id", null);
        assertEquals(regId, registration.get("client_id").getAsString());
        // The Xiaomi path sends 10 for both the channel and the OS fields.
        assertEquals(10, registration.get("push_channel").getAsInt());
        assertEquals(10, registration.get("device_os").getAsInt());
        assertEquals(AppUtils.getAppVersionCode(), registration.get("app_version").getAsLong());
    }

    @Test
    public void registerTheHuaweiPushToken() {
        // on a Huawei phone the app sets up the HMS agent when it starts
        HMSAgent.init(app());
        // The finally block resets the agent's static application field, so later tests in the
        // same JVM don't run as if HMS were set up.
        try {
            // this phone isn't a Huawei to the app, which registered with Xiaomi push as it started:
            // that registration lands first, and the Huawei one replaces it
            waitUntil("the Xiaomi registration", () -> server().state().pushRegistrations().containsKey(AppUtils.getDeviceId()));
            launchToMain();
            waitUntil("the Huawei registration", () -> server().state().pushRegistrations().containsKey(AppUtils.getDeviceId())
                    && server().state().pushRegistrations().get(AppUtils.getDeviceId()).get("push_channel").getAsInt() == 20);
            JsonObject registration = server().state().pushRegistrations().get(AppUtils.getDeviceId());
            String token = app().getSharedPreferences("hms_push_stand_in", Context.MODE_PRIVATE).getString("token", null);
            assertEquals(token, registration.get("client_id").getAsString());
            assertEquals("YOUR_HUAWEI_APP_ID", registration.get("app_id").getAsString());
        } finally {
            ReflectionHelpers.setStaticField(HMSAgent.class, "application", null);
        }
    }

    private static Intent tapNotification(String type, String value) {
        // The extras mirror a push payload: a type, an open action, and a value that is itself a
        // JSON string.
        Map<String, String> extra = new HashMap<>();
        extra.put("type", type);
        extra.put("action", "open");
        extra.put("value", value);
        MiPushServiceStandIn.clickNotification(app(), extra);
        idle();
        // Returns the next activity the tap started, or null when it started none.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares only the started component's class name, not its extras.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void openTheTargetOfEachNotificationType() {
        MainPresenterActivity main = launchToMain();
        // Empties the queue of activities started so far, so the first tap reads its own target.
        shadowOf(app()).clearNextStartedActivities();

        Intent products = tapNotification("PRODUCT_INDEX",
                "{\"name\":\"苹果\",\"category_id\":\"c1\",\"sort\":\"0\",\"tag\":\"0\",\"in_stock\":\"1\",\"not_tag\":\"0\"}");
        assertOpens(ProductsListActivity.class, products);
        assertEquals("苹果", ((ProductReqParam) products.getParcelableExtra("data")).name);
        Intent product = tapNotification("PRODUCT_DETAILS", "{\"id\":\"s1-p01\",\"product_id\":\"p01\"}");
        assertOpens(ProductDetailActivity.class, product);
        assertEquals("s1-p01", ((ProductInfo) product.getParcelableExtra("intent_key_product")).getStoreProductId());
        assertOpens(MyOrderActivity.class, tapNotification("ORDER_INDEX", "{}"));
        Intent order = tapNotification("ORDER_DETAILS", "{\"id\":\"o1001\"}");
        assertOpens(OrderDetailActivity.class, order);
        assertEquals("o1001", order.getStringExtra("data"));
        assertOpens(DiscoveryDetailActivity.class, tapNotification("SCENES", "{\"id\":\"sc1\"}"));
        assertOpens(ProductArriveReminderActivity.class, tapNotification("SUBSCRIBE_INDEX", "{}"));
        assertOpens(MyCouponActivity.class, tapNotification("DISCOUNT_INDEX", "{}"));
        assertOpens(GoodNeighborActivity.class, tapNotification("GOOD_NEIGHBOR", "{}"));
        // A topic notification opens no screen at all.
        assertNull(tapNotification("TOPIC_DETAILS", "{\"id\":\"t1\"}"));
        // A type the app doesn't know falls back to the splash screen.
        assertOpens(SplashActivity.class, tapNotification("NEW_KIND", "{}"));

        // the app closed with back twice: the main screen goes underneath the target
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The Huawei payload is one JSON string with the same type, action and value keys, the
        // value being escaped JSON inside it.
        HmsPushServiceStandIn.openNotification(app(), "{\"type\":\"ORDER_DETAILS\",\"action\":\"open\",\"value\":\"{\\\"id\\\":\\\"o1002\\\"}\"}");
        idle();
        // The target is queued first and the main screen after it.
        Intent onTop = shadowOf(app()).getNextStartedActivity();
        assertOpens(OrderDetailActivity.class, onTop);
        assertEquals("o1002", onTop.getStringExtra("data"));
        assertOpens(MainPresenterActivity.class, shadowOf(app()).getNextStartedActivity());
    }
}
