// Stand-in for the shop's backend server (can't be had): the shop's orders, coupons and invoices.
// An order is made from what the app posts (items checked against the store's current prices and
// stock, promotions and one coupon applied by their rules, the delivery fee unless the goods reach
// the exemption), reserves its stock and waits unpaid for the pay window; the WeChat pay
// parameters (signed like WeChat's app pay) or the Alipay order string are computed for it. The
// payment providers' servers are not here: test code reports a payment with ShopState.payOrder.
// Part of ShopState; callers hold its lock.
package com.prinevo.stubs.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import static com.prinevo.stubs.shop.ShopJson.*;
import static com.prinevo.stubs.shop.ShopState.DAY;
import static com.prinevo.stubs.shop.ShopState.FAILED;
import static com.prinevo.stubs.shop.ShopState.ShopError;
import static com.prinevo.stubs.shop.ShopState.empty;

/**
 * Keeps orders, coupons, pay-gift logs and invoice requests in insertion-ordered maps, and reads
 * stores, products, receivers, the clock, ids and settings from the owning ShopState. Stock and
 * coupons move in pairs: create subtracts stock and marks coupons used, and close, reached from
 * sweep once the pay window has passed or from cancel, adds the stock back and frees the coupons.
 * markPaid and setLogistics move a paid order through delivery, and that state decides whether it
 * can be commented on, charged back, hidden or invoiced.
 */
final class ShopOrders {

    static final int CART_CHANGED = 500001;
    static final int NOVICE_FAILED = 500201;
    static final int ALREADY_SUBMITTED = 600001;
    static final int ALREADY_PAID = 600002;
    static final int PAY_TIMEOUT = 600003;

    static final int STATUS_CREATED = 10, STATUS_CLOSED = 30;
    static final int PAY_UNPAID = 0, PAY_PAID = 10, PAY_REFUNDING = 20;
    static final int LOGISTICS_PENDING = 110, LOGISTICS_SHIPPED = 130, LOGISTICS_RECEIVED = 150;

    static final class Line {
        String id, storeProductId, productId, name, image, batchId, remark, spec, activityId;
        int price, count, activityDiscount, spreadTag;
        List<String> activityIds = new ArrayList<>();
    }

    static final class Order {
        String id, num, userId, storeId, deviceId, remark, invoiceTitleName, prepayId, invoiceId;
        int status = STATUS_CREATED, payStatus = PAY_UNPAID, logistics, payType, total, fee, couponDiscount;
        int deliveryType, invoiceType, invoiceTitleType, refund;
        long created, updated, paidAt, shippedAt, receivedAt, promise, promiseStart, promiseEnd;
        boolean hidden;
        JsonObject receiver, courier, comment, chargeBack;
        List<Line> lines = new ArrayList<>();
        List<String> couponIds = new ArrayList<>();
        Map<String, JsonObject> activities = new LinkedHashMap<>();
    }

    static final class Coupon {
        String id, num, userId, ruleId, channel, orderId;
        int getType;
        long getTime, dateStart, dateEnd, usedTime;
        boolean used;
    }

    private static final class GiftLog {
        String id, orderId, ruleId, couponId;
    }

    private final ShopState state;
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private final Map<String, JsonObject> rules = new LinkedHashMap<>();
    private final Map<String, GiftLog> giftLogs = new LinkedHashMap<>();
    final Map<String, JsonObject> invoices = new LinkedHashMap<>();
    private final Map<String, Integer> courierTurn = new HashMap<>();
    private KeyPair alipayKeys;

    ShopOrders(ShopState state) {
        this.state = state;
        for (JsonObject r : objects(state.seed, "coupon_rules")) {
            rules.put(str(r, "id", ""), r);
        }
    }

    private int setting(String key, int def) {
        return state.setting(key, def);
    }

    // ------------------------------------------------------------------ lifecycle

    /** Closes unpaid orders whose pay window has passed; their stock and coupons come back. */
    void sweep() {
        long deadline = state.now() - setting("pay_window_minutes", 10) * 60000L;
        for (Order o : orders.values()) {
            if (o.status == STATUS_CREATED && o.payStatus == PAY_UNPAID && o.created < deadline) {
                close(o);
            }
        }
    }

    private void close(Order o) {
        o.status = STATUS_CLOSED;
        o.updated = state.now();
        for (Line l : o.lines) {
            ShopState.Product p = state.storeProduct(l.storeProductId);
            if (p != null) {
                ShopState.Batch b = p.batch(l.batchId);
                if (b != null) {
                    b.stock += l.count;
                } else {
                    p.stock += l.count;
                }
            }
        }
        for (String id : o.couponIds) {
            Coupon c = coupons.get(id);
            if (c != null) {
                c.used = false;
                c.orderId = null;
                c.usedTime = 0;
            }
        }
    }

