package com.prinevo.customer.bean.bus_event;

/**
 * 描述：取消收藏 — a product was removed from the collection; carries its product id.
 */
public class CancelCollectedEvent {

    private String product_id;

    public CancelCollectedEvent(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_id() {
        return product_id;
    }
}
