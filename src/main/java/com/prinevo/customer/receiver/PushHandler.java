/*
 * Turns push payloads from the XiaoMi and Huawei SDKs into a PushMessage and opens the screen that
 * its type names. parseMiPushMessage and parseJsonPushMessage read "type", "action" and a nested
 * JSON "value" of extra string fields. openPushTarget then switches on the type, fills the target
 * intent from those fields and starts it, putting the main activity underneath when the app is not
 * in the foreground. Engine type 10 or 20 records which SDK the message came from.
 */
package com.prinevo.customer.receiver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.google.gson.Gson;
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
import com.prinevo.customer.bean.ProductReqParam;
import com.prinevo.customer.bean.PushMessage;
import com.prinevo.customer.bean.discovery.DiscoveryBriefInfo;
import com.prinevo.customer.bean.home.ProductInfo;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;
import java.util.Map;

public class PushHandler {
    /**
     * Each constant is a PushMessage type value matched in openPushTarget; TOPIC_DETAILS opens
     * nothing.
     */
    public static final String PRODUCT_INDEX = "PRODUCT_INDEX";//商品主页
    public static final String PRODUCT_DETAILS = "PRODUCT_DETAILS";//商品详情页
    public static final String ORDER_INDEX = "ORDER_INDEX";//订单主页
    public static final String ORDER_DETAILS = "ORDER_DETAILS";//订单详情页
    public static final String TOPIC_DETAILS = "TOPIC_DETAILS";//暂未处理
    public static final String SCENES = "SCENES";//发现详情页
    public static final String SUBSCRIBE_INDEX = "SUBSCRIBE_INDEX";//到货提醒页

    public static final String DISCOUNT_INDEX = "DISCOUNT_INDEX";//跳去优惠券
    public static final String GOOD_NEIGHBOR = "GOOD_NEIGHBOR";//跳去全民营拓
    public static final String TAG = "PushHandler";
    /**
     * Key in the "value" map for the target entity's id, used for store products, orders and
     * scenes.
     */
    private static final String ID_KEY = "id";
    private static final String PRODUCT_ID_KEY = "product_id";

    private static void bringAppToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(100);
        for (int i = 0; i < rti.size(); ++i) {
            if (rti.get(i).topActivity.getPackageName().equals(context.getPackageName())) {
                am.moveTaskToFront(rti.get(i).id, 0);
                return;
            }
        }

