package com.prinevo.customer.bean.bus_event;

/**
 * 描述：购物车同步完成 — the cart has been synced and its list should be rebuilt. Carries no data.
 */
public class ShoppingCartSyncCompleteEvent {
}
