package com.prinevo.adk.util;

import com.hwangjr.rxbus.Bus;

/**
 * The hwangjr RxBus that presenters register with; their @Subscribe methods get the posted events.
 */
public class RxBus {

    private static Bus bus() {
        return com.hwangjr.rxbus.RxBus.get();
    }

    public static void register(Object object) {
        bus().register(object);
    }

    public static void unregister(Object object) {
        bus().unregister(object);
    }

    public static void post(Object event) {
        bus().post(event);
    }
}
