package com.prinevo.adk.util;

import com.hwangjr.rxbus.annotation.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The bus presenters register with: a posted event reaches, on the main thread, each registered
 * object's hwangjr @Subscribe methods whose one parameter takes it, those its base classes declare
 * included (presenters inherit theirs; hwangjr's own Bus only reads the object's own class).
 */
public class RxBus {
    private static final Map<Object, Boolean> subscribers = new ConcurrentHashMap<>();

    public static void register(Object object) {
        subscribers.put(object, Boolean.TRUE);
    }

    public static void unregister(Object object) {
        subscribers.remove(object);
    }

    public static void post(final Object event) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            for (Object subscriber : subscribers.keySet()) {
                deliver(subscriber, event);
            }
        });
    }

    private static void deliver(Object subscriber, Object event) {
        Set<String> seen = new HashSet<>();
        for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                // an overriding method is called once, through the subclass
                if (method.isAnnotationPresent(Subscribe.class) && params.length == 1 && params[0].isInstance(event)
                        && seen.add(method.getName()) && subscribers.containsKey(subscriber)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