        startSplashActivity(context);
    }

    private static void startSplashActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Returns null both when the message has no extra map and when the key is absent.
     */
    private static String getOtherValue(PushMessage message, String key) {
        Map<String, String> map = message.getOtherKeyValue();
        if (map != null) return map.get(key);
        return null;
    }

    /**
     * A missing key also lands in the catch, because Integer.valueOf(null) throws
     * NumberFormatException. So "sort":"2" gives 2, while "sort":"abc" or no "sort" at all gives
     * null.
     */
    private static Integer getOtherIntValue(PushMessage message, String key) {
        try {
            return Integer.valueOf(getOtherValue(message, key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static PushMessage parseMiPushMessage(MiPushMessage message) {
        Gson mGson = new Gson();
        PushMessage pm = new PushMessage();
        Map<String, String> map = message.getExtra();

        // 10 matches the push channel that XiaoMiPushReceiver registers with.
        pm.setEngineType(10);

        String type = map.get("type");
        String action = map.get("action");

        // The "value" extra is itself a JSON object string, decoded into flat string pairs. A
        // missing "value" leaves the map null, which getOtherValue treats as having no fields.
        Map<String, String> otherKeyValue = mGson.fromJson(map.get("value"), new com.google.gson.reflect.TypeToken<Map<String, String>>() {
        }.getType());
        pm.setType(type);
        pm.setAction(action);
        pm.setOtherKeyValue(otherKeyValue);

        return pm;
    }

    /**
     * Same shape as parseMiPushMessage, but the whole payload arrives as one JSON string whose
     * "value" entry is a further JSON string.
     */
    public static PushMessage parseJsonPushMessage(String json) {
        Gson mGson = new Gson();
        Map<String, String> customMap = mGson.fromJson(json, new com.google.gson.reflect.TypeToken<Map<String, String>>() {
        }.getType());

        PushMessage pm = new PushMessage();

        // 20 matches the push channel that HuaweiPushRevicer registers with.
        pm.setEngineType(20);

        String type = customMap.get("type");
        String action = customMap.get("action");
        String value = customMap.get("value");

        Map<String, String> otherKeyValue = mGson.fromJson(value, new com.google.gson.reflect.TypeToken<Map<String, String>>() {
        }.getType());

        pm.setType(type);
        pm.setAction(action);
        pm.setOtherKeyValue(otherKeyValue);

        return pm;
    }

    public static void openPushTargetWithFlag(Context context, PushMessage pm, boolean flagHome) {
    }

    public static void openPushTarget(Context context, PushMessage pm) {
        // Reads the static foreground flag kept on MainPresenterActivity.
        boolean isAppBackground = !MainPresenterActivity.isForeground;

        // In the background a two-entry stack is built with the main activity first, so pressing
        // back from the target returns to the main screen. In the foreground only the target is
        // started. Either way, i indexes the last slot, which holds the target.
        Intent intents[] = new Intent[isAppBackground ? 2 : 1];
        if (isAppBackground) {
            intents[0] = Intent.makeMainActivity(new ComponentName(context, MainPresenterActivity.class));
        }

        int i = intents.length - 1;
        String str = pm.getType();

        switch (str) {
            case PRODUCT_INDEX:
                intents[i] = (new Intent(context, ProductsListActivity.class));
                ProductReqParam.Builder param = new ProductReqParam.Builder();
                // Any failure while reading the fields is printed, and the list still opens with
                // whatever the builder already holds.
                try {
                    param.name(getOtherValue(pm, "name"))
                            .categoryId(getOtherValue(pm, "category_id"))
                            .fromModule(800)
                            .fromId("推送");
                    // Each optional integer filter is applied only when it is present and numeric.
                    // For example, "tag":"3" sets tag 3, while an absent "in_stock" leaves the
                    // builder's own value.
                    Integer value = getOtherIntValue(pm, "sort");
                    if (value != null) param.sort(value);
                    value = getOtherIntValue(pm, "tag");
                    if (value != null) param.tag(value);
                    value = getOtherIntValue(pm, "in_stock");
                    if (value != null) param.inStock(value);
                    value = getOtherIntValue(pm, "not_tag");
                    if (value != null) param.notTag(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intents[i].putExtra("data", (Parcelable) param.build());
                break;
            case PRODUCT_DETAILS:
                intents[i] = new Intent(context, ProductDetailActivity.class);
                ProductInfo pinfo = new ProductInfo();
                // "id" carries the store product id and "product_id" carries the product id.
                pinfo.setStoreProductId(getOtherValue(pm, ID_KEY));
                pinfo.setProductId(getOtherValue(pm, PRODUCT_ID_KEY));
                intents[i].putExtra("from_module_type", 800);
                intents[i].putExtra("from_module_id", "推送");
                intents[i].putExtra("intent_key_product", (Parcelable) pinfo);
                break;
            case ORDER_INDEX:
                intents[i] = (new Intent(context, MyOrderActivity.class));
                break;
            case ORDER_DETAILS:
                intents[i] = (new Intent(context, OrderDetailActivity.class));
                intents[i].putExtra("data", getOtherValue(pm, ID_KEY));
                break;
            case TOPIC_DETAILS:
                // No screen is opened for topics, even when the app is in the background.
                return;
            case SCENES:
                intents[i] = (new Intent(context, DiscoveryDetailActivity.class));
                DiscoveryBriefInfo di = new DiscoveryBriefInfo();
                di.setId(getOtherValue(pm, ID_KEY));
                di.setName("");
                intents[i].putExtra("data", di);
                break;
            case SUBSCRIBE_INDEX:
                intents[i] = new Intent(context, ProductArriveReminderActivity.class);
                break;
            case DISCOUNT_INDEX:
                intents[i] = new Intent(context, MyCouponActivity.class);
                break;
            case GOOD_NEIGHBOR:
                intents[i] = new Intent(context, GoodNeighborActivity.class);
                break;
            default:
                // Unknown types drop the built stack and launch the splash screen as a launcher
                // entry instead.
                intents = new Intent[]{Intent.makeMainActivity(new ComponentName(context, SplashActivity.class))};
                intents[0].setAction(Intent.ACTION_MAIN);
                intents[0].addCategory(Intent.CATEGORY_LAUNCHER);
                break;
        }

        // Only the first intent gets NEW_TASK, which a non-activity context such as a receiver's
        // needs in order to start activities. The intents after it open in that same task.
        intents[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivities(intents);
    }
}
