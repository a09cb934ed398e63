package com.prinevo.customer.bean.bus_event;

/**
 * 描述：第一次加入商品到购物车
 * <p>
 */

public class FirstAddCartEvent {

}
