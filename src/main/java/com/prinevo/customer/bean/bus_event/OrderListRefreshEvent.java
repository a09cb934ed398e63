package com.prinevo.customer.bean.bus_event;

/**
 * 描述：订单列表刷新 — an order changed and order screens should reload. action tells what
 * happened: 4 paid, 5 cancelled, 6 rated, 7 charge-back applied; orderId is the order
 * concerned, when the poster gives it.
 */
public class OrderListRefreshEvent {

    private int action;

    private String orderId;

    /**
     * Without an order id, for posters that only report the action.
     */
    public OrderListRefreshEvent(int action) {
        this.action = action;
    }

    public OrderListRefreshEvent(int action, String orderId) {
        this.action = action;
        this.orderId = orderId;
    }

    public int getAction() {
        return action;
    }
}
