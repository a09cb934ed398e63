package com.prinevo.adk.util;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: events posted here reach every subscriber of their class.
 */
public class RxRelayBus {
    private static final Subject<Object> BUS = PublishSubject.create().toSerialized();

    public static void post(Object event) {
        BUS.onNext(event);
    }

    public static <T> Observable<T> toObservable(Class<T> eventType) {
        return BUS.ofType(eventType);
    }

    /**
     * Ends the subscription with the provider's lifecycle.
     */
    public static <T> Observable<T> toObservable(Class<T> eventType, LifecycleProvider<?> provider) {
        return toObservable(eventType).compose(provider.<T>bindToLifecycle());
    }
}
