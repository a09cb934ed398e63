// Stand-in for the shop's backend server (can't be had): the HTTP server the app's Retrofit
// interface CustomerApi calls. It listens on the loopback address only, answers the CustomerApi
// paths with the app's envelope ({"errcode", "errmsg", "data", "pager"}), computed from ShopState
// (seeded from the plain data file stubs/shop-data.json, or the file named by the system property
// prinevo.shop.data), checks the client token (token=...) and the user's sign (sign_user_id,
// sign_time, sign_code = MD5(userId + time + token), or the pp-userid/pp-time/pp-code headers)
// against the tokens it issued, answers 401 to a user-only call without a valid sign, serves the
// current APK under download/, stands in for the image hosts too (a GET for a picture path that the
// seed or one of its answers names gets the placeholder picture stubs/picture.png, the file
// picture.png beside the seed file), and answers 404 to any other path.
// Tests: new ShopServer(ShopState.fromFile(...)).start(0) binds a free port; baseUrl() is the value
// for the app's server list; state() gives the test hooks (lastCodeFor, setStock, payOrder, ...).
package com.prinevo.stubs.shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.prinevo.stubs.shop.ShopJson.*;
import static com.prinevo.stubs.shop.ShopState.ShopError;

public class ShopServer {

    /** One request as the handlers see it. */
    static final class Req {
        String method, path, baseUrl;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        JsonElement body;
        Headers headers;
        ShopState.User user;
        String[] vars;

        /** The last value sent for the name (a fixed value in the path may be followed by one from a map). */
        String q(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
        }

        String q(String name, String def) {
            String v = q(name);
            return v == null ? def : v;
        }

        int qi(String name, int def) {
            return (int) ShopState.parseLong(q(name), def);
        }

        double qd(String name) {
            try {
                return Double.parseDouble(q(name, ""));
            } catch (NumberFormatException e) {
                throw new ShopError(ShopState.FAILED, "缺少坐标");
            }
        }

        boolean qb(String name) {
            String v = q(name, "");
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        Map<String, String> flat() {
            Map<String, String> m = new LinkedHashMap<>();
            for (String k : query.keySet()) {
                m.put(k, q(k));
            }
            return m;
        }

        JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        JsonArray jsonArray() {
            return body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        }

        String text() {
            return body != null && body.isJsonPrimitive() ? body.getAsString() : body == null ? "" : body.toString();
        }

        String var(int i) {
            return vars[i];
        }
    }

    interface Handler {
        JsonObject handle(Req r);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean userOnly;
        final Handler handler;

        Route(String method, String path, boolean userOnly, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.userOnly = userOnly;
            this.handler = handler;
        }

