package com.prinevo.customer.bean.bus_event;

/**
 * 描述：提醒数据已加载成功
 * <p>
 */

public class ReminderDataLoadOKEvent {

}
