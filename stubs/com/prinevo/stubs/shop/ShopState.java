// Stand-in for the shop's backend server (can't be had): the in-memory model of the shop and its
// rules, seeded from the plain data file (stubs/shop-data.json): the city with its places and
// stores, categories, brands, store products with stock and batches, promotions, banners, scenes,
// help, remarks and the other lists; users who log in with a phone number and the code that was
// issued for it (or with WeChat once bound), their tokens, receiver addresses, collections and
// arrival reminders. Every answer is computed from this state; orders, coupons and invoices live in
// ShopOrders. Callers hold the lock (the server synchronizes on this object).
package com.prinevo.stubs.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import static com.prinevo.stubs.shop.ShopJson.*;

public class ShopState {

    /** An answer with a non-zero errcode and its message. */
    static final class ShopError extends RuntimeException {
        final int code;

        ShopError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int FAILED = -1;
    static final int LOGIN_EXPIRED = 401;
    static final int BIND_REQUIRED = 405;
    static final int WRONG_CODE = 100001;
    static final int NO_PLACE_IN_RANGE = 300001;
    static final int TAG_NOVICE = 40;
    static final long DAY = 24L * 3600 * 1000;

    static final class Store {
        String id, name, serviceGroup;
        double lng, lat;
        int openMin, closeMin, slotMin, deliveryMin;
        List<JsonObject> couriers;
    }

    static final class Place {
        String id, name, pinyin, address, storeId;
        double lng, lat;
    }

    static final class Batch {
        String id, tagDesc, description;
        int price, stock, spreadTag;
        long expires;
    }

    /** A product as one store sells it (id = store product id). */
    static final class Product {
        String id, storeId, productId, name, category, subCategory;
        int brand, price, marketPrice, stock, spreadTag, purchaseType, sales;
        boolean commend, top;
        JsonObject seed;
        List<Batch> batches = new ArrayList<>();
        List<String> activityIds, keywords, remarks;

        int stock() {
            if (batches.isEmpty()) {
                return stock;
            }
            int sum = 0;
            for (Batch b : batches) {
                sum += b.stock;
            }
            return sum;
        }

        /** The batch a buyer gets by default: the first one in stock, else the first. */
        Batch defaultBatch() {
            for (Batch b : batches) {
                if (b.stock > 0) {
                    return b;
                }
            }
            return batches.isEmpty() ? null : batches.get(0);
        }

        Batch batch(String batchId) {
            for (Batch b : batches) {
                if (b.id.equals(batchId)) {
                    return b;
                }
            }
            return null;
        }

        int shownPrice() {
            Batch b = defaultBatch();
            return b != null ? b.price : price;
        }

        int shownTag() {
            Batch b = defaultBatch();
            return b != null && b.spreadTag != 0 ? b.spreadTag : spreadTag;
        }

        boolean reserve() {
            return purchaseType == 10;
        }
    }

    static final class User {
        String id, phone, nick, avatar, openId, inviteCode, pendingPhone;
        String usedToken;
        int sex;
        long created;
        Map<String, Long> tokens = new LinkedHashMap<>();
        Set<String> collections = new LinkedHashSet<>();
        Set<String> devices = new LinkedHashSet<>();
    }

    static final class Receiver {
        String id, userId, name, mobile, placeId, building;
        int sex, tag;
        boolean isDefault;
    }

    static final class Reminder {
        String id, userId, storeProductId;
        boolean done;
        long created;
    }

    private static final class Code {
        String code;
        long expires;
    }

    /** A page of a list and its pager. */
    static final class Page {
        final JsonArray data = new JsonArray();
        final JsonObject pager;

        Page(JsonObject pager) {
            this.pager = pager;
        }
    }

    final JsonObject seed;
    final JsonObject settings;
    final int zip;
    final ShopOrders orders;
    private final SecureRandom random = new SecureRandom();
    private long clockOffset;
    private long seq = 1000;
    final long bootDay;

    final Map<String, Store> stores = new LinkedHashMap<>();
    final Map<String, Place> places = new LinkedHashMap<>();
    final Map<String, JsonObject> brands = new LinkedHashMap<>();
    final Map<String, String> categoryNames = new HashMap<>();
    final Map<String, String> parentCategory = new HashMap<>();
    final Map<String, List<Product>> storeProducts = new LinkedHashMap<>();
    final Map<String, Product> products = new HashMap<>();
    final Map<String, JsonObject> activities = new LinkedHashMap<>();
    final List<JsonObject> banners = new ArrayList<>();
    long categoriesVersion;

    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> userByPhone = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    /** Where the stand-alone server "sends" its SMS (the console); null in tests, which use lastCodeFor. */
    java.io.PrintStream smsOut;
    private final Map<String, JsonObject> wechatProfiles = new HashMap<>();
    final Map<String, Receiver> receivers = new LinkedHashMap<>();
    final Map<String, Reminder> reminders = new LinkedHashMap<>();
    private final Map<String, Integer> keywordHits = new HashMap<>();
    final List<JsonObject> searchHits = new ArrayList<>();
    final Map<String, JsonObject> pushDevices = new LinkedHashMap<>();

