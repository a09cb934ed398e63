package com.prinevo.customer.bean.bus_event;

/**
 * 描述：滑动到下一页事件
 * <p>
 */

public class ScrollToNextEvent {

}
