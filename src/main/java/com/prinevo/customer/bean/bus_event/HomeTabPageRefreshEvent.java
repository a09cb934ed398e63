package com.prinevo.customer.bean.bus_event;

/**
 * 描述：首页标签页刷新事件
 * <p>
 */

public class HomeTabPageRefreshEvent {

}
