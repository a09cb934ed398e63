/*
 * Keeps the session in local tables read as single rows: token, user profile, delivery place, app
 * version and base data version. They are queried on every call, not cached in memory. Writes
 * replace the row through saveSingle. logout clears the token and profile tables and the arrival
 * reminders, then posts a logout event. Settings and flags live in two preference files, the
 * cart's selected items are turned into order items, and fetchStoreServiceGroup loads the chat
 * group of a place's store asynchronously.
 */
package com.prinevo.customer.global;

import android.text.TextUtils;

import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.http.SchedulersCompat;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.api.CustomerApiHolder;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.bean.UserInfo;
import com.prinevo.customer.bean.UserToken;
import com.prinevo.customer.bean.basedata.AppVer;
import com.prinevo.customer.bean.basedata.BaseDataVersion;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.bean.basedata.StoreServiceGroup;
import com.prinevo.customer.bean.bus_event.LogoutSuccessEvent;
import com.prinevo.customer.bean.order.OrderCartItem;
import com.prinevo.customer.util.ArriveReminderManager;
import com.prinevo.customer.util.PreferenceUtils;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

/**
 * The session: the login token and user, the delivery place (and so the store that serves it) and
 * the app version of the last base data, each kept in its one-row table; plus the session's
 * settings and flags in preferences.
 */
public class SessionManager {
    private static final String PREFS_SETTINGS = "session_settings";
    private static final String PREFS_FLAGS = "session_flags";

    /**
     * Created lazily under the class lock in getInstance. The object has no fields of its own:
     * every value lives in the database or in preferences.
     */
    private static SessionManager instance;

    public interface StoreServiceGroupCallback {
        void onResult(StoreServiceGroup storeGroup);
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Replaces the one row of the model's table.
     */
    private static <T extends BaseModel> void saveSingle(Class<T> table, T model) {
        // Deleting first leaves only the row just saved, so loadSingle, which reads the first row,
        // finds that one.
        Delete.table(table);
        model.save();
    }

    /**
     * Null when the table is empty; the getters below turn that into a null or 0 result.
     */
    private static <T> T loadSingle(Class<T> table) {
        return SQLite.select().from(table).querySingle();
    }

    public boolean isLoggedIn() {
        // Reads the token table on each call. An empty token string counts as logged out, just
        // like a missing row.
        return !TextUtils.isEmpty(getToken());
    }

    public void saveUserToken(UserToken userToken) {
        // A null argument is ignored and the stored row stays; the other save methods do the same.
        if (userToken != null) {
            saveSingle(UserToken.class, userToken);
        }
    }

    public String getToken() {
        UserToken token = loadSingle(UserToken.class);
        return token != null ? token.getToken() : null;
    }

