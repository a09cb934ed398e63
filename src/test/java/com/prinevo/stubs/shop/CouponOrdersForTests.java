package com.prinevo.stubs.shop;

import static com.prinevo.stubs.shop.ShopJson.obj;
import static com.prinevo.stubs.shop.ShopJson.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Test help (coupon and invoice tests): a paid order placed in the backend stand-in as the user's
 * other phone would place it, through the stand-in's own order rules, with a coupon applied.
 */
public final class CouponOrdersForTests {
    private CouponOrdersForTests() {
    }

    /** Places and pays an order of count of the product in the place, using the coupon; returns its id. */
    public static String placePaid(ShopServer server, String phone, String placeId, String productId, int count,
                                   String couponId) {
        ShopState s = server.state();
        synchronized (s) {
            ShopState.User u = s.userByPhone(phone);
            ShopState.Place place = s.places.get(placeId);
            JsonObject receiver = s.addReceiver(u, obj("name", "林先生", "mobile", phone, "place_id", placeId,
                    "building_room_num", "1号楼101"));
            ShopState.Product p = s.product(place.storeId, productId);
            ShopState.Batch b = p.defaultBatch();
            JsonArray items = new JsonArray();
            items.add(obj("store_product_id", p.id, "count", count, "price", p.shownPrice(), "batch_id", b == null ? "" : b.id));
            JsonArray coupons = new JsonArray();
            coupons.add(couponId);
            String id = s.orders.create(u, "another-phone", obj("store_id", place.storeId,
                    "receiver_id", str(receiver, "id", ""), "order_items", items, "discount_entity_ids", coupons), 0).id;
            s.payOrder(id);
            return id;
        }
    }
}