    List<Order> paidOrders(String userId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId.equals(userId) && o.paidAt > 0) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((Order o) -> o.paidAt).reversed());
        return list;
    }

    boolean isNoviceDevice(String deviceId) {
        if (empty(deviceId)) {
            return true;
        }
        for (Order o : orders.values()) {
            if (deviceId.equals(o.deviceId) && o.paidAt > 0) {
                return false;
            }
        }
        return true;
    }

    private Order order(ShopState.User u, String idOrNum) {
        for (Order o : orders.values()) {
            if (o.userId.equals(u.id) && (o.id.equals(idOrNum) || o.num.equals(idOrNum))) {
                return o;
            }
        }
        throw new ShopError(FAILED, "订单不存在");
    }

    private boolean commentEnabled(Order o) {
        return o.payStatus == PAY_PAID && o.logistics == LOGISTICS_RECEIVED && o.comment == null;
    }

    private boolean chargeBackAllowed(Order o) {
        return o.status == STATUS_CREATED && o.payStatus == PAY_PAID && o.logistics < LOGISTICS_RECEIVED && o.chargeBack == null;
    }

    private boolean canHide(Order o) {
        return o.status == STATUS_CLOSED || o.logistics == LOGISTICS_RECEIVED || o.payStatus > PAY_PAID;
    }

    // ------------------------------------------------------------------ placing an order

    /** The order the app posted (ReqParamGenOrder), priced and stored unpaid, its stock reserved. */
    Order create(ShopState.User u, String deviceId, JsonObject body, int payType) {
        String storeId = str(body, "store_id", "");
        ShopState.Store store = state.stores.get(storeId);
        if (store == null) {
            throw new ShopError(FAILED, "门店不存在");
        }
        ShopState.Receiver receiver = state.receiver(u, str(body, "receiver_id", ""));
        ShopState.Place place = state.places.get(receiver.placeId);
        if (place == null || !storeId.equals(place.storeId)) {
            throw new ShopError(FAILED, "收货地址不在该门店的配送范围内");
        }
        List<JsonObject> items = objects(body, "order_items");
        if (items.isEmpty()) {
            throw new ShopError(FAILED, "请选择要购买的商品");
        }
        Order same = sameUnpaidOrder(u, storeId, receiver.id, items);
        if (same != null) {
            throw new ShopError(ALREADY_SUBMITTED, same.id);
        }
        Order o = new Order();
        int novice = 0;
        int others = 0;
        for (JsonObject item : items) {
            ShopState.Product p = state.storeProduct(str(item, "store_product_id", ""));
            if (p == null || !p.storeId.equals(storeId)) {
                throw new ShopError(CART_CHANGED, "部分商品已下架");
            }
            ShopState.Batch b = p.batches.isEmpty() ? null : p.batch(str(item, "batch_id", ""));
            if (!p.batches.isEmpty() && b == null) {
                throw new ShopError(CART_CHANGED, "商品批次已变化");
            }
            int price = b != null ? b.price : p.price;
            int stock = b != null ? b.stock : p.stock;
            int count = integer(item, "count", 0);
            if (count <= 0) {
                throw new ShopError(FAILED, "商品数量有误");
            }
            if (integer(item, "price", -1) != price || count > stock) {
                throw new ShopError(CART_CHANGED, "部分商品价格或数量已发生变化");
            }
            Line l = new Line();
            l.id = state.nextId("oi");
            l.storeProductId = p.id;
            l.productId = p.productId;
            l.name = p.name;
            l.image = str(p.seed, "main_image", "product/" + p.productId + ".jpg");
            l.spec = str(p.seed, "spec", "");
            l.batchId = b == null ? "" : b.id;
            l.price = price;
            l.count = count;
            l.remark = str(item, "remark", null);
            l.spreadTag = b != null && b.spreadTag != 0 ? b.spreadTag : p.spreadTag;
            JsonObject activity = state.activityOf(p);
            if (activity != null) {
                l.activityId = str(activity, "id", "");
                l.activityIds.add(l.activityId);
                o.activities.put(l.activityId, activity);
            }
            if (l.spreadTag == ShopState.TAG_NOVICE) {
                novice += count;
            } else {
                others += price * count;
            }
            o.lines.add(l);
        }
        if (novice > 0 && (novice > 1 || others < setting("novice_threshold", 1000)
                || !paidOrders(u.id).isEmpty() || !isNoviceDevice(deviceId))) {
            throw new ShopError(NOVICE_FAILED, "购买新手礼包失败");
        }
        int goods = 0;
        for (Line l : o.lines) {
            goods += l.price * l.count;
        }
        int activityDiscount = applyActivities(o);
        List<String> couponIds = strings(body, "discount_entity_ids");
        int limit = setting("discount_limit_use_count", 1);
        if (limit > 0 && couponIds.size() > limit) {
            throw new ShopError(FAILED, "每单限用" + limit + "张优惠券");
        }
        int couponDiscount = 0;
        for (String id : couponIds) {
            Coupon c = coupons.get(id);
            if (c == null || !c.userId.equals(u.id) || !usableFor(c, u, o.lines)) {
                throw new ShopError(FAILED, "优惠券不可用");
            }
            couponDiscount += integer(rules.get(c.ruleId), "discount_amount", 0);
        }
        couponDiscount = Math.min(couponDiscount, goods - activityDiscount);
        o.id = state.nextId("o");
        o.num = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(state.now())) + state.randomDigits(4) + o.id.substring(1);
        o.userId = u.id;
        o.storeId = storeId;
        o.deviceId = deviceId;
        o.payType = payType;
        o.fee = goods >= setting("logistics_fee_exemption", 0) ? 0 : setting("logistics_fee", 0);
        o.couponDiscount = couponDiscount;
        o.total = goods - activityDiscount - couponDiscount + o.fee;
        o.receiver = state.receiverJson(receiver);
        o.remark = str(body, "remark", "");
        o.deliveryType = integer(body, "delivery_time_type", 0);
        o.promise = num(body, "time_delivery_promise", 0);
        o.promiseStart = num(body, "time_delivery_promise_start", o.promise);
        o.promiseEnd = num(body, "time_delivery_promise_end", o.promise);
        o.invoiceType = integer(body, "invoice_type", 0);
        o.invoiceTitleType = integer(body, "invoice_title_type", 0);
        o.invoiceTitleName = str(body, "invoice_title_name", "");
        o.created = o.updated = state.now();
        for (Line l : o.lines) {
            ShopState.Product p = state.storeProduct(l.storeProductId);
            ShopState.Batch b = p.batch(l.batchId);
            if (b != null) {
                b.stock -= l.count;
            } else {
                p.stock -= l.count;
            }
        }
        for (String id : couponIds) {
            Coupon c = coupons.get(id);
            c.used = true;
            c.usedTime = o.created;
            c.orderId = o.id;
            o.couponIds.add(id);
        }
        orders.put(o.id, o);
        return o;
    }

    /** An unpaid order in its window for the same receiver and the same items: a resubmission. */
    private Order sameUnpaidOrder(ShopState.User u, String storeId, String receiverId, List<JsonObject> items) {
        Map<String, Integer> posted = new TreeMap<>();
        for (JsonObject item : items) {
            posted.merge(str(item, "store_product_id", "") + "/" + str(item, "batch_id", ""), integer(item, "count", 0), Integer::sum);
        }
        for (Order o : orders.values()) {
            if (o.userId.equals(u.id) && o.status == STATUS_CREATED && o.payStatus == PAY_UNPAID
                    && o.storeId.equals(storeId) && receiverId.equals(str(o.receiver, "id", ""))) {
                Map<String, Integer> held = new TreeMap<>();
                for (Line l : o.lines) {
                    held.merge(l.storeProductId + "/" + (l.batchId == null ? "" : l.batchId), l.count, Integer::sum);
                }
                if (held.equals(posted)) {
                    return o;
                }
            }
        }
        return null;
    }

    /** Money promotions (满减 0, 每满减 40) over their lines; the discount is spread over them. */
    private int applyActivities(Order o) {
        int total = 0;
        for (JsonObject a : o.activities.values()) {
            String id = str(a, "id", "");
            int base = 0;
            List<Line> lines = new ArrayList<>();
            for (Line l : o.lines) {
                if (id.equals(l.activityId)) {
                    base += l.price * l.count;
                    lines.add(l);
                }
            }
            int type = integer(a, "discount_type", 0);
            int condition = integer(a, "condition_amount", 0);
            int amount = integer(a, "discount_amount", 0);
            int discount = 0;
            if (type == 0 && base >= condition) {
                discount = amount;
            } else if (type == 40 && condition > 0) {
                discount = base / condition * amount;
            }
            discount = Math.min(discount, base);
            int left = discount;
            for (int i = 0; i < lines.size(); i++) {
                Line l = lines.get(i);
                int share = i == lines.size() - 1 ? left : (int) ((long) discount * l.price * l.count / Math.max(base, 1));
                l.activityDiscount = share;
                left -= share;
            }
            total += discount;
        }
        return total;
    }

    // ------------------------------------------------------------------ paying

    /** An unpaid order of the user that can still be paid (by id or order number). */
    Order payable(ShopState.User u, String idOrNum, int payType) {
        Order o = order(u, idOrNum);
        if (o.payStatus != PAY_UNPAID) {
            throw new ShopError(ALREADY_PAID, "订单已支付");
        }
        if (o.status != STATUS_CREATED) {
            throw new ShopError(PAY_TIMEOUT, "订单已超时关闭，请重新下单");
        }
        o.payType = payType;
        return o;
    }

    /** WeChat app-pay parameters; sign = MD5 of the sorted fields and the merchant key, upper case. */
    JsonObject weChatParams(Order o) {
        JsonObject wx = object(state.seed, "wechat");
        if (o.prepayId == null) {
            // WeChat hands out a real prepay id from its unified-order call; here one is made from
            // the clock and random hex on the first request and kept on the order, so WeChat
            // itself does not know it.
            o.prepayId = "wx" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(state.now())) + state.randomHex(8);
        }
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("appid", str(wx, "app_id", ""));
        fields.put("partnerid", str(wx, "mch_id", ""));
        fields.put("prepayid", o.prepayId);
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", state.randomHex(16));
        fields.put("timestamp", String.valueOf(state.now() / 1000));
        // WeChat's signing rule leaves out parameters whose value is empty, but here every field
        // is signed, so a seed without app_id or mch_id puts "appid=&" or "partnerid=&" into the
        // signed text.
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            plain.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        plain.append("key=").append(str(wx, "api_key", ""));
        JsonObject params = new JsonObject();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            params.addProperty(e.getKey(), e.getValue());
        }
        params.addProperty("sign", ShopState.md5(plain.toString()).toUpperCase(Locale.US));
        return params;
    }

    /** The Alipay app-pay order string, signed RSA2 (SHA256withRSA) with the shop's key pair. */
    String alipayOrderString(Order o) {
        JsonObject ali = object(state.seed, "alipay");
        JsonObject biz = obj("out_trade_no", o.num, "total_amount", String.format(Locale.US, "%d.%02d", o.total / 100, o.total % 100),
                "subject", str(ali, "seller", "") + " 订单" + o.num, "product_code", "QUICK_MSECURITY_PAY",
                "timeout_express", setting("pay_window_minutes", 10) + "m");
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("app_id", str(ali, "app_id", ""));
        fields.put("biz_content", biz.toString());
        fields.put("charset", "utf-8");
        fields.put("format", "JSON");
        fields.put("method", "alipay.trade.app.pay");
        fields.put("sign_type", "RSA2");
        fields.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(state.now())));
        fields.put("version", "1.0");
        StringBuilder plain = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                String sep = plain.length() == 0 ? "" : "&";
                plain.append(sep).append(e.getKey()).append('=').append(e.getValue());
                encoded.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            // The RSA key pair is generated here on the first Alipay request and lives only as
            // long as this object; Alipay checks the sign against the public key the merchant
            // registered with it, which no pair made here matches.
            if (alipayKeys == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                alipayKeys = generator.generateKeyPair();
            }
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(alipayKeys.getPrivate());
            signer.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            String sign = Base64.getEncoder().encodeToString(signer.sign());
            return encoded + "&sign=" + URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the payment provider's notice does: the order is paid and goes to the store. */
    void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (o.status != STATUS_CREATED || o.payStatus != PAY_UNPAID) {
            throw new IllegalStateException("order " + orderId + " is not waiting for payment");
        }
        o.payStatus = PAY_PAID;
        o.paidAt = o.updated = state.now();
        o.logistics = LOGISTICS_PENDING;
        ShopState.Store store = state.stores.get(o.storeId);
        if (!store.couriers.isEmpty()) {
            int turn = courierTurn.merge(store.id, 1, Integer::sum);
            o.courier = store.couriers.get((turn - 1) % store.couriers.size());
        }
        for (Line l : o.lines) {
            ShopState.Product p = state.storeProduct(l.storeProductId);
            if (p != null) {
                p.sales += l.count;
            }
        }
    }

    void setLogistics(String orderId, int status) {
        Order o = orders.get(orderId);
        if (o == null || o.payStatus != PAY_PAID) {
            throw new IllegalStateException("order " + orderId + " is not paid");
        }
        o.logistics = status;
        o.updated = state.now();
        if (status >= LOGISTICS_SHIPPED && o.shippedAt == 0) {
            o.shippedAt = state.now();
        }
        if (status == LOGISTICS_RECEIVED) {
            o.receivedAt = state.now();
        }
    }

    // ------------------------------------------------------------------ reading orders

    private double[] courierPosition(Order o) {
        ShopState.Store store = state.stores.get(o.storeId);
        double toLat = dbl(o.receiver, "lat_y", store.lat);
        double toLng = dbl(o.receiver, "lng_x", store.lng);
        double whole = ShopState.distance(store.lat, store.lng, toLat, toLng);
        double done = 0;
        if (o.logistics == LOGISTICS_RECEIVED) {
            done = whole;
        } else if (o.shippedAt > 0) {
            done = Math.min(whole, (state.now() - o.shippedAt) / 60000.0 * setting("courier_m_per_min", 250));
        }
        double f = whole == 0 ? 1 : done / whole;
        return new double[]{store.lat + (toLat - store.lat) * f, store.lng + (toLng - store.lng) * f, whole - done, whole};
    }

    JsonObject location(ShopState.User u, String id) {
        Order o = order(u, id);
        if (o.courier == null) {
            throw new ShopError(FAILED, "订单暂无配送信息");
        }
        double[] pos = courierPosition(o);
        return obj("coordinate", obj("lng_x", pos[1], "lat_y", pos[0]), "distance", (int) Math.round(pos[2]));
    }

    JsonObject orderJson(Order o) {
        JsonArray lines = new JsonArray();
        for (Line l : o.lines) {
            lines.add(lineJson(o, l));
        }
        JsonObject task = null;
        if (o.courier != null) {
            double[] pos = courierPosition(o);
            task = obj("id", "lt" + o.id, "task_num", "T" + o.num, "internal_task_num", "IT" + o.num, "store_id", o.storeId,
                    "place_id", str(object(o.receiver, "place"), "id", ""), "time_update", o.updated, "store_distance", pos[3],
                    "logistics_type", 0, "source_type", 10, "source_id", o.id, "source_num", o.num, "buyer_id", o.userId,
                    "receiver", o.receiver, "logistics_status", o.logistics, "delivery_time_type", o.deliveryType,
                    "executer_id", str(o.courier, "id", ""), "executer_name", str(o.courier, "name", ""),
                    "executer_phone", num(o.courier, "phone", 0),
                    "coordinate", obj("lng_x", pos[1], "lat_y", pos[0]), "distance", (int) Math.round(pos[2]));
        }
        return obj("id", o.id, "order_num", o.num, "store_id", o.storeId, "order_status", o.status, "pay_status", o.payStatus,
                "logistics_status", o.logistics, "pay_type", o.payType, "total_price", o.total, "logistics_fee", o.fee,
                "discount_amount", o.couponDiscount, "delivery_time_type", o.deliveryType,
                "time_delivery_promise", o.promise, "time_delivery_promise_start", o.promiseStart,
                "time_delivery_promise_end", o.promiseEnd, "time_create", o.created, "time_update", o.updated,
                "time_pay_successed", o.paidAt, "remark", o.remark, "invoice_type", o.invoiceType,
                "invoice_title_type", o.invoiceTitleType, "invoice_title_name", o.invoiceTitleName,
                "is_comment", o.comment != null, "is_comment_enabled", commentEnabled(o),
                "is_allow_chargeback", chargeBackAllowed(o), "is_can_hide", canHide(o),
                "receiver", o.receiver, "order_items", lines, "logistics_tasks", task,
                "activities", new ArrayList<>(o.activities.values()));
    }

    private JsonObject lineJson(Order o, Line l) {
        int fee = l.price * l.count;
        int real = fee - l.activityDiscount;
        return obj("id", l.id, "store_id", o.storeId, "ref_type", 0, "ref_id", o.id, "store_product_id", l.storeProductId,
                "product_id", l.productId, "product_name", l.name, "main_image", l.image, "batch_id", l.batchId,
                "price", l.price, "count", l.count, "product_code", Integer.parseInt(l.productId.replaceAll("\\D", "0")),
                "fee_total", fee, "fee_real", real, "price_real", real / l.count, "logistics_type", 0,
                "product_unit_sale", l.spec, "product_code_upc", "", "time_update", o.updated, "remark", l.remark,
                "activity_discount", l.activityDiscount, "is_gift", false, "gift_belong_to", null,
                "activity_ids", l.activityIds, "giftCount", 0);
    }

    /** The user's orders, newest first, by the filters the app's list calls send. */
    ShopState.Page list(ShopState.User u, Map<String, String> q) {
        int orderStatus = (int) ShopState.parseLong(q.get("order_status"), -1);
        int payStatus = (int) ShopState.parseLong(q.get("pay_status"), -1);
        int logistics = (int) ShopState.parseLong(q.get("logistics_status"), -1);
        boolean upTo = "0".equals(q.get("logistics_status_desc"));
        int isComment = (int) ShopState.parseLong(q.get("is_comment"), -1);
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (!o.userId.equals(u.id) || o.hidden
                    || (orderStatus != -1 && o.status != orderStatus)
                    || (payStatus != -1 && o.payStatus != payStatus)
                    || (logistics != -1 && (upTo ? o.logistics > logistics : o.logistics != logistics))
                    || (isComment == 0 && !commentEnabled(o))
                    || (isComment == 1 && o.comment == null)) {
                continue;
            }
            list.add(o);
        }
        list.sort(Comparator.comparingLong((Order o) -> o.created).reversed());
        return ShopState.page(list, (int) ShopState.parseLong(q.get("p"), 1), (int) ShopState.parseLong(q.get("size"), 20), this::orderJson);
    }

    JsonObject detail(ShopState.User u, String id) {
        return orderJson(order(u, id));
    }

    void cancel(ShopState.User u, String id) {
        Order o = order(u, id);
        if (o.status != STATUS_CREATED || o.payStatus != PAY_UNPAID) {
            throw new ShopError(FAILED, "订单取消失败，您可以联系客服处理～");
        }
        close(o);
    }

    void hide(ShopState.User u, String id) {
        Order o = order(u, id);
        if (!canHide(o)) {
            throw new ShopError(FAILED, "该订单暂不能删除");
        }
        o.hidden = true;
    }

    private static long millis(long t) {
        return t > 0 && t < 100000000000L ? t * 1000 : t;
    }

    JsonArray counts(ShopState.User u, long from, long to) {
        from = millis(from);
        to = millis(to);
        int unpaid = 0, receiving = 0, rating = 0;
        for (Order o : orders.values()) {
            if (!o.userId.equals(u.id) || o.hidden || o.created < from || (to > 0 && o.created > to)) {
                continue;
            }
            if (o.status == STATUS_CREATED && o.payStatus == PAY_UNPAID) {
                unpaid++;
            } else if (o.status == STATUS_CREATED && o.payStatus == PAY_PAID && o.logistics < LOGISTICS_RECEIVED) {
                receiving++;
            } else if (commentEnabled(o)) {
                rating++;
            }
        }
        return arr(Arrays.asList(obj("name", "待支付", "value", unpaid), obj("name", "待收货", "value", receiving),
                obj("name", "待评价", "value", rating)));
    }

    /** Products often bought with the given ones (store product ids), most frequent first. */
    List<ShopState.Product> boughtTogether(String storeId, Set<String> given, int limit) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Order o : orders.values()) {
            if (o.paidAt == 0 || !o.storeId.equals(storeId)) {
                continue;
            }
            boolean hit = false;
            for (Line l : o.lines) {
                hit |= given.contains(l.storeProductId);
            }
            for (Line l : o.lines) {
                if (hit && !given.contains(l.storeProductId)) {
                    counts.merge(l.storeProductId, l.count, Integer::sum);
                }
            }
        }
        return top(counts, limit);
    }

    private List<ShopState.Product> top(Map<String, Integer> counts, int limit) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<ShopState.Product> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) {
            ShopState.Product p = state.storeProduct(e.getKey());
            if (p != null && out.size() < limit) {
                out.add(p);
            }
        }
        return out;
    }

    /** "Often bought": the user's paid purchases in this store, most bought first. */
    List<ShopState.Product> oftenBought(ShopState.User u, String storeId, int limit) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Order o : paidOrders(u.id)) {
            for (Line l : o.lines) {
                ShopState.Product p = state.product(storeId, l.productId);
                if (p != null) {
                    counts.merge(p.id, l.count, Integer::sum);
                }
            }
        }
        return top(counts, limit);
    }

    // ------------------------------------------------------------------ comments, charge-backs

    JsonObject comment(ShopState.User u, String orderId) {
        return order(u, orderId).comment;
    }

    void submitComment(ShopState.User u, JsonObject body) {
        Order o = order(u, str(body, "order_id", ""));
        if (!commentEnabled(o)) {
            throw new ShopError(FAILED, o.comment != null ? "该订单已评价" : "订单完成后才能评价");
        }
        int delivery = integer(body, "score_delivery", 0);
        int product = integer(body, "score_product", 0);
        if (delivery < 1 || delivery > 5 || product < 1 || product > 5) {
            throw new ShopError(FAILED, "请为配送和商品评分");
        }
        JsonArray tags = new JsonArray();
        for (JsonObject t : objects(body, "comment_tags")) {
            for (JsonObject known : objects(state.seed, "comment_tags")) {
                if (str(known, "id", "").equals(str(t, "id", ""))) {
                    tags.add(state.commentTag(known));
                }
            }
        }
        o.comment = obj("id", state.nextId("cm"), "user_id", u.id, "order_id", o.id, "time_order_create", o.created,
                "store_id", o.storeId, "knight_id", str(o.courier, "id", ""), "time_delivery_system", o.receivedAt,
                "time_delivery_customer", num(body, "time_delivery_customer", o.receivedAt),
                "score_delivery", delivery, "content_delivery", str(body, "content_delivery", ""),
                "score_product", product, "content_product", str(body, "content_product", ""),
                "comment_tags", tags, "recommend_store_products", array(body, "recommend_store_products"),
                "time_update", state.now());
    }

    void chargeBack(ShopState.User u, JsonObject body) {
        Order o = order(u, str(body, "order_id", ""));
        if (!chargeBackAllowed(o)) {
            throw new ShopError(FAILED, "该订单不能申请退单");
        }
        JsonObject reason = null;
        for (JsonObject r : objects(state.seed, "charge_back_reasons")) {
            if (str(r, "id", "").equals(str(body, "reason_id", ""))) {
                reason = r;
            }
        }
        if (reason == null) {
            throw new ShopError(FAILED, "请选择退单原因");
        }
        String text = integer(reason, "sort_num", 0) == 999 ? str(body, "reason", "").trim() : str(reason, "name", "");
        if (text.isEmpty()) {
            throw new ShopError(FAILED, "请填写退单原因");
        }
        o.chargeBack = obj("id", state.nextId("rr"), "order_id", o.id, "reason_id", str(reason, "id", ""), "reason", text,
                "total_price", o.total, "time_update", state.now());
        o.payStatus = PAY_REFUNDING;
        o.refund = o.total;
        o.updated = state.now();
    }

    // ------------------------------------------------------------------ coupons

    Coupon issue(ShopState.User u, String ruleId, int getType, String channel) {
        JsonObject r = rules.get(ruleId);
        Coupon c = new Coupon();
        c.id = state.nextId("cp");
        c.num = "C" + state.randomDigits(8) + c.id.substring(2);
        c.userId = u.id;
        c.ruleId = ruleId;
        c.getType = getType;
        c.channel = channel;
        c.getTime = state.now();
        long today = ShopState.startOfDay(c.getTime);
        if (integer(r, "valid_date_type", 10) == 0) {
            c.dateStart = state.bootDay + num(r, "absolute_start_days", 0) * DAY;
            c.dateEnd = state.bootDay + (num(r, "absolute_end_days", 30) + 1) * DAY - 1;
        } else {
            c.dateStart = today + num(r, "sliding_start_days", 0) * DAY;
            c.dateEnd = c.dateStart + num(r, "sliding_days", 7) * DAY - 1;
        }
        coupons.put(c.id, c);
        return c;
    }

    void issueNewUserCoupons(ShopState.User u) {
        for (JsonObject r : rules.values()) {
            if (bool(r, "limit_new_user", false)) {
                issue(u, str(r, "id", ""), 10, "novice");
            }
        }
    }

    private boolean live(Coupon c) {
        long now = state.now();
        return !c.used && now >= c.dateStart && now <= c.dateEnd;
    }

    private boolean expired(Coupon c) {
        return !c.used && state.now() > c.dateEnd;
    }

    /** The part of the goods a coupon's rule counts: its categories, no specials, no novice items. */
    private int eligibleAmount(JsonObject rule, List<Line> lines) {
        List<String> categories = strings(rule, "limit_category_ids");
        boolean noSpecials = bool(rule, "exclude_specials", false);
        int amount = 0;
        for (Line l : lines) {
            ShopState.Product p = state.storeProduct(l.storeProductId);
            boolean special = l.spreadTag == 20 || l.spreadTag == 30 || l.spreadTag == 50;
            if (p != null && l.spreadTag != ShopState.TAG_NOVICE && !(noSpecials && special)
                    && (categories.isEmpty() || categories.contains(p.category) || categories.contains(p.subCategory))) {
                amount += l.price * l.count;
            }
        }
        return amount;
    }

    private boolean usableFor(Coupon c, ShopState.User u, List<Line> lines) {
        JsonObject rule = rules.get(c.ruleId);
        return live(c) && (!bool(rule, "limit_new_user", false) || paidOrders(u.id).isEmpty())
                && eligibleAmount(rule, lines) >= integer(rule, "condition_amount", 0);
    }

    /** Cart lines from posted order items (OrderCartItem), priced by the store. */
    private List<Line> cartLines(JsonObject body) {
        List<Line> lines = new ArrayList<>();
        for (JsonObject item : objects(body, "order_items")) {
            ShopState.Product p = state.storeProduct(str(item, "store_product_id", ""));
            if (p == null) {
                continue;
            }
            ShopState.Batch b = p.batch(str(item, "batch_id", ""));
            Line l = new Line();
            l.storeProductId = p.id;
            l.price = b != null ? b.price : p.price;
            l.count = integer(item, "count", 0);
            l.spreadTag = b != null && b.spreadTag != 0 ? b.spreadTag : p.spreadTag;
            lines.add(l);
        }
        return lines;
    }

    JsonObject ruleJson(JsonObject r) {
        boolean absolute = integer(r, "valid_date_type", 10) == 0;
        return obj("id", str(r, "id", ""), "num", str(r, "num", ""), "name", str(r, "name", ""),
                "discount_type", integer(r, "discount_type", 0), "condition_amount", integer(r, "condition_amount", 0),
                "discount_amount", integer(r, "discount_amount", 0), "banner", str(r, "banner", ""),
                "content", str(r, "content", ""), "valid_date_type", integer(r, "valid_date_type", 10),
                "date_absolute_start", absolute ? state.bootDay + num(r, "absolute_start_days", 0) * DAY : 0,
                "date_absolute_end", absolute ? state.bootDay + (num(r, "absolute_end_days", 0) + 1) * DAY - 1 : 0,
                "date_sliding_start", num(r, "sliding_start_days", 0), "date_sliding_continue", num(r, "sliding_days", 0),
                "valid_minute_start", 0, "valid_minute_end", 1439,
                "limit_categories_status", !strings(r, "limit_category_ids").isEmpty(),
                "exclude_specials", bool(r, "exclude_specials", false), "limit_new_user", bool(r, "limit_new_user", false),
                "limit_area_status", false, "limit_get_total", 0, "limit_get_unused", 0, "is_has_children", false,
                "children_ids", "", "limit_category_ids", array(r, "limit_category_ids"));
    }

    JsonObject couponJson(Coupon c, boolean available) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        long soon = ShopState.startOfDay(state.now()) + 2 * DAY;
        return obj("id", c.id, "num", c.num, "rule", ruleJson(rules.get(c.ruleId)), "get_type", c.getType,
                "get_time", c.getTime, "is_used", c.used, "used_time", c.usedTime, "ref_id", c.orderId,
                "period_of_validity", day.format(new Date(c.dateStart)) + "-" + day.format(new Date(c.dateEnd)),
                "channel_id", c.channel, "date_start", c.dateStart, "date_end", c.dateEnd,
                "minute_start", 0, "minute_end", 1439, "is_expired", expired(c), "is_available", available,
                "is_expiring_soon", live(c) && c.dateEnd < soon);
    }

    private List<Coupon> couponsOf(ShopState.User u, Predicate<Coupon> test) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons.values()) {
            if (c.userId.equals(u.id) && test.test(c)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Coupon c) -> c.getTime).reversed());
        return list;
    }

    /** searchType 10: used; 1: expired; otherwise (0, 2): the wallet of unused, unexpired ones. */
    ShopState.Page coupons(ShopState.User u, int searchType, int p, int size) {
        List<Coupon> list = couponsOf(u, c -> searchType == 10 ? c.used : searchType == 1 ? expired(c) : !c.used && !expired(c));
        return ShopState.page(list, p, size, c -> couponJson(c, live(c)));
    }

    /** The usable coupon worth the most (the one the app's hint bar chases), or null. */
    JsonObject bestUnused(ShopState.User u) {
        Coupon best = null;
        for (Coupon c : couponsOf(u, this::live)) {
            JsonObject r = rules.get(c.ruleId);
            if (best == null || integer(r, "discount_amount", 0) > integer(rules.get(best.ruleId), "discount_amount", 0)) {
                best = c;
            }
        }
        return best == null ? null : couponJson(best, true);
    }

    /** The coupons usable for the posted cart; sort 0 most money, 10 best ratio, 20 ending soonest. */
    ShopState.Page available(ShopState.User u, JsonObject body, int sortType, int p, int size) {
        List<Line> lines = cartLines(body);
        List<Coupon> list = couponsOf(u, c -> usableFor(c, u, lines));
        Comparator<Coupon> order;
        if (sortType == 10) {
            order = Comparator.comparingDouble(c -> -integer(rules.get(c.ruleId), "discount_amount", 0)
                    / (double) Math.max(1, integer(rules.get(c.ruleId), "condition_amount", 0)));
        } else if (sortType == 20) {
            order = Comparator.comparingLong(c -> c.dateEnd);
        } else {
            order = Comparator.comparingInt(c -> -integer(rules.get(c.ruleId), "discount_amount", 0));
        }
        list.sort(order);
        return ShopState.page(list, p, size, c -> couponJson(c, true));
    }

    JsonObject exchange(ShopState.User u, String code) {
        JsonObject gift = null;
        for (JsonObject g : objects(state.seed, "gift_codes")) {
            if (str(g, "code", "").equalsIgnoreCase(code == null ? "" : code.trim())) {
                gift = g;
            }
        }
        if (gift == null) {
            throw new ShopError(FAILED, "兑换码无效");
        }
        String channel = "code:" + str(gift, "code", "");
        if (couponsOf(u, c -> channel.equals(c.channel)).size() >= integer(gift, "per_user", 1)) {
            throw new ShopError(FAILED, "您已兑换过该优惠券");
        }
        return couponJson(issue(u, str(gift, "rule_id", ""), 20, channel), true);
    }

    /** The pay-success gift of a paid order: the first pay_gift rule, to be taken once. */
    JsonObject orderGift(ShopState.User u, String orderId) {
        Order o = order(u, orderId);
        if (o.paidAt == 0) {
            throw new ShopError(FAILED, "订单未支付");
        }
        GiftLog log = null;
        for (GiftLog g : giftLogs.values()) {
            if (g.orderId.equals(o.id)) {
                log = g;
            }
        }
        if (log == null) {
            for (JsonObject r : rules.values()) {
                if (log == null && bool(r, "pay_gift", false)) {
                    log = new GiftLog();
                    log.id = state.nextId("gl");
                    log.orderId = o.id;
                    log.ruleId = str(r, "id", "");
                    giftLogs.put(log.id, log);
                }
            }
        }
        if (log == null) {
            return null;
        }
        Coupon shown = log.couponId != null ? coupons.get(log.couponId) : preview(u, log.ruleId);
        return obj("is_enabled", log.couponId == null, "log_id", log.id, "entity", couponJson(shown, log.couponId == null));
    }

    private Coupon preview(ShopState.User u, String ruleId) {
        Coupon c = issue(u, ruleId, 30, "pay_gift");
        coupons.remove(c.id);
        return c;
    }

    void takeGift(ShopState.User u, String logId, String orderId) {
        GiftLog log = giftLogs.get(logId);
        Order o = log == null ? null : orders.get(log.orderId);
        if (o == null || !o.userId.equals(u.id) || !(o.id.equals(orderId) || o.num.equals(orderId))) {
            throw new ShopError(FAILED, "优惠券不存在");
        }
        if (log.couponId != null) {
            throw new ShopError(FAILED, "优惠券已领取");
        }
        log.couponId = issue(u, log.ruleId, 30, "pay_gift").id;
    }

    // ------------------------------------------------------------------ invoices

    private boolean invoiceable(Order o) {
        return o.payStatus == PAY_PAID && o.invoiceId == null;
    }

    private JsonObject invoiceOrderJson(Order o) {
        JsonArray lines = new JsonArray();
        for (Line l : o.lines) {
            lines.add(lineJson(o, l));
        }
        return obj("id", o.id, "is_request_invoice", o.invoiceId != null, "order_items", lines, "order_num", o.num,
                "refund_amount", o.refund, "time_create", o.created, "total_price", o.total);
    }

    ShopState.Page pendingInvoiceOrders(ShopState.User u, int p, int size) {
        List<Order> list = new ArrayList<>();
        for (Order o : paidOrders(u.id)) {
            if (invoiceable(o)) {
                list.add(o);
            }
        }
        return ShopState.page(list, p, size, this::invoiceOrderJson);
    }

    /** The company details of the user's last company invoice, to fill the form; null if none. */
    JsonObject taxInfo(ShopState.User u) {
        JsonObject last = null;
        for (JsonObject inv : invoices.values()) {
            if (str(inv, "user_id", "").equals(u.id) && object(inv, "commpay_tax_info") != null) {
                last = object(inv, "commpay_tax_info");
            }
        }
        return last;
    }

    void makeInvoice(ShopState.User u, JsonObject body) {
        List<String> ids = strings(body, "order_ids");
        if (ids.isEmpty()) {
            throw new ShopError(FAILED, "请选择要开票的订单");
        }
        int amount = 0;
        List<Order> chosen = new ArrayList<>();
        for (String id : ids) {
            Order o = order(u, id);
            if (!invoiceable(o)) {
                throw new ShopError(FAILED, "订单" + o.num + "不能开票");
            }
            chosen.add(o);
            amount += o.total - o.refund;
        }
        String email = str(body, "email", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ShopError(FAILED, "请填写正确的邮箱");
        }
        if (str(body, "invoice_title_name", "").trim().isEmpty()) {
            throw new ShopError(FAILED, "请填写发票抬头");
        }
        int titleType = integer(body, "title_type", 0);
        JsonObject tax = object(body, "commpay_tax_info");
        if (titleType == 10 && (tax == null || str(tax, "tax_num", "").trim().isEmpty())) {
            throw new ShopError(FAILED, "请填写纳税人识别号");
        }
        if (integer(body, "invoice_amount", -1) != amount) {
            throw new ShopError(FAILED, "开票金额有误");
        }
        String id = state.nextId("iv");
        JsonObject inv = body.deepCopy();
        inv.remove("order_ids");
        inv.addProperty("id", id);
        inv.addProperty("user_id", u.id);
        inv.addProperty("status", 0);
        inv.addProperty("invoice_amount", amount);
        inv.addProperty("time_create", state.now());
        inv.addProperty("time_update", state.now());
        inv.addProperty("user_name_update", u.nick);
        inv.add("img_urls", new JsonArray());
        inv.add("order_ids", el(ids));
        invoices.put(id, inv);
        for (Order o : chosen) {
            o.invoiceId = id;
        }
    }

    private JsonObject invoiceJson(JsonObject inv, boolean withOrders) {
        JsonObject out = inv.deepCopy();
        out.remove("user_id");
        out.remove("order_ids");
        if (withOrders) {
            JsonArray list = new JsonArray();
            for (String id : strings(inv, "order_ids")) {
                Order o = orders.get(id);
                if (o != null) {
                    list.add(invoiceOrderJson(o));
                }
            }
            out.add("orders", list);
        }
        return out;
    }

    private JsonObject invoice(ShopState.User u, String id) {
        JsonObject inv = invoices.get(id);
        if (inv == null || !str(inv, "user_id", "").equals(u.id)) {
            throw new ShopError(FAILED, "发票申请不存在");
        }
        return inv;
    }

    ShopState.Page invoices(ShopState.User u, int status, int p, int size) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject inv : invoices.values()) {
            if (str(inv, "user_id", "").equals(u.id) && (status == -1 || integer(inv, "status", 0) == status)) {
                list.add(inv);
            }
        }
        Collections.reverse(list);
        return ShopState.page(list, p, size, inv -> invoiceJson(inv, false));
    }

    JsonObject invoiceDetail(ShopState.User u, String id, boolean withOrders) {
        return invoiceJson(invoice(u, id), withOrders);
    }

    /** Sends an issued invoice again (to its e-mail); false while it is not issued. */
    boolean resendInvoice(ShopState.User u, String id) {
        JsonObject inv = invoice(u, id);
        if (integer(inv, "status", 0) != 10) {
            return false;
        }
        inv.addProperty("time_update", state.now());
        return true;
    }

    void issueInvoice(String id) {
        JsonObject inv = invoices.get(id);
        if (inv == null) {
            throw new IllegalArgumentException("no invoice request " + id);
        }
        inv.addProperty("status", 10);
        inv.addProperty("time_update", state.now());
        // No invoice document is produced; img_urls only gets a path built from the request id.
        inv.add("img_urls", el(Collections.singletonList("invoice/" + id + ".png")));
    }
}
