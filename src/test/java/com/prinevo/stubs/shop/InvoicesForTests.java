package com.prinevo.stubs.shop;

import static com.prinevo.stubs.shop.ShopJson.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Test help (invoice tests): a personal e-invoice request for paid orders, made in the backend
 * stand-in through its own invoice rules, as the user's other phone would make it.
 */
public final class InvoicesForTests {
    private InvoicesForTests() {
    }

    /** Requests an invoice for the orders (their whole paid amount), titled to the person; returns its id. */
    public static String request(ShopServer server, String phone, String title, String... orderIds) {
        ShopState s = server.state();
        synchronized (s) {
            ShopState.User u = s.userByPhone(phone);
            JsonArray ids = new JsonArray();
            int amount = 0;
            for (String id : orderIds) {
                ids.add(id);
                ShopOrders.Order o = s.orders.orders.get(id);
                amount += o.total - o.refund;
            }
            JsonObject body = obj("email", "lin@example.com", "invoice_type", 10, "invoice_title_name", title,
                    "invoice_amount", amount, "title_type", 0, "phone", phone, "invoice_category", 0,
                    "invoice_content_type", 0, "order_ids", ids);
            s.orders.makeInvoice(u, body);
            return s.invoiceRequestIds(phone).get(s.invoiceRequestIds(phone).size() - 1);
        }
    }
}
