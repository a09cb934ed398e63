package com.prinevo.customer.bean.bus_event;

/**
 * 描述：系统签名时间无效事件
 * <p>
 */

public class SignTimeInvalidEvent {

}