        String[] match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != parts.length) {
                return null;
            }
            List<String> vars = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars.add(path[i]);
                } else if (!parts[i].equalsIgnoreCase(path[i])) {
                    return null;
                }
            }
            return vars.toArray(new String[0]);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final ShopState state;
    private final List<Route> routes = new ArrayList<>();
    /** The picture paths (host-relative, as cat/c1.png) that the seed and the answers name. */
    private final Set<String> pictures = Collections.synchronizedSet(new HashSet<String>());
    private HttpServer server;
    private ExecutorService executor;

    public ShopServer(ShopState state) {
        this.state = state;
        routes();
        collectPictures(state.seed);
    }

    /** The seed file: the system property prinevo.shop.data, else stubs/shop-data.json. */
    public static String dataFile() {
        return System.getProperty("prinevo.shop.data", "stubs/shop-data.json");
    }

    public static ShopServer fromDataFile(String path) throws IOException {
        return new ShopServer(ShopState.fromFile(path));
    }

    public ShopState state() {
        return state;
    }

    /** The code last issued for the phone (what the user would read in the SMS). */
    public String lastCodeFor(String phone) {
        return state.lastCodeFor(phone);
    }

    /** Starts listening on the loopback address; port 0 takes a free port. Returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The base URL for the app's server list, e.g. http://127.0.0.1:18080/ . */
    public String baseUrl() {
        InetSocketAddress a = server.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/";
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        ShopServer shop = fromDataFile(dataFile());
        shop.state.smsOut = System.out;
        shop.start(port);
        System.out.println("Shop stand-in listening on " + shop.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ envelopes

    static JsonObject ok(Object data) {
        return ok(data, "ok");
    }

    static JsonObject ok(Object data, String message) {
        return obj("errcode", 0, "errmsg", message, "data", data);
    }

    static JsonObject paged(ShopState.Page page) {
        return obj("errcode", 0, "errmsg", "ok", "data", page.data, "pager", page.pager);
    }

    // ------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            r.headers = ex.getRequestHeaders();
            String host = r.headers.getFirst("Host");
            r.baseUrl = "http://" + (host != null ? host : baseUrl().substring(7, baseUrl().length() - 1)) + "/";
            r.path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (r.path.toLowerCase(Locale.ROOT).startsWith("download/") && "GET".equals(r.method)) {
                sendApk(ex, r.path.substring("download/".length()));
                return;
            }
            if ("GET".equals(r.method) && pictures.contains(r.path)) {
                send(ex, 200, "image/png", Files.readAllBytes(Paths.get(dataFile()).resolveSibling("picture.png")));
                return;
            }
            Route route = null;
            String[] path = r.path.split("/");
            for (Route candidate : routes) {
                String[] vars = candidate.match(r.method, path);
                if (vars != null) {
                    route = candidate;
                    r.vars = vars;
                    break;
                }
            }
            if (route == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such endpoint: " + r.method + " /" + r.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer;
            try {
                r.body = body.isEmpty() ? null : new JsonParser().parse(body);
                answer = dispatch(route, r);
            } catch (ShopError e) {
                answer = obj("errcode", e.code, "errmsg", e.getMessage());
            } catch (com.google.gson.JsonParseException | IllegalArgumentException e) {
                answer = obj("errcode", ShopState.FAILED, "errmsg", "请求参数有误");
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject dispatch(Route route, Req r) {
        synchronized (state) {
            if (!state.seed.get("api_token").getAsString().equals(r.q("token"))) {
                return obj("errcode", 403, "errmsg", "无效的客户端");
            }
            state.orders.sweep();
            String userId = r.q("sign_user_id", r.headers.getFirst("pp-userid"));
            String time = r.q("sign_time", r.headers.getFirst("pp-time"));
            String code = r.q("sign_code", r.headers.getFirst("pp-code"));
            if (route.userOnly) {
                r.user = state.signedUser(userId, time, code);
                if (r.user == null) {
                    throw new ShopError(ShopState.LOGIN_EXPIRED, "请先登录");
                }
            } else {
                try {
                    r.user = state.signedUser(userId, time, code);
                } catch (ShopError e) {
                    r.user = null;
                }
            }
            JsonObject answer = route.handler.handle(r);
            collectPictures(answer);
            return answer;
        }
    }

    /** Keeps every string in the JSON that is a picture path (the image hosts serve them). */
    private void collectPictures(JsonElement json) {
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                collectPictures(e.getValue());
            }
        } else if (json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) {
                collectPictures(e);
            }
        } else if (json.isJsonPrimitive() && json.getAsString().matches("(?i)[^:?]+\\.(png|jpe?g|gif|webp)")) {
            pictures.add(json.getAsString().replaceAll("^/+", ""));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The current version's APK: a package archive naming the version (the real build isn't here). */
    private void sendApk(HttpExchange ex, String file) throws IOException {
        JsonObject ver = object(state.seed, "app_ver");
        if (!file.equals(str(ver, "file", ""))) {
            send(ex, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nVersion-Name: " + str(ver, "name", "") + "\nVersion-Code: "
                    + str(ver, "value", "") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        send(ex, 200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    // ------------------------------------------------------------------ routes

    private void get(String path, boolean userOnly, Handler h) {
        routes.add(new Route("GET", path, userOnly, h));
    }

    private void post(String path, boolean userOnly, Handler h) {
        routes.add(new Route("POST", path, userOnly, h));
    }

    private void put(String path, boolean userOnly, Handler h) {
        routes.add(new Route("PUT", path, userOnly, h));
    }

    private void delete(String path, boolean userOnly, Handler h) {
        routes.add(new Route("DELETE", path, userOnly, h));
    }

    private static final boolean USER = true;
    private static final boolean ANYONE = false;

    private void routes() {
        final ShopState s = state;
        final ShopOrders o = state.orders;

        // users, login, account
        get("Users/UserInfo", USER, r -> ok(s.userInfo(r.user)));
        put("Users/UserInfo", USER, r -> {
            s.updateUserInfo(r.user, r.q("nick_name"), r.q("avatar"));
            return ok(null);
        });
        delete("Users/UserInfo", USER, r -> {
            s.deleteUser(r.user);
            return ok(null);
        });
        get("Users/Phone", ANYONE, r -> {
            s.issueCode(r.q("phone"));
            return ok(null, r.qi("type", 0) == 1 ? "语音验证码已发送" : "验证码已发送");
        });
        post("Users/SignIn", ANYONE, r -> ok(s.signIn(r.json())));
        post("Users/UserSocietyInfo", ANYONE, r -> ok(s.wechatLogin(r.json(), r.qb("update_avatar"))));
        put("Users/UserSocietyInfo", ANYONE, r -> ok(s.bindWechat(r.json())));
        delete("Users/WechatBind", USER, r -> {
            s.unbindWechat(r.user);
            return ok(null);
        });
        get("Users/PhoneUpdate", USER, r -> {
            s.checkNewPhone(r.user, r.q("phone"));
            return ok(null);
        });
        put("Users/PhoneUpdate", USER, r -> {
            if (r.q("phone") != null) {
                s.requestPhoneChange(r.user, r.q("phone"));
                return ok(null, "验证码已发送");
            }
            s.confirmPhoneChange(r.user, r.text());
            return ok(null);
        });

        // places and addresses
        get("Map/Places", ANYONE, r -> ok(s.nearestPlace(r.qd("lat_y"), r.qd("lng_x"))));
        get("Map/PlaceSearch", ANYONE, r -> r.q("name") != null
                ? paged(s.searchPlaces(r.q("name"), r.qi("p", 1), r.qi("size", 20)))
                : ok(s.placesAround(r.qd("lat_y"), r.qd("lng_x"))));
        get("Map/UserPlaces", USER, r -> ok(s.recheckPlaces(r.q("place_id"), r.qd("lng_x"), r.qd("lat_y"))));
        get("Users/Receivers", USER, r -> ok(ShopState.list(s.receiversOf(r.user), s::receiverJson)));
        post("Users/Receivers", USER, r -> ok(s.addReceiver(r.user, r.json())));
        put("Users/UpdateReceivers", USER, r -> ok(s.updateReceiver(r.user, r.json())));
        delete("Users/Receivers/{id}", USER, r -> {
            s.deleteReceiver(r.user, r.var(0));
            return ok(true);
        });
        get("Users/DefaultReceivers", USER, r -> ok(s.defaultReceiver(r.user, r.q("store_id"), r.q("place_id"))));
        put("Users/DefaultReceivers/{id}", USER, r -> {
            s.setDefaultReceiver(r.user, r.var(0));
            return ok(true);
        });

        // base data, home, banners, scenes, promotions
        post("Common/BaseDataVersionService", ANYONE, r -> ok(s.baseData(r.flat(), r.json(), r.user, r.baseUrl)));
        get("Mall/HomePage", ANYONE, r -> ok(s.homePage(r.q("store_id"), r.qi("not_tag", -1), r.user)));
        get("Mall/Banners", ANYONE, r -> ok(s.banners(r.qi("position_type", -1), r.q("store_id"))));
        get("Mall/Scenes", ANYONE, r -> {
            ShopState.Page page = s.scenes(r.q("store_id"), r.qi("p", 1), r.qi("size", 20), r.qi("product_count", 9), r.user);
            JsonObject answer = paged(page);
            answer.addProperty("hasMore", page.pager.get("has_next_page").getAsBoolean());
            return answer;
        });
        get("Mall/Scenes/{id}", ANYONE, r -> ok(s.sceneDetail(r.var(0), r.q("store_id"), r.user)));
        get("Activity/Activity/GetStoreActivity", ANYONE, r -> paged(s.storeActivities(r.q("store_id"), r.qi("page", 1), r.qi("size", 20))));
        get("Activity/ActivityLimitProduct/GetProduct", ANYONE,
                r -> paged(s.activityProducts(r.q("store_id"), r.q("activity_id"), r.qi("page", 1), r.qi("pageSize", 20), r.user)));

        // products, search, cart
        get("Mall/StoreProducts", ANYONE, r -> {
            if (r.q("product_id") != null) {
                ShopState.Product p = s.product(r.q("store_id"), r.q("product_id"));
                if (p == null) {
                    throw new ShopError(ShopState.FAILED, "商品不存在");
                }
                return ok(s.productJson(p, r.user));
            }
            return paged(ShopState.page(s.queryProducts(r.flat()), r.qi("p", 1), r.qi("size", 20), s.renderFor(r.user)));
        });
        get("Mall/StoreProducts/{id}", ANYONE, r -> {
            ShopState.Product p = s.storeProduct(r.var(0));
            if (p == null) {
                throw new ShopError(ShopState.FAILED, "商品不存在");
            }
            return ok(s.productJson(p, r.user));
        });
        get("Mall/Categories", ANYONE, r -> ok(s.productBrands(r.q("store_id"), r.q("category"), r.qi("size", 0))));
        get("Recommend/ProductGroups", ANYONE, r -> ok(s.recommendGroups(r.q("store_id"), r.q("product_id"), r.user)));
        get("Recommend/HotSelling", ANYONE, r -> ok(s.hotSelling(r.q("store_id"), r.qi("count", 9), r.user)));
        get("Recommend/ProductRecProduct", ANYONE, r -> ok(s.productRecommendations(r.q("store_id"), r.q("product_id"),
                r.qi("rec_type", 10), r.qb("is_store_product"), r.qi("count", 9), r.user)));
        get("Recommend/UserRecProduct", USER, r -> paged(ShopState.page(o.oftenBought(r.user, r.q("store_id"), Integer.MAX_VALUE),
                r.qi("p", 1), r.qi("count", 100), s.renderFor(r.user))));
        get("Mall/ProductCollections", USER, r -> ok(s.collections(r.user, r.q("store_id"))));
        post("Mall/ProductCollections", USER, r -> {
            s.setCollection(r.user, r.qi("status", 1), r.q("product_id"));
            return ok(null);
        });
        get("Mall/ArrivalReminder", USER, r -> ok(s.reminders(r.user, r.q("store_id"), r.qi("done", 0) == 1)));
        post("Mall/ArrivalReminder", USER, r -> ok(null, s.addReminder(r.user, r.q("store_id"), r.q("store_product_id"))));
        put("Mall/ArrivalReminder", USER, r -> {
            s.cancelReminder(r.user, r.q("task_id"));
            return ok(null);
        });
        get("Mall/HotKeywords", ANYONE, r -> ok(s.hotKeywords()));
        get("Mall/Keywords", ANYONE, r -> ok(s.searchKeywords(r.q("name"), r.qi("size", 10))));
        post("BI/ProductSearchHitLogs", ANYONE, r -> {
            s.logSearchHit(r.json());
            return ok(null);
        });
        post("Mall/ShoppingCart", ANYONE, r -> ok(s.checkCart(r.q("store_id"), r.json(), r.user)));
        post("Common/DeliveryTimePeriodGroup", ANYONE, r -> ok(s.deliveryTimes(r.q("store_id"), r.q("place_id"), r.jsonArray())));
        get("Mall/OrderRemarks", ANYONE, r -> ok(s.orderRemarks(r.q("store_id"))));

        // placing and paying orders (the order id comes back in errmsg)
        post("WeixinPay/AppUnifiedorder", USER, r -> {
            ShopOrders.Order order = r.q("order_num") != null ? o.payable(r.user, r.q("order_num"), 0)
                    : o.create(r.user, r.q("device_id"), r.json(), 0);
            return ok(o.weChatParams(order), order.id);
        });
        post("Alipay/SignPayInfo", USER, r -> {
            ShopOrders.Order order = r.q("order_num") != null ? o.payable(r.user, r.q("order_num"), 10)
                    : o.create(r.user, r.q("device_id"), r.json(), 10);
            return ok(o.alipayOrderString(order), order.id);
        });

        // orders
        get("Mall/Orders", USER, r -> paged(o.list(r.user, r.flat())));
        get("Mall/Orders/{id}", USER, r -> ok(o.detail(r.user, r.var(0))));
        put("Mall/Orders/{id}", USER, r -> {
            o.cancel(r.user, r.var(0));
            return ok(null, "您的订单已取消～");
        });
        delete("Mall/Orders/{id}", USER, r -> {
            o.hide(r.user, r.var(0));
            return ok(null);
        });
        get("Mall/OrderLocation/{id}", USER, r -> ok(o.location(r.user, r.var(0))));
        get("Mall/OrdersCount", USER, r -> ok(o.counts(r.user, ShopState.parseLong(r.q("from_time"), 0), ShopState.parseLong(r.q("to_time"), 0))));
        get("Mall/commenttags", ANYONE, r -> ok(s.commentTags()));
        get("Mall/Comments", USER, r -> ok(o.comment(r.user, r.q("order_id"))));
        post("Mall/Comments", USER, r -> {
            o.submitComment(r.user, r.json());
            return ok(null);
        });
        get("Mall/Reasons", ANYONE, r -> ok(s.chargeBackReasons()));
        post("Mall/ReturnOrderRequests", USER, r -> {
            o.chargeBack(r.user, r.json());
            return ok(null);
        });

        // coupons
        get("Mall/DiscountEntitys", USER, r -> r.q("order_id") != null ? ok(o.orderGift(r.user, r.q("order_id")))
                : paged(o.coupons(r.user, r.qi("searchType", 0), r.qi("p", 1), r.qi("size", 10))));
        post("Mall/DiscountEntitys", USER, r -> paged(o.available(r.user, r.json(), r.qi("sort_type", 0), r.qi("p", 1), r.qi("size", 0))));
        put("Mall/DiscountEntitys", USER, r -> {
            o.takeGift(r.user, r.q("log_id"), r.q("order_id"));
            return ok(null);
        });
        get("Mall/DiscountEntitysExpired", USER, r -> paged(o.coupons(r.user, 1, r.qi("p", 1), r.qi("size", 10))));
        get("Mall/DiscountEntitysUnused", USER, r -> ok(o.bestUnused(r.user)));
        post("Mall/GiftCouponExchange", USER, r -> ok(o.exchange(r.user, str(r.json(), "exchange_code", ""))));

        // invoices
        get("Mall/PendingRequestInvoicedOrders", USER, r -> paged(o.pendingInvoiceOrders(r.user, r.qi("p", 1), r.qi("size", 20))));
        get("Mall/CommpayTaxInfo", USER, r -> ok(o.taxInfo(r.user)));
        post("Mall/InvoiceRequests", USER, r -> {
            o.makeInvoice(r.user, r.json());
            return ok(null);
        });
        get("Mall/InvoiceRequests", USER, r -> paged(o.invoices(r.user, r.qi("request_status", -1), r.qi("p", 1), r.qi("size", 20))));
        get("Mall/InvoiceRequests/{id}", USER, r -> ok(o.invoiceDetail(r.user, r.var(0), r.qb("get_orders"))));
        put("Mall/InvoiceRequests/{id}", USER, r -> ok(o.resendInvoice(r.user, r.var(0))));

        // help, service, push
        get("Common/HelpQACategories", ANYONE, r -> ok(s.helpCategories()));
        get("Common/HelpQACategories/{id}", ANYONE, r -> ok(s.helpCategory(r.var(0))));
        get("Mall/CustomerServiceGroup/{id}", ANYONE, r -> ok(s.serviceGroup(r.var(0))));
        post("common/userdevices", ANYONE, r -> {
            s.registerPush(r.user, r.json());
            return ok(null);
        });
    }
}
