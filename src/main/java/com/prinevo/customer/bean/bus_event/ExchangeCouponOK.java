package com.prinevo.customer.bean.bus_event;

/**
 * 描述：兑换优惠券成功事件
 * <p>
 */

public class ExchangeCouponOK {

}