    public String getUserId() {
        UserToken token = loadSingle(UserToken.class);
        return token != null ? token.getUserId() : null;
    }

    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            saveSingle(UserInfo.class, userInfo);
        }
    }

    public UserInfo getUserInfo() {
        return loadSingle(UserInfo.class);
    }

    /**
     * Forgets the user: token, profile and arrival reminders; then tells the screens.
     */
    public void logout() {
        // The place, app version and base data rows are left alone, so the delivery place survives
        // logout.
        Delete.table(UserToken.class);
        Delete.table(UserInfo.class);
        ArriveReminderManager.getInstance().clearReminders();
        // Posted after the tables are cleared, so a screen reacting to the event already sees
        // isLoggedIn() return false.
        RxRelayBus.post(new LogoutSuccessEvent());
    }

    public void savePlace(Place place) {
        if (place != null) {
            saveSingle(Place.class, place);
        }
    }

    public Place getPlace() {
        return loadSingle(Place.class);
    }

    public Place getStoreInfo() {
        return getPlace();
    }

    public String getPlaceServiceStoreId() {
        Place place = getPlace();
        return place != null ? place.getServiceStoreId() : null;
    }

    /**
     * Same value as getPlaceServiceStoreId: the store serving the saved place, or null when there
     * is none.
     */
    public String getCurrentServiceStoreId() {
        return getPlaceServiceStoreId();
    }

    public void saveAppVer(AppVer appVer) {
        if (appVer != null) {
            saveSingle(AppVer.class, appVer);
        }
    }

    public AppVer getAppVer() {
        return loadSingle(AppVer.class);
    }

    public BaseDataVersion getBaseDataVersion() {
        return loadSingle(BaseDataVersion.class);
    }

    /**
     * The order amount from which delivery is free; 0 before base data is known.
     */
    public long getFreeShippingThreshold() {
        BaseDataVersion baseData = getBaseDataVersion();
        return baseData != null ? baseData.getLogisticsFeeExemptionConditions() : 0;
    }

    /**
     * Whether the server counts this device as new (no order from it yet), as base data said.
     */
    public boolean isNewDevice() {
        // Read from the app's config preferences, not from this class's two preference files, and
        // false when it was never set.
        return PreferenceUtils.getConfigBoolean(PreferenceUtils.KEY_DEVICE_IS_NEW, false);
    }

    /**
     * The cart's selected items as order items.
     */
    public ArrayList<OrderCartItem> buildOrderCartItems() {
        ArrayList<OrderCartItem> orderItems = new ArrayList<>();
        // Only selected items are copied; an empty selection gives an empty list, not null.
        for (ShoppingCartItem item : ShoppingCartManager.getInstance().getSelectedItems()) {
            OrderCartItem orderItem = new OrderCartItem();
            orderItem.setCount(item.getCount());
            orderItem.setFromId(item.getFromId());
            orderItem.setFromModule(item.getFromModule());
            orderItem.setPrice(item.getPrice());
            orderItem.setStoreProductId(item.getStoreProductId());
            // The product description is sent as the order item's remark.
            orderItem.setRemark(item.getProductDesc());
            orderItem.setBatchId(item.getBatchId());
            orderItem.setActivityIds(item.getActivityIds());
            orderItems.add(orderItem);
        }
        return orderItems;
    }

    public String getSetting(String key) {
        // A missing setting reads as "", which callers can't tell apart from a stored empty value.
        return PreferenceUtils.getString(PREFS_SETTINGS, key, "");
    }

    public void putSetting(String key, String value) {
        PreferenceUtils.putString(PREFS_SETTINGS, key, value);
    }

    public boolean getFlag(String key) {
        return PreferenceUtils.getBoolean(PREFS_FLAGS, key, false);
    }

    public void putFlag(String key, boolean value) {
        PreferenceUtils.putBoolean(PREFS_FLAGS, key, value);
    }

    /**
     * Fetches the chat group of the store that serves the place, keeps it in its table and hands
     * it to the callback (if any).
     */
    public static void fetchStoreServiceGroup(Place place, final StoreServiceGroupCallback callback) {
        // With no place or store id nothing is requested and the callback is never called, unlike
        // the failure path, which calls it with null.
        if (place == null || TextUtils.isEmpty(place.getServiceStoreId())) {
            return;
        }
        CustomerApiHolder.getApi().getCustomerServiceGroup(place.getServiceStoreId())
                .compose(SchedulersCompat.<HttpDataResponse<StoreServiceGroup>>applyIoSchedulers())
                .subscribe(new Consumer<HttpDataResponse<StoreServiceGroup>>() {
                    @Override
                    public void accept(HttpDataResponse<StoreServiceGroup> response) throws Exception {
                        // Any non-zero errCode counts as no group: errCode 401, for example, saves
                        // nothing and calls onResult(null).
                        StoreServiceGroup group = response.getErrCode() == 0 ? response.getData() : null;
                        if (group != null) {
                            group.save();
                        }
                        if (callback != null) {
                            callback.onResult(group);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parsing errors end here, so the callback gets null instead
                        // of an exception.
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });
    }
}
