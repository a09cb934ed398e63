package com.prinevo.adk.util;

import android.os.Looper;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: events posted here reach every subscriber of their class, on the main
 * thread (the subscribers update screens); one posted from another thread is handed over to it.
 */
public class RxRelayBus {
    private static final Subject<Object> BUS = PublishSubject.create().toSerialized();

    public static void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BUS.onNext(event);
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(() -> BUS.onNext(event));
        }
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
