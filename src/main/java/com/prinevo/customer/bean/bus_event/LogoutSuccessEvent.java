package com.prinevo.customer.bean.bus_event;

/**
 * 描述：退出登录成功事件
 * <p>
 */

public class LogoutSuccessEvent {

}
