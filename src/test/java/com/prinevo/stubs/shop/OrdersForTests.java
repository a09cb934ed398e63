package com.prinevo.stubs.shop;

import static com.prinevo.stubs.shop.ShopJson.arr;
import static com.prinevo.stubs.shop.ShopJson.obj;
import static com.prinevo.stubs.shop.ShopJson.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Test help (Mine and order tests): an order placed in the backend stand-in as the user's other phone would
 * place it, through the stand-in's own order rules, to the user's new address in the place.
 */
public final class OrdersForTests {
    private OrdersForTests() {
    }

    /** Places an unpaid order of one of the product; returns its id. */
    public static String place(ShopServer server, String phone, String placeId, String productId) {
        ShopState s = server.state();
        synchronized (s) {
            ShopState.User u = s.userByPhone(phone);
            ShopState.Place place = s.places.get(placeId);
            JsonObject receiver = s.addReceiver(u, obj("name", "林先生", "mobile", phone, "place_id", placeId,
                    "building_room_num", "1号楼101"));
            ShopState.Product p = s.product(place.storeId, productId);
            ShopState.Batch b = p.defaultBatch();
            JsonArray items = new JsonArray();
            items.add(obj("store_product_id", p.id, "count", 1, "price", p.shownPrice(), "batch_id", b == null ? "" : b.id));
            return s.orders.create(u, "another-phone", obj("store_id", place.storeId,
                    "receiver_id", str(receiver, "id", ""), "order_items", items), 0).id;
        }
    }
    /** What rating in the app leaves on the server: the comment on a received order, with tags (ids in the seed). */
    public static void rate(ShopServer server, String orderId, int scoreDelivery, int scoreProduct, String content, String... tagIds) {
        ShopState s = server.state();
        synchronized (s) {
            ShopOrders.Order o = s.orders.orders.get(orderId);
            List<JsonObject> tags = new ArrayList<>();
            for (String id : tagIds) {
                tags.add(obj("id", id));
            }
            s.orders.submitComment(s.users.get(o.userId), obj("order_id", orderId, "score_delivery", scoreDelivery,
                    "score_product", scoreProduct, "content_product", content, "comment_tags", arr(tags)));
        }
    }

    /** What applying for a charge-back leaves on the server: the paid order refunding, for this reason. */
    public static void requestChargeBack(ShopServer server, String orderId, String reasonId) {
        ShopState s = server.state();
        synchronized (s) {
            ShopOrders.Order o = s.orders.orders.get(orderId);
            s.orders.chargeBack(s.users.get(o.userId), obj("order_id", orderId, "reason_id", reasonId));
        }
    }

    /** The rating stored for the order (as Mall/Comments answers it), or null. */
    public static JsonObject commentOf(ShopServer server, String orderId) {
        synchronized (server.state()) {
            ShopOrders.Order o = server.state().orders.orders.get(orderId);
            return o.comment == null ? null : o.comment.deepCopy();
        }
    }

    /** The charge-back request stored for the order, or null. */
    public static JsonObject chargeBackOf(ShopServer server, String orderId) {
        synchronized (server.state()) {
            ShopOrders.Order o = server.state().orders.orders.get(orderId);
            return o.chargeBack == null ? null : o.chargeBack.deepCopy();
        }
    }
}