    public static ShopState fromFile(String path) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            return new ShopState(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    public ShopState(JsonObject seed) {
        this.seed = seed;
        this.settings = object(seed, "settings");
        this.zip = integer(object(seed, "city"), "zip", 0);
        this.bootDay = startOfDay(System.currentTimeMillis());
        this.categoriesVersion = num(seed, "categories_version", 1);
        for (JsonObject s : objects(seed, "stores")) {
            Store store = new Store();
            store.id = str(s, "id", null);
            store.name = str(s, "name", "");
            store.lng = dbl(s, "lng_x", 0);
            store.lat = dbl(s, "lat_y", 0);
            store.openMin = minutes(str(s, "open", "08:00"));
            store.closeMin = minutes(str(s, "close", "22:00"));
            store.slotMin = integer(s, "slot_minutes", 60);
            store.deliveryMin = integer(s, "delivery_minutes", 30);
            store.serviceGroup = str(s, "service_group", "");
            store.couriers = objects(s, "couriers");
            stores.put(store.id, store);
            storeProducts.put(store.id, new ArrayList<Product>());
        }
        for (JsonObject p : objects(seed, "places")) {
            Place place = new Place();
            place.id = str(p, "id", null);
            place.name = str(p, "name", "");
            place.pinyin = str(p, "pinyin", "");
            place.address = str(p, "address", "");
            place.lng = dbl(p, "lng_x", 0);
            place.lat = dbl(p, "lat_y", 0);
            place.storeId = str(p, "service_store_id", null);
            places.put(place.id, place);
        }
        for (JsonObject c : objects(seed, "categories")) {
            categoryNames.put(str(c, "id", ""), str(c, "name", ""));
            for (JsonObject sub : objects(c, "sub_category")) {
                categoryNames.put(str(sub, "id", ""), str(sub, "name", ""));
                parentCategory.put(str(sub, "id", ""), str(c, "id", ""));
            }
        }
        for (JsonObject b : objects(seed, "brands")) {
            brands.put(str(b, "code", ""), b);
        }
        for (JsonObject a : objects(seed, "activities")) {
            JsonObject activity = a.deepCopy();
            activity.addProperty("time_start", bootDay + num(a, "start_days", 0) * DAY);
            activity.addProperty("time_end", bootDay + (num(a, "end_days", 30) + 1) * DAY - 1);
            activity.addProperty("time_update", bootDay);
            activity.remove("start_days");
            activity.remove("end_days");
            activities.put(str(a, "id", ""), activity);
        }
        JsonObject stockByStore = object(seed, "stock_by_store");
        for (Store store : stores.values()) {
            JsonObject overrides = object(stockByStore, store.id);
            for (JsonObject p : objects(seed, "products")) {
                Product sp = newProduct(store.id, p);
                if (has(overrides, sp.productId)) {
                    sp.stock = integer(overrides, sp.productId, sp.stock);
                    for (Batch b : sp.batches) {
                        b.stock = sp.stock;
                    }
                }
                storeProducts.get(store.id).add(sp);
                products.put(sp.id, sp);
            }
        }
        for (JsonObject b : objects(seed, "banners")) {
            JsonObject banner = b.deepCopy();
            banner.addProperty("time_open", bootDay + num(b, "open_days", -1) * DAY);
            banner.addProperty("time_close", bootDay + (num(b, "close_days", 365) + 1) * DAY - 1);
            banner.addProperty("day_time_open", minutes(str(b, "day_open", "00:00")) * 60000L);
            banner.addProperty("day_time_close", minutes(str(b, "day_close", "23:59")) * 60000L + 59999);
            banner.addProperty("time_update", bootDay);
            banners.add(banner);
        }
        this.orders = new ShopOrders(this);
    }

    private Product newProduct(String storeId, JsonObject p) {
        Product sp = new Product();
        sp.storeId = storeId;
        sp.productId = str(p, "product_id", null);
        sp.id = storeId + "-" + sp.productId;
        sp.seed = p;
        sp.name = str(p, "name", "");
        sp.category = str(p, "category", "");
        sp.subCategory = str(p, "sub_category", "");
        sp.brand = integer(p, "brand", 0);
        sp.price = integer(p, "price", 0);
        sp.marketPrice = integer(p, "market_price", sp.price);
        sp.stock = integer(p, "stock", 0);
        sp.spreadTag = integer(p, "spread_tag", 0);
        sp.purchaseType = integer(p, "purchase_type", 0);
        sp.sales = integer(p, "sales", 0);
        sp.commend = bool(p, "is_commend", false);
        sp.top = bool(p, "is_top", false);
        sp.activityIds = strings(p, "activity_ids");
        sp.keywords = strings(p, "keywords");
        sp.remarks = strings(p, "order_remarks");
        for (JsonObject b : objects(p, "batches")) {
            Batch batch = new Batch();
            batch.id = str(b, "batch_id", null);
            batch.price = integer(b, "price", sp.price);
            batch.stock = integer(b, "stock", 0);
            batch.spreadTag = integer(b, "spread_tag", 0);
            batch.tagDesc = str(b, "spread_tag_desc", "");
            batch.description = str(b, "description", "");
            batch.expires = bootDay + (num(b, "expired_days", 3) + 1) * DAY - 1;
            sp.batches.add(batch);
        }
        return sp;
    }

    // ------------------------------------------------------------------ clock, ids, helpers

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static long startOfDay(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static int minuteOfDay(long t) {
        return (int) ((t - startOfDay(t)) / 60000);
    }

    static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    static String hhmm(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Metres between two coordinates. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    int setting(String key, int def) {
        return integer(settings, key, def);
    }

    /** Page p (from 1) of size items; size <= 0 means all. */
    static <T> Page page(List<T> all, int p, int size, Function<T, JsonElement> render) {
        int total = all.size();
        if (size <= 0) {
            size = Math.max(total, 1);
        }
        p = Math.max(p, 1);
        int pageCount = (total + size - 1) / size;
        int from = Math.min((p - 1) * size, total);
        int to = Math.min(from + size, total);
        Page page = new Page(obj(
                "first_item_on_page", from < to ? from + 1 : 0,
                "has_next_page", p < pageCount,
                "has_previous_page", p > 1,
                "is_first_page", p == 1,
                "is_last_page", p >= pageCount,
                "last_item_on_page", to,
                "page_count", pageCount,
                "page_number", p,
                "page_size", size,
                "total_item_count", total));
        for (T item : all.subList(from, to)) {
            page.data.add(render.apply(item));
        }
        return page;
    }

    static <T> JsonArray list(List<T> items, Function<T, JsonElement> render) {
        JsonArray a = new JsonArray();
        for (T item : items) {
            a.add(render.apply(item));
        }
        return a;
    }

    // ------------------------------------------------------------------ users, codes, tokens

    /**
     * The user who signed the request: null when there is no sign; 401 when the sign is not
     * right for a live token the server issued to that user.
     */
    User signedUser(String userId, String time, String code) {
        if (empty(userId)) {
            return null;
        }
        User u = users.get(userId);
        if (u != null && code != null) {
            for (Map.Entry<String, Long> t : u.tokens.entrySet()) {
                if (t.getValue() > now() && md5(userId + time + t.getKey()).equalsIgnoreCase(code)) {
                    u.usedToken = t.getKey();
                    return u;
                }
            }
        }
        throw new ShopError(LOGIN_EXPIRED, "登录已过期，请重新登录");
    }

    String issueCode(String phone) {
        if (!isPhone(phone)) {
            throw new ShopError(FAILED, "请输入正确的手机号");
        }
        Code c = new Code();
        c.code = randomDigits(6);
        c.expires = now() + setting("verify_code_minutes", 5) * 60000L;
        codes.put(phone, c);
        if (smsOut != null) {
            smsOut.println("[SMS to " + phone + "] 验证码 " + c.code);
        }
        return c.code;
    }

    /** Takes the phone's code if it matches; a code is good for one use. */
    void useCode(String phone, String code) {
        Code c = codes.get(phone);
        if (c == null || c.expires < now() || !c.code.equals(code == null ? null : code.trim())) {
            throw new ShopError(WRONG_CODE, "验证码错误或已过期");
        }
        codes.remove(phone);
    }

    String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    User userByPhone(String phone) {
        String id = userByPhone.get(phone);
        return id == null ? null : users.get(id);
    }

    private User userOrNew(String phone) {
        User u = userByPhone(phone);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(100000 + (++seq));
            u.phone = phone;
            u.nick = "用户" + phone.substring(phone.length() - 4);
            u.avatar = "";
            u.inviteCode = randomHex(3).toUpperCase(Locale.US);
            u.created = now();
            users.put(u.id, u);
            userByPhone.put(phone, u.id);
            orders.issueNewUserCoupons(u);
        }
        return u;
    }

    JsonObject newToken(User u) {
        String token = randomHex(16);
        long now = now();
        long expires = now + setting("token_days", 30) * DAY;
        u.tokens.put(token, expires);
        u.usedToken = token;
        return tokenJson(u, token);
    }

    JsonObject tokenJson(User u, String token) {
        Long expires = u.tokens.get(token);
        long now = now();
        return obj("user_id", u.id, "token", token, "open_id", u.openId,
                "expires_in", (int) Math.max(0, (expires - now) / 1000),
                "time_expires", expires, "time_token", now);
    }

    JsonObject signIn(JsonObject body) {
        String phone = str(body, "phone", "");
        if (!isPhone(phone)) {
            throw new ShopError(FAILED, "请输入正确的手机号");
        }
        useCode(phone, str(body, "vercode", ""));
        User u = userOrNew(phone);
        String device = str(object(body, "user_device"), "device_id", null);
        if (device != null) {
            u.devices.add(device);
        }
        return newToken(u);
    }

    /** WeChat login: a token when the openid is bound to a phone, else 405 (bind first). */
    JsonObject wechatLogin(JsonObject body, boolean updateAvatar) {
        String openId = str(body, "openid", "");
        if (empty(openId)) {
            throw new ShopError(FAILED, "微信授权失败");
        }
        wechatProfiles.put(openId, body);
        User u = null;
        for (User candidate : users.values()) {
            if (openId.equals(candidate.openId)) {
                u = candidate;
            }
        }
        if (u == null) {
            throw new ShopError(BIND_REQUIRED, "请绑定手机号");
        }
        if (updateAvatar && !empty(str(body, "headimgurl", ""))) {
            u.avatar = str(body, "headimgurl", "");
        }
        String device = str(object(body, "user_device"), "device_id", null);
        if (device != null) {
            u.devices.add(device);
        }
        return newToken(u);
    }

    /** Binds the WeChat openid to the phone (checked with its code) and logs that user in. */
    JsonObject bindWechat(JsonObject body) {
        String openId = str(body, "open_id", "");
        String phone = str(body, "phone", "");
        if (empty(openId)) {
            throw new ShopError(FAILED, "微信授权失败");
        }
        if (!isPhone(phone)) {
            throw new ShopError(FAILED, "请输入正确的手机号");
        }
        useCode(phone, str(body, "vercode", ""));
        User u = userOrNew(phone);
        for (User other : users.values()) {
            if (other != u && openId.equals(other.openId)) {
                other.openId = null;
            }
        }
        u.openId = openId;
        JsonObject profile = wechatProfiles.get(openId);
        if (profile != null) {
            if (!empty(str(profile, "nickname", "")) && u.nick.startsWith("用户")) {
                u.nick = str(profile, "nickname", u.nick);
            }
            if (empty(u.avatar)) {
                u.avatar = str(profile, "headimgurl", "");
            }
            if (u.sex == 0) {
                u.sex = integer(profile, "sex", 0);
            }
        }
        return newToken(u);
    }

    void updateUserInfo(User u, String nick, String avatar) {
        if (nick == null && avatar == null) {
            throw new ShopError(FAILED, "没有要修改的资料");
        }
        if (nick != null) {
            nick = nick.trim();
            if (nick.isEmpty() || nick.length() > 20) {
                throw new ShopError(FAILED, "昵称需为1-20个字");
            }
            u.nick = nick;
        }
        if (avatar != null) {
            u.avatar = avatar.trim();
        }
    }

    void checkNewPhone(User u, String phone) {
        if (!isPhone(phone)) {
            throw new ShopError(FAILED, "请输入正确的手机号");
        }
        if (phone.equals(u.phone)) {
            throw new ShopError(FAILED, "新手机号与原手机号相同");
        }
        if (userByPhone(phone) != null) {
            throw new ShopError(FAILED, "该手机号已被其他账号使用");
        }
    }

    /** Sends a code to the new phone; confirmPhoneChange then moves the account to it. */
    void requestPhoneChange(User u, String phone) {
        checkNewPhone(u, phone);
        issueCode(phone);
        u.pendingPhone = phone;
    }

    void confirmPhoneChange(User u, String code) {
        if (u.pendingPhone == null) {
            throw new ShopError(FAILED, "请先获取新手机号的验证码");
        }
        checkNewPhone(u, u.pendingPhone);
        useCode(u.pendingPhone, code);
        userByPhone.remove(u.phone);
        u.phone = u.pendingPhone;
        u.pendingPhone = null;
        userByPhone.put(u.phone, u.id);
    }

    void unbindWechat(User u) {
        if (u.openId == null) {
            throw new ShopError(FAILED, "未绑定微信");
        }
        u.openId = null;
    }

    void deleteUser(User u) {
        users.remove(u.id);
        userByPhone.remove(u.phone);
        u.tokens.clear();
        for (Iterator<Receiver> it = receivers.values().iterator(); it.hasNext(); ) {
            if (it.next().userId.equals(u.id)) {
                it.remove();
            }
        }
    }

    JsonObject userInfo(User u) {
        List<ShopOrders.Order> paid = orders.paidOrders(u.id);
        ShopOrders.Order first = paid.isEmpty() ? null : paid.get(paid.size() - 1);
        ShopOrders.Order last = paid.isEmpty() ? null : paid.get(0);
        return obj("user_id", u.id, "nick_name", u.nick, "name", u.nick, "sex", u.sex, "phone", u.phone,
                "avatar", u.avatar, "points", 0, "province", "福建", "city", str(object(seed, "city"), "name", ""),
                "district", "", "zip", zip, "is_novice", paid.isEmpty(), "time_create", u.created,
                "invite_code", u.inviteCode, "order_count", paid.size(),
                "time_first_order", first == null ? 0 : first.paidAt, "time_last_order", last == null ? 0 : last.paidAt,
                "order_num_last", last == null ? "" : last.num);
    }

    // ------------------------------------------------------------------ base data

    JsonObject placeJson(Place p) {
        return p == null ? null : obj("id", p.id, "name", p.name, "pinyin", p.pinyin, "service_store_id", p.storeId,
                "zip", zip, "lng_x", p.lng, "lat_y", p.lat, "address", p.address);
    }

    JsonObject cityCategories() {
        JsonArray categories = new JsonArray();
        for (JsonObject c : objects(seed, "categories")) {
            JsonArray subs = new JsonArray();
            int n = 0;
            for (JsonObject s : objects(c, "sub_category")) {
                subs.add(obj("id", str(s, "id", ""), "parent_id", str(c, "id", ""), "code", integer(s, "code", 0),
                        "name", str(s, "name", ""), "img_url", str(s, "img_url", ""), "has_sub", false,
                        "is_commend", bool(s, "is_commend", false), "sort_num", ++n,
                        "sub_words", array(s, "sub_words"), "search_placeholder", str(s, "search_placeholder", str(c, "search_placeholder", "")),
                        "time_update", bootDay));
            }
            categories.add(obj("id", str(c, "id", ""), "code", integer(c, "code", 0), "name", str(c, "name", ""),
                    "img_url", str(c, "img_url", ""), "has_sub", subs.size() > 0, "is_commend", bool(c, "is_commend", false),
                    "sort_num", integer(c, "sort_num", 0), "sub_category", subs, "sub_words", array(c, "sub_words"),
                    "search_placeholder", str(c, "search_placeholder", ""), "time_update", bootDay));
        }
        return obj("version", categoriesVersion, "zip", zip, "categories", categories);
    }

    JsonObject appVer(String baseUrl) {
        JsonObject v = object(seed, "app_ver");
        return obj("name", str(v, "name", ""), "value", integer(v, "value", 0), "force_update", bool(v, "force_update", false),
                "url", baseUrl + "download/" + str(v, "file", "app.apk"), "content", str(v, "content", ""));
    }

    /** Splash's base data: what changed since the client's versions, plus the current settings. */
    JsonObject baseData(Map<String, String> query, JsonObject body, User user, String baseUrl) {
        String device = str(body, "device_id", null);
        long clientCategoriesVer = parseLong(query.get("categories_ver"), -1);
        Place place = places.get(query.get("place_id"));
        return obj("zip", zip, "place", placeJson(place),
                "user_token", user == null ? null : tokenJson(user, user.usedToken),
                "LogisticsFee", setting("logistics_fee", 0),
                "LogisticsFeeExemptionConditions", setting("logistics_fee_exemption", 0),
                "app_ver", appVer(baseUrl),
                "city_categories", clientCategoriesVer == categoriesVersion ? null : cityCategories(),
                "server_time", now(),
                "is_novice", orders.isNoviceDevice(device) && (user == null || orders.paidOrders(user.id).isEmpty()),
                "discount_limit_use_count", setting("discount_limit_use_count", 0),
                "default_search_placeholder", str(settings, "default_search_placeholder", ""));
    }

    static long parseLong(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ------------------------------------------------------------------ places and receivers

    private List<Place> placesNear(double lat, double lng) {
        final double range = setting("place_range_m", 3000);
        List<Place> near = new ArrayList<>();
        for (Place p : places.values()) {
            if (distance(lat, lng, p.lat, p.lng) <= range) {
                near.add(p);
            }
        }
        near.sort(Comparator.comparingDouble(p -> distance(lat, lng, p.lat, p.lng)));
        return near;
    }

    JsonObject nearestPlace(double lat, double lng) {
        List<Place> near = placesNear(lat, lng);
        if (near.isEmpty()) {
            throw new ShopError(NO_PLACE_IN_RANGE, "您所在的位置暂未开通服务");
        }
        return placeJson(near.get(0));
    }

    JsonArray placesAround(double lat, double lng) {
        return list(placesNear(lat, lng), this::placeJson);
    }

    Page searchPlaces(String name, int p, int size) {
        String key = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
        List<Place> found = new ArrayList<>();
        for (Place place : places.values()) {
            if (place.name.toLowerCase(Locale.ROOT).contains(key) || place.pinyin.contains(key)
                    || place.address.toLowerCase(Locale.ROOT).contains(key)) {
                found.add(place);
            }
        }
        return page(found, p, size, this::placeJson);
    }

    /** The places around the user now; a recheck is due when the saved place is far away. */
    JsonObject recheckPlaces(String placeId, double lng, double lat) {
        List<Place> near = placesNear(lat, lng);
        Place saved = places.get(placeId);
        boolean far = saved == null || distance(lat, lng, saved.lat, saved.lng) > setting("recheck_distance_m", 1000);
        return obj("need_recheck", far && near.size() > 1, "places", list(near, this::placeJson));
    }

    JsonObject receiverJson(Receiver r) {
        Place p = places.get(r.placeId);
        return obj("id", r.id, "user_id", r.userId, "name", r.name, "sex", r.sex, "mobile", r.mobile,
                "address", p == null ? "" : p.name, "building_room_num", r.building,
                "lat_y", p == null ? 0 : p.lat, "lng_x", p == null ? 0 : p.lng, "tag", r.tag, "is_default", r.isDefault,
                "service_store_id", p == null ? null : p.storeId, "place", placeJson(p),
                "is_in_service", p != null && stores.containsKey(p.storeId));
    }

    List<Receiver> receiversOf(User u) {
        List<Receiver> list = new ArrayList<>();
        for (Receiver r : receivers.values()) {
            if (r.userId.equals(u.id)) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing((Receiver r) -> !r.isDefault));
        return list;
    }

    Receiver receiver(User u, String id) {
        Receiver r = receivers.get(id);
        if (r == null || !r.userId.equals(u.id)) {
            throw new ShopError(FAILED, "收货地址不存在");
        }
        return r;
    }

    private void fillReceiver(Receiver r, JsonObject body) {
        String name = str(body, "name", "").trim();
        String mobile = str(body, "mobile", "").trim();
        String placeId = str(body, "place_id", "");
        String building = str(body, "building_room_num", "").trim();
        if (name.isEmpty()) {
            throw new ShopError(FAILED, "请填写收货人姓名");
        }
        if (!isPhone(mobile)) {
            throw new ShopError(FAILED, "请填写正确的手机号");
        }
        if (!places.containsKey(placeId)) {
            throw new ShopError(FAILED, "请选择小区");
        }
        if (building.isEmpty()) {
            throw new ShopError(FAILED, "请填写楼号门牌号");
        }
        r.name = name;
        r.mobile = mobile;
        r.placeId = placeId;
        r.building = building;
        r.sex = integer(body, "sex", 0);
        r.tag = integer(body, "tag", 0);
    }

    JsonObject addReceiver(User u, JsonObject body) {
        Receiver r = new Receiver();
        fillReceiver(r, body);
        r.id = nextId("rc");
        r.userId = u.id;
        r.isDefault = receiversOf(u).isEmpty();
        receivers.put(r.id, r);
        return receiverJson(r);
    }

    JsonObject updateReceiver(User u, JsonObject body) {
        Receiver r = receiver(u, str(body, "id", ""));
        fillReceiver(r, body);
        return receiverJson(r);
    }

    void deleteReceiver(User u, String id) {
        Receiver r = receiver(u, id);
        receivers.remove(id);
        List<Receiver> rest = receiversOf(u);
        if (r.isDefault && !rest.isEmpty()) {
            rest.get(0).isDefault = true;
        }
    }

    void setDefaultReceiver(User u, String id) {
        Receiver chosen = receiver(u, id);
        for (Receiver r : receiversOf(u)) {
            r.isDefault = r == chosen;
        }
    }

    /** The address to deliver to: at this place (default first), else one served by this store. */
    JsonObject defaultReceiver(User u, String storeId, String placeId) {
        Receiver best = null;
        int bestScore = 0;
        for (Receiver r : receiversOf(u)) {
            Place p = places.get(r.placeId);
            int score = r.placeId.equals(placeId) ? 4 : p != null && p.storeId.equals(storeId) ? 2 : 0;
            if (score > 0 && r.isDefault) {
                score++;
            }
            if (score > bestScore) {
                best = r;
                bestScore = score;
            }
        }
        return best == null ? null : receiverJson(best);
    }

    // ------------------------------------------------------------------ catalog

    Product product(String storeId, String productId) {
        for (Product p : storeProducts.getOrDefault(storeId, Collections.<Product>emptyList())) {
            if (p.productId.equals(productId)) {
                return p;
            }
        }
        return null;
    }

    Product storeProduct(String id) {
        return products.get(id);
    }

    boolean activityActive(JsonObject a) {
        long now = now();
        int minute = minuteOfDay(now);
        return a != null && now >= num(a, "time_start", 0) && now <= num(a, "time_end", 0)
                && minute >= integer(a, "valid_minute_start", 0) && minute <= integer(a, "valid_minute_end", 1439);
    }

    /** The promotion the product takes part in now: its first active activity. */
    JsonObject activityOf(Product p) {
        for (String id : p.activityIds) {
            JsonObject a = activities.get(id);
            if (activityActive(a)) {
                return a;
            }
        }
        return null;
    }

    JsonObject batchJson(Batch b) {
        return b == null ? null : obj("batch_id", b.id, "spread_tag", b.spreadTag, "spread_tag_desc", b.tagDesc,
                "stock_quantity", b.stock, "price", b.price, "time_expired", b.expires,
                "time_earliest_delivery", 0, "time_last_delivery", b.expires, "description", b.description);
    }

    JsonObject productJson(Product p, User u) {
        JsonObject s = p.seed;
        String image = str(s, "main_image", "product/" + p.productId + ".jpg");
        JsonArray images = new JsonArray();
        List<String> urls = strings(s, "images");
        if (urls.isEmpty()) {
            urls.add(image);
        }
        int n = 0;
        for (String url : urls) {
            images.add(obj("id", p.productId + "-" + (++n), "url", url));
        }
        Reminder reminder = u == null ? null : pendingReminder(u, p.id);
        JsonObject tag = object(s, "custom_tag");
        Store store = stores.get(p.storeId);
        return obj("id", p.id, "product_id", p.productId, "store_id", p.storeId, "store_name", store == null ? "" : store.name,
                "name", p.name, "sub_title", str(s, "sub_title", ""), "spec", str(s, "spec", ""), "origin", str(s, "origin", ""),
                "price", p.shownPrice(), "market_price", p.marketPrice, "stock_quantity", p.stock(), "spread_tag", p.shownTag(),
                "is_commend", p.commend, "main_image", image, "upload_images", images,
                "storage_condition", str(s, "storage_condition", "常温"),
                "custom_tag_is_enabled", tag != null, "custom_tag_text", str(tag, "text", ""),
                "custom_tag_background_color", str(tag, "color", ""),
                "product_desc", null, "order_remarks", p.remarks,
                "sell_batches", list(p.batches, this::batchJson),
                "detail", str(s, "detail", "<p>" + p.name + "</p><p>规格：" + str(s, "spec", "") + "</p><p>产地：" + str(s, "origin", "") + "</p>"),
                "is_like", u != null && u.collections.contains(p.productId),
                "isArriveReminder", reminder != null, "arriveReminderId", reminder == null ? null : reminder.id,
                "purchase_type", p.purchaseType, "reservation_rule", object(s, "reservation_rule"),
                "activity_ids", p.activityIds,
                "share_url", "https://m.shop.example/Product/Detail/" + p.id, "share_title", p.name,
                "share_content", str(s, "sub_title", p.name));
    }

    Function<Product, JsonElement> renderFor(User u) {
        return p -> productJson(p, u);
    }

    private boolean inCategory(Product p, String categoryId) {
        return p.category.equals(categoryId) || p.subCategory.equals(categoryId);
    }

    private boolean matchesName(Product p, String key) {
        key = key.toLowerCase(Locale.ROOT);
        if (p.name.toLowerCase(Locale.ROOT).contains(key)) {
            return true;
        }
        for (String k : p.keywords) {
            if (k.toLowerCase(Locale.ROOT).contains(key) || key.contains(k.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        JsonObject brand = brands.get(String.valueOf(p.brand));
        return brand != null && str(brand, "name", "").contains(key)
                || categoryNames.getOrDefault(p.subCategory, "").equals(key)
                || categoryNames.getOrDefault(p.category, "").equals(key);
    }

    /** Store products by the app's query map (ProductReqParam): filtered, in stock first, sorted. */
    List<Product> queryProducts(Map<String, String> q) {
        String name = q.getOrDefault("name", "").trim();
        String category = q.getOrDefault("category_id", "").trim();
        int tag = (int) parseLong(q.get("tag"), -1);
        int notTag = (int) parseLong(q.get("not_tag"), -1);
        int inStock = (int) parseLong(q.get("in_stock"), -1);
        int commend = (int) parseLong(q.get("is_commend"), -1);
        int top = (int) parseLong(q.get("is_top"), -1);
        int sort = (int) parseLong(q.get("sort"), 0);
        Set<String> brandCodes = new LinkedHashSet<>();
        for (String b : q.getOrDefault("brands", "").split(",")) {
            if (!b.trim().isEmpty() && !"0".equals(b.trim())) {
                brandCodes.add(b.trim());
            }
        }
        List<Product> found = new ArrayList<>();
        for (Product p : storeProducts.getOrDefault(q.get("store_id"), Collections.<Product>emptyList())) {
            if ((!name.isEmpty() && !matchesName(p, name))
                    || (!category.isEmpty() && !inCategory(p, category))
                    || (tag != -1 && p.shownTag() != tag && p.spreadTag != tag)
                    || (notTag != -1 && (p.spreadTag == notTag || p.shownTag() == notTag))
                    || (inStock == 1 && p.stock() <= 0) || (inStock == 0 && p.stock() > 0)
                    || (commend != -1 && p.commend != (commend == 1))
                    || (top != -1 && p.top != (top == 1))
                    || (!brandCodes.isEmpty() && !brandCodes.contains(String.valueOf(p.brand)))) {
                continue;
            }
            found.add(p);
        }
        Comparator<Product> order;
        switch (sort) {
            case 20:
                order = Comparator.comparingInt(Product::shownPrice);
                break;
            case 30:
                order = Comparator.comparingInt(Product::shownPrice).reversed();
                break;
            case 100:
                order = Comparator.comparingDouble(p -> p.shownPrice() / (double) Math.max(p.marketPrice, 1));
                break;
            case 110:
                order = Comparator.comparingDouble((Product p) -> p.shownPrice() / (double) Math.max(p.marketPrice, 1)).reversed();
                break;
            case 140:
                order = Comparator.comparingInt((Product p) -> p.sales).reversed();
                break;
            default:
                order = Comparator.comparing((Product p) -> !p.top).thenComparing(p -> !p.commend)
                        .thenComparing(Comparator.comparingInt((Product p) -> p.sales).reversed());
        }
        found.sort(Comparator.comparing((Product p) -> p.stock() <= 0).thenComparing(order));
        return found;
    }

    JsonArray productBrands(String storeId, String category, int size) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Product p : storeProducts.getOrDefault(storeId, Collections.<Product>emptyList())) {
            if (empty(category) || inCategory(p, category)) {
                counts.merge(String.valueOf(p.brand), 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : entries) {
            JsonObject b = brands.get(e.getKey());
            if (b != null && (size <= 0 || out.size() < size)) {
                out.add(obj("id", str(b, "id", ""), "code", integer(b, "code", 0), "count", e.getValue(),
                        "logo", str(b, "logo", ""), "name", str(b, "name", "")));
            }
        }
        return out;
    }

    private List<Product> bestSelling(List<Product> from, Set<String> excludeIds, int limit, boolean inStockOnly) {
        List<Product> list = new ArrayList<>();
        for (Product p : from) {
            if (!excludeIds.contains(p.id) && (!inStockOnly || p.stock() > 0) && p.spreadTag != TAG_NOVICE) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingInt((Product p) -> p.sales).reversed());
        return list.size() > limit ? new ArrayList<>(list.subList(0, limit)) : list;
    }

    private List<Product> where(String storeId, Predicate<Product> test) {
        List<Product> list = new ArrayList<>();
        for (Product p : storeProducts.getOrDefault(storeId, Collections.<Product>emptyList())) {
            if (test.test(p)) {
                list.add(p);
            }
        }
        return list;
    }

    JsonArray recommendGroups(String storeId, String productId, User u) {
        Product p = product(storeId, productId);
        if (p == null) {
            throw new ShopError(FAILED, "商品不存在");
        }
        Set<String> self = Collections.singleton(p.id);
        JsonArray groups = new JsonArray();
        List<Product> similar = bestSelling(where(storeId, o -> o.subCategory.equals(p.subCategory)), self, 9, true);
        List<Product> related = bestSelling(where(storeId, o -> o.category.equals(p.category) && !o.subCategory.equals(p.subCategory)), self, 9, true);
        List<Product> bought = orders.boughtTogether(storeId, self, 9);
        String[] names = {"相似推荐", "同类热卖", "买了又买"};
        List<List<Product>> lists = Arrays.asList(similar, related, bought);
        for (int i = 0; i < names.length; i++) {
            if (!lists.get(i).isEmpty()) {
                groups.add(obj("name", names[i], "items", list(lists.get(i), renderFor(u))));
            }
        }
        return groups;
    }

    JsonArray hotSelling(String storeId, int count, User u) {
        return list(bestSelling(storeProducts.getOrDefault(storeId, Collections.<Product>emptyList()),
                Collections.<String>emptySet(), count, true), renderFor(u));
    }

    /** For the cart: bought together with these products, then products like them. */
    JsonArray productRecommendations(String storeId, String ids, int recType, boolean storeProductIds, int count, User u) {
        Set<String> given = new LinkedHashSet<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            Product p = storeProductIds ? products.get(id.trim()) : product(storeId, id.trim());
            if (p != null && p.storeId.equals(storeId)) {
                given.add(p.id);
            }
        }
        List<Product> out = new ArrayList<>();
        if (recType != 20) {
            out.addAll(orders.boughtTogether(storeId, given, count));
        }
        Set<String> seen = new LinkedHashSet<>(given);
        for (Product p : out) {
            seen.add(p.id);
        }
        for (String id : given) {
            Product g = products.get(id);
            String key = recType == 0 ? g.category : g.subCategory;
            for (Product p : bestSelling(where(storeId, o -> recType == 0 ? o.category.equals(key) : o.subCategory.equals(key)), seen, count, true)) {
                if (out.size() < count && seen.add(p.id)) {
                    out.add(p);
                }
            }
        }
        return list(out.size() > count ? out.subList(0, count) : out, renderFor(u));
    }

    // ------------------------------------------------------------------ collections, reminders

    void setCollection(User u, int status, String productId) {
        boolean known = false;
        for (Product p : products.values()) {
            if (p.productId.equals(productId)) {
                known = true;
                if (status == 1 && p.spreadTag == TAG_NOVICE) {
                    throw new ShopError(FAILED, "新手礼包不支持收藏功能");
                }
            }
        }
        if (!known) {
            throw new ShopError(FAILED, "商品不存在");
        }
        if (status == 1) {
            u.collections.add(productId);
        } else {
            u.collections.remove(productId);
        }
    }

    JsonArray collections(User u, String storeId) {
        List<String> ids = new ArrayList<>(u.collections);
        Collections.reverse(ids);
        List<Product> list = new ArrayList<>();
        for (String id : ids) {
            Product p = product(storeId, id);
            if (p != null) {
                list.add(p);
            }
        }
        return list(list, renderFor(u));
    }

    /** Test hook: the product ids the user with this phone has collected, oldest first. */
    public synchronized List<String> collectionsOf(String phone) {
        return new ArrayList<>(userByPhone(phone).collections);
    }

    /** Test hook: how many arrival reminders of the user with this phone still wait. */
    public synchronized int pendingRemindersOf(String phone) {
        refreshReminders();
        int n = 0;
        for (Reminder r : reminders.values()) {
            n += !r.done && r.userId.equals(userIdFor(phone)) ? 1 : 0;
        }
        return n;
    }

    /** A reminder is done (finished) once its product is back in stock. */
    private void refreshReminders() {
        for (Reminder r : reminders.values()) {
            Product p = products.get(r.storeProductId);
            if (!r.done && p != null && p.stock() > 0) {
                r.done = true;
            }
        }
    }

    Reminder pendingReminder(User u, String storeProductId) {
        refreshReminders();
        for (Reminder r : reminders.values()) {
            if (!r.done && r.userId.equals(u.id) && r.storeProductId.equals(storeProductId)) {
                return r;
            }
        }
        return null;
    }

    String addReminder(User u, String storeId, String storeProductId) {
        Product p = products.get(storeProductId);
        if (p == null || !p.storeId.equals(storeId)) {
            throw new ShopError(FAILED, "商品不存在");
        }
        if (p.stock() > 0) {
            throw new ShopError(FAILED, "商品有货，可直接购买");
        }
        Reminder r = pendingReminder(u, storeProductId);
        if (r == null) {
            r = new Reminder();
            r.id = nextId("ar");
            r.userId = u.id;
            r.storeProductId = storeProductId;
            r.created = now();
            reminders.put(r.id, r);
        }
        return r.id;
    }

    void cancelReminder(User u, String id) {
        Reminder r = reminders.get(id);
        if (r == null || !r.userId.equals(u.id)) {
            throw new ShopError(FAILED, "到货提醒不存在");
        }
        reminders.remove(id);
    }

    JsonArray reminders(User u, String storeId, boolean done) {
        refreshReminders();
        List<Reminder> list = new ArrayList<>();
        for (Reminder r : reminders.values()) {
            Product p = products.get(r.storeProductId);
            if (r.userId.equals(u.id) && r.done == done && p != null && p.storeId.equals(storeId)) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparingLong((Reminder r) -> r.created).reversed());
        return list(list, r -> obj("id", r.id, "product", productJson(products.get(r.storeProductId), u)));
    }

    // ------------------------------------------------------------------ search

    JsonArray searchKeywords(String name, int size) {
        if (empty(name)) {
            return new JsonArray();
        }
        String key = name.trim().toLowerCase(Locale.ROOT);
        Set<String> words = new LinkedHashSet<>();
        for (Product p : products.values()) {
            words.addAll(p.keywords);
        }
        for (JsonObject c : objects(seed, "categories")) {
            words.addAll(strings(c, "sub_words"));
        }
        words.addAll(categoryNames.values());
        for (Product p : products.values()) {
            words.add(p.name);
        }
        List<String> starts = new ArrayList<>();
        List<String> contains = new ArrayList<>();
        for (String w : words) {
            String lw = w.toLowerCase(Locale.ROOT);
            if (lw.startsWith(key)) {
                starts.add(w);
            } else if (lw.contains(key)) {
                contains.add(w);
            }
        }
        starts.addAll(contains);
        JsonArray out = new JsonArray();
        for (String w : starts) {
            if (out.size() < size) {
                out.add(w);
            }
        }
        return out;
    }

    JsonArray hotKeywords() {
        List<JsonObject> list = objects(seed, "hot_keywords");
        list.sort(Comparator.comparingInt((JsonObject k) -> -keywordHits.getOrDefault(str(k, "keyword", ""), 0))
                .thenComparingInt(k -> integer(k, "sort_num", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject k : list) {
            out.add(obj("keyword", str(k, "keyword", ""), "sort_num", out.size() + 1));
        }
        return out;
    }

    void logSearchHit(JsonObject body) {
        String keyword = str(body, "keyword", "").trim();
        if (keyword.isEmpty()) {
            throw new ShopError(FAILED, "关键词为空");
        }
        searchHits.add(body);
        keywordHits.merge(keyword, 1, Integer::sum);
    }

    // ------------------------------------------------------------------ cart

    /** The current product (and batch) for each posted cart line, so the app can see changes. */
    JsonArray checkCart(String storeId, JsonObject body, User u) {
        if (empty(storeId)) {
            storeId = str(body, "store", "");
        }
        JsonArray out = new JsonArray();
        for (JsonObject item : objects(body, "base_items")) {
            Product p = products.get(str(item, "store_product_id", ""));
            if (p == null || !p.storeId.equals(storeId)) {
                continue;
            }
            Batch batch = null;
            if (!p.batches.isEmpty()) {
                batch = p.batch(str(item, "batch_id", ""));
                if (batch == null) {
                    batch = p.defaultBatch();
                }
            }
            out.add(obj("batch_id", batch == null ? "" : batch.id, "count", integer(item, "count", 0),
                    "store_product", productJson(p, u), "batch", batchJson(batch)));
        }
        return out;
    }

    // ------------------------------------------------------------------ home, banners, scenes, promotions

    JsonArray homePage(String storeId, int notTag, User u) {
        List<JsonObject> groups = objects(seed, "product_groups");
        groups.sort(Comparator.comparingInt(g -> integer(g, "sort_num", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject g : groups) {
            List<Product> items = new ArrayList<>();
            for (String id : strings(g, "product_ids")) {
                Product p = product(storeId, id);
                if (p != null && (notTag == -1 || p.spreadTag != notTag)) {
                    items.add(p);
                }
            }
            if (!items.isEmpty()) {
                out.add(obj("name", str(g, "name", ""), "sort_num", integer(g, "sort_num", 0), "img_url", str(g, "img_url", ""),
                        "discoveryId", str(g, "discovery_id", null), "items", list(items, renderFor(u))));
            }
        }
        return out;
    }

    JsonArray banners(int position, String storeId) {
        long now = now();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : banners) {
            List<String> storeIds = strings(b, "store_ids");
            if ((position == -1 || integer(b, "position_type", 0) == position)
                    && (storeIds.isEmpty() || storeIds.contains(storeId))
                    && now >= num(b, "time_open", 0) && now <= num(b, "time_close", 0)) {
                list.add(b);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject b) -> integer(b, "position_type", 0)).thenComparingInt(b -> integer(b, "sort_num", 0)));
        return list(list, b -> obj("id", str(b, "id", ""), "position_type", integer(b, "position_type", 0),
                "position_id", str(b, "position_id", ""), "title", str(b, "title", ""), "img_url", str(b, "img_url", ""),
                "link_type", integer(b, "link_type", 0), "link_id", str(b, "link_id", ""), "link_url", str(b, "link_url", ""),
                "url_params", str(b, "url_params", ""), "sort_num", integer(b, "sort_num", 0), "time_update", num(b, "time_update", 0),
                "time_open", num(b, "time_open", 0), "time_close", num(b, "time_close", 0),
                "day_time_open", num(b, "day_time_open", 0), "day_time_close", num(b, "day_time_close", 0)));
    }

    private List<JsonObject> enabledScenes() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : objects(seed, "scenes")) {
            if (bool(s, "is_enabled", true)) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparingInt(s -> integer(s, "sort_num", 0)));
        return list;
    }

    private List<Product> groupProducts(JsonObject group, String storeId) {
        List<Product> list = new ArrayList<>();
        for (String id : strings(group, "product_ids")) {
            Product p = product(storeId, id);
            if (p != null) {
                list.add(p);
            }
        }
        return list;
    }

    Page scenes(String storeId, int p, int size, int productCount, User u) {
        return page(enabledScenes(), p, size, s -> {
            List<Product> items = new ArrayList<>();
            for (JsonObject g : objects(s, "groups")) {
                for (Product product : groupProducts(g, storeId)) {
                    if (items.size() < productCount && !items.contains(product)) {
                        items.add(product);
                    }
                }
            }
            return obj("id", str(s, "id", ""), "name", str(s, "name", ""), "sort_num", integer(s, "sort_num", 0),
                    "img_url", str(s, "img_url", ""), "summary", str(s, "summary", ""), "products", list(items, renderFor(u)));
        });
    }

    JsonObject sceneDetail(String id, String storeId, User u) {
        for (JsonObject s : enabledScenes()) {
            if (str(s, "id", "").equals(id)) {
                JsonArray groups = new JsonArray();
                for (JsonObject g : objects(s, "groups")) {
                    groups.add(obj("name", str(g, "name", ""),
                            "items", list(groupProducts(g, storeId), p -> obj("store_product", productJson(p, u))),
                            "more_btn_open", bool(g, "more_btn_open", false), "more_btn_name", str(g, "more_btn_name", ""),
                            "more_btn_parameter", str(g, "more_btn_parameter", ""), "more_btn_href", str(g, "more_btn_href", "")));
                }
                return obj("name", str(s, "name", ""), "img_url", str(s, "img_url", ""),
                        "color_background", str(s, "color_background", "#FFFFFF"),
                        "color_navi_background", str(s, "color_navi_background", "#FFFFFF"),
                        "color_navi_highlight", str(s, "color_navi_highlight", "#FF9800"),
                        "color_navi_text", str(s, "color_navi_text", "#333333"),
                        "detail", str(s, "detail", ""), "groups", groups, "is_enabled", true);
            }
        }
        throw new ShopError(FAILED, "专题不存在");
    }

    Page storeActivities(String storeId, int p, int size) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : activities.values()) {
            String id = str(a, "id", "");
            if (activityActive(a) && !where(storeId, o -> o.activityIds.contains(id)).isEmpty()) {
                list.add(a);
            }
        }
        return page(list, p, size, a -> a);
    }

    Page activityProducts(String storeId, String activityId, int p, int size, User u) {
        List<Product> list = where(storeId, o -> o.activityIds.contains(activityId));
        list.sort(Comparator.comparing((Product o) -> o.stock() <= 0));
        return page(list, p, size, renderFor(u));
    }

    // ------------------------------------------------------------------ help, remarks, tags, service

    JsonArray helpCategories() {
        return list(objects(seed, "help_categories"), c -> obj("id", str(c, "id", ""), "name", str(c, "name", ""),
                "sort_num", integer(c, "sort_num", 0), "is_deleted", false, "is_enabled", true));
    }

    JsonObject helpCategory(String id) {
        for (JsonObject c : objects(seed, "help_categories")) {
            if (str(c, "id", "").equals(id)) {
                JsonArray qas = new JsonArray();
                for (JsonObject q : objects(c, "qas")) {
                    qas.add(obj("id", str(q, "id", ""), "name", str(q, "name", ""), "content", str(q, "content", ""),
                            "sort_num", qas.size() + 1, "is_enabled", true, "time_update", bootDay));
                }
                return obj("id", id, "name", str(c, "name", ""), "sort_num", integer(c, "sort_num", 0),
                        "is_deleted", false, "is_enabled", true, "help_qas", qas);
            }
        }
        throw new ShopError(FAILED, "分类不存在");
    }

    JsonArray orderRemarks(String storeId) {
        if (!stores.containsKey(storeId)) {
            throw new ShopError(FAILED, "门店不存在");
        }
        return list(strings(seed, "order_remarks"), r -> obj("content", r));
    }

    JsonObject commentTag(JsonObject t) {
        return obj("id", str(t, "id", ""), "content", str(t, "content", ""), "time_update", bootDay,
                "tag_type", num(t, "tag_type", 10), "tag_level", num(t, "tag_level", 10));
    }

    JsonObject commentTags() {
        List<JsonObject> product = new ArrayList<>();
        List<JsonObject> delivery = new ArrayList<>();
        for (JsonObject t : objects(seed, "comment_tags")) {
            (integer(t, "tag_type", 10) == 20 ? delivery : product).add(t);
        }
        return obj("product_comment_tags", list(product, this::commentTag), "delivery_comment_tags", list(delivery, this::commentTag));
    }

    JsonArray chargeBackReasons() {
        return list(objects(seed, "charge_back_reasons"), r -> obj("id", str(r, "id", ""), "name", str(r, "name", ""),
                "sort_num", integer(r, "sort_num", 0)));
    }

    JsonObject serviceGroup(String storeId) {
        Store s = stores.get(storeId);
        if (s == null) {
            throw new ShopError(FAILED, "门店不存在");
        }
        return obj("store_id", s.id, "group_id", s.serviceGroup, "store_name", s.name);
    }

    void registerPush(User u, JsonObject body) {
        String device = str(body, "device_id", "");
        if (device.isEmpty()) {
            throw new ShopError(FAILED, "缺少设备号");
        }
        JsonObject entry = body.deepCopy();
        entry.addProperty("user_id", u != null ? u.id : str(body, "user_id", ""));
        entry.addProperty("time_token", now());
        pushDevices.put(device, entry);
    }

    // ------------------------------------------------------------------ delivery times

    /** Today's remaining slots (or from the earliest reserve time) and the following days. */
    JsonObject deliveryTimes(String storeId, String placeId, JsonArray items) {
        Store store = stores.get(storeId);
        Place place = places.get(placeId);
        if (store == null || place == null || !storeId.equals(place.storeId)) {
            throw new ShopError(FAILED, "该地址不在门店配送范围内");
        }
        long now = now();
        int nowMin = minuteOfDay(now);
        JsonObject peak = null;
        for (JsonObject p : objects(seed, "peak_hours")) {
            if (nowMin >= minutes(str(p, "start", "00:00")) && nowMin < minutes(str(p, "end", "00:00"))) {
                peak = p;
            }
        }
        int deliveryMin = peak != null ? integer(peak, "minutes", store.deliveryMin) : store.deliveryMin;
        long earliest = 0;
        int days = 1;
        for (JsonElement e : items) {
            Product p = products.get(str(e.getAsJsonObject(), "store_product_id", ""));
            JsonObject rule = p == null ? null : object(p.seed, "reservation_rule");
            if (p != null && p.reserve() && rule != null) {
                earliest = Math.max(earliest, now + integer(rule, "earliest_send_min", 0) * 60000L);
                days = Math.max(days, integer(rule, "reserve_days", 1));
            }
        }
        JsonArray groups = new JsonArray();
        long today = startOfDay(now);
        for (int d = 0; d <= days; d++) {
            long date = today + d * DAY;
            JsonArray times = new JsonArray();
            for (int s = store.openMin; s < store.closeMin; s += store.slotMin) {
                int e = Math.min(s + store.slotMin, store.closeMin);
                boolean open = earliest > 0 ? date + s * 60000L >= earliest : d > 0 || e > nowMin + deliveryMin;
                if (open) {
                    times.add(obj("start_total_min", s, "start_hour", s / 60, "start_min", s % 60,
                            "end_total_min", e, "end_hour", e / 60, "end_min", e % 60, "name", hhmm(s) + "-" + hhmm(e)));
                }
            }
            groups.add(obj("version", categoriesVersion, "start_min", store.openMin, "end_min", store.closeMin,
                    "times", times, "date", date));
        }
        return obj("delivery_time_log", peak == null ? null
                        : obj("delivery_time_real", deliveryMin, "summary_real", str(peak, "summary", "")),
                "time_group", groups);
    }

    // ------------------------------------------------------------------ test hooks

    public synchronized String lastCodeFor(String phone) {
        return lastCode(phone);
    }

    /** The id of the user with this phone, or null. */
    public synchronized String userIdFor(String phone) {
        User u = userByPhone(phone);
        return u == null ? null : u.id;
    }

    /** Expires every token of the user with this phone: their signed calls answer 401 from now. */
    public synchronized void expireTokens(String phone) {
        User u = userByPhone(phone);
        if (u != null) {
            for (Map.Entry<String, Long> t : u.tokens.entrySet()) {
                t.setValue(now() - 1);
            }
        }
    }

    /** Moves the server's clock (orders' pay window, coupons, tokens, codes) forward by ms. */
    public synchronized void advanceClock(long ms) {
        clockOffset += ms;
    }

    /** Sets the stock of a product in a store (all of it on its first batch when it has batches). */
    public synchronized void setStock(String storeId, String productId, int stock) {
        Product p = requireProduct(storeId, productId);
        if (p.batches.isEmpty()) {
            p.stock = stock;
        } else {
            for (Batch b : p.batches) {
                b.stock = 0;
            }
            p.batches.get(0).stock = stock;
        }
    }

    public synchronized int stockOf(String storeId, String productId) {
        return requireProduct(storeId, productId).stock();
    }

    /** Sets the price (fen) of a product in a store, and of its batches. */
    public synchronized void setPrice(String storeId, String productId, int price) {
        Product p = requireProduct(storeId, productId);
        p.price = price;
        for (Batch b : p.batches) {
            b.price = price;
        }
    }

    /** Sets the spread tag (30 crazy discount, 40 novice, ...) of a product in a store and of its batches. */
    public synchronized void setSpreadTag(String storeId, String productId, int tag) {
        Product p = requireProduct(storeId, productId);
        p.spreadTag = tag;
        for (Batch b : p.batches) {
            b.spreadTag = tag;
        }
    }

    /** Puts a product of a store into these promotions (ids of the seed's activities), in this order. */
    public synchronized void setActivities(String storeId, String productId, String... activityIds) {
        requireProduct(storeId, productId).activityIds = new ArrayList<>(Arrays.asList(activityIds));
    }

    /**
     * What ordering in the app leaves on the server: an unpaid order of the user with this phone
     * for count of a product, to a new address at a place the store serves. Returns its id.
     */
    public synchronized String placeOrder(String phone, String storeId, String productId, int count) {
        User u = userByPhone(phone);
        Product p = requireProduct(storeId, productId);
        Receiver r = new Receiver();
        r.id = nextId("rc");
        r.userId = u.id;
        r.name = "收货人";
        r.mobile = phone;
        r.building = "1号楼101";
        for (Place place : places.values()) {
            if (storeId.equals(place.storeId)) {
                r.placeId = place.id;
            }
        }
        receivers.put(r.id, r);
        JsonObject item = obj("store_product_id", p.id, "count", count, "price", p.shownPrice());
        return orders.create(u, null, obj("store_id", storeId, "receiver_id", r.id,
                "order_items", arr(Collections.singletonList(item))), 0).id;
    }

    /** Flips a category's is_commend flag; the categories' version changes with it. */
    public synchronized void setCategoryCommend(String categoryId, boolean commend) {
        for (JsonObject c : objects(seed, "categories")) {
            if (str(c, "id", "").equals(categoryId)) {
                c.addProperty("is_commend", commend);
                categoriesVersion++;
                return;
            }
        }
        throw new IllegalArgumentException("no category " + categoryId);
    }

    /** Publishes a new current app version (served at download/<file>); force = a forced update. */
    public synchronized void publishAppVersion(String name, int versionCode, boolean force, String content) {
        JsonObject v = object(seed, "app_ver");
        v.addProperty("name", name);
        v.addProperty("value", versionCode);
        v.addProperty("force_update", force);
        v.addProperty("content", content);
        v.addProperty("file", "prinevo-customer-" + name + ".apk");
    }

    /** Points a banner elsewhere: link_type (0 product, 10 web page, 90 list, 220 scene...), link_id, url_params, link_url. */
    public synchronized void setBannerLink(String bannerId, int linkType, String linkId, String urlParams, String linkUrl) {
        for (JsonObject b : banners) {
            if (str(b, "id", "").equals(bannerId)) {
                b.addProperty("link_type", linkType);
                b.addProperty("link_id", linkId);
                b.addProperty("url_params", urlParams);
                b.addProperty("link_url", linkUrl);
                return;
            }
        }
        throw new IllegalArgumentException("no banner " + bannerId);
    }

    /** Changes a setting (see settings in the seed), e.g. place_range_m. */
    public synchronized void setSetting(String key, int value) {
        settings.addProperty(key, value);
    }

    public synchronized long categoriesVersion() {
        return categoriesVersion;
    }

    /** What the payment provider's notice does: the order is paid and goes to the store. */
    public synchronized void payOrder(String orderId) {
        orders.markPaid(orderId);
    }

    /**
     * Moves a paid order along: 110 paid, 115 preparing, 120 packed, 130 shipped, 140 delivering,
     * 150 received (then it can be rated). From 130 on the courier is on the way.
     */
    public synchronized void setLogisticsStatus(String orderId, int status) {
        orders.setLogistics(orderId, status);
    }

    /** The id of the newest order of the user with this phone, or null. */
    public synchronized String lastOrderId(String phone) {
        User u = userByPhone(phone);
        String last = null;
        for (ShopOrders.Order o : orders.orders.values()) {
            if (u != null && o.userId.equals(u.id)) {
                last = o.id;
            }
        }
        return last;
    }

    /** The order's pay_status (0 unpaid, 10 paid, 20 refunding) and order_status (10 open, 30 closed). */
    public synchronized int[] orderStatus(String orderId) {
        orders.sweep();
        ShopOrders.Order o = orders.orders.get(orderId);
        return o == null ? null : new int[]{o.payStatus, o.status, o.logistics};
    }

    /** Gives the user with this phone a coupon of the rule (see coupon_rules in the seed). */
    public synchronized String grantCoupon(String phone, String ruleId) {
        User u = userByPhone(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user " + phone);
        }
        return orders.issue(u, ruleId, 20, "grant").id;
    }

    /** Marks an invoice request issued (status 10), with its image. */
    public synchronized void issueInvoice(String invoiceRequestId) {
        orders.issueInvoice(invoiceRequestId);
    }

    /** The ids of the invoice requests of the user with this phone, oldest first. */
    public synchronized List<String> invoiceRequestIds(String phone) {
        User u = userByPhone(phone);
        List<String> ids = new ArrayList<>();
        for (JsonObject inv : orders.invoices.values()) {
            if (u != null && str(inv, "user_id", "").equals(u.id)) {
                ids.add(str(inv, "id", ""));
            }
        }
        return ids;
    }

    /** The search-hit logs the app uploaded. */
    public synchronized List<JsonObject> searchHitLogs() {
        return new ArrayList<>(searchHits);
    }

    /** The push registrations the app uploaded, by device id. */
    public synchronized Map<String, JsonObject> pushRegistrations() {
        return new LinkedHashMap<>(pushDevices);
    }

    private Product requireProduct(String storeId, String productId) {
        Product p = product(storeId, productId);
        if (p == null) {
            throw new IllegalArgumentException("no product " + productId + " in store " + storeId);
        }
        return p;
    }
}
