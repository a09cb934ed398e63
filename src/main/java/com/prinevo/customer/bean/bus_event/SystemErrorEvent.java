package com.prinevo.customer.bean.bus_event;

/**
 * 描述：系统错误事件
 * <p>
 */

public class SystemErrorEvent {

}
