package com.prinevo.stubs.shop;

import static com.prinevo.stubs.shop.ShopJson.obj;
import static com.prinevo.stubs.shop.ShopJson.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Test help (Mine tests): an order placed in the backend stand-in as the user's other phone would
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
}
