/*
 * RxJava transformers that wrap Retrofit calls with retry, error mapping and lifecycle binding.
 * applyCommonTransformer is the core: it resubscribes once, after a 3-second delay, on a first
 * failure and turns final failures into LocalHttpException, then composes
 * SchedulersCompat.applyIoSchedulers. The lifecycle variants apply that transformer first and then
 * bindUntilEvent, so the stream ends at the matching DESTROY event. applyEmptyHandlerTransformer
 * replaces an empty upstream with one that only completes.
 */
package com.prinevo.adk.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.prinevo.adk.bean.HttpRetryExceptionWrapper;
import com.prinevo.adk.exception.LocalHttpException;
import com.prinevo.adk.util.BugUtil;

import retrofit2.HttpException;

import java.util.concurrent.TimeUnit;

/**
 * RxJava {@link ObservableTransformer} 自定义方法
 */
public class RxHttpUtil {

    /**
     * 通用方法,用于http重写拦截localException和服务器异常
     *
     * <pre>
     *     {@link LocalHttpException}
     * </pre>
     */
    public static <T> ObservableTransformer<T, T> applyCommonTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                // retryWhen resubscribes to the upstream each time the returned source emits, and
                // ends the stream with any error that source signals.
                return upstream.retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Observable<Throwable> observable) throws Exception {
                        // Zipping with range(1, 2) numbers the errors 1 and 2; once range has
                        // emitted both values, the zip can pair no further errors.
                        return observable.zipWith(Observable.range(1, 2), new BiFunction<Throwable, Integer, HttpRetryExceptionWrapper>() {
                            @Override
                            public HttpRetryExceptionWrapper apply(@NonNull Throwable throwable, @NonNull Integer integer) throws Exception {
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                }
                                // Only the first error is reported, so a retried failure is not
                                // posted twice.
                                if (integer == 1) {
                                    BugUtil.postException(throwable);
                                }
                                return new HttpRetryExceptionWrapper(throwable, integer);
                            }
                        }).flatMap(new Function<HttpRetryExceptionWrapper, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(@NonNull HttpRetryExceptionWrapper wrapper) throws Exception {
                                Throwable throwable = wrapper.getThrowable();
                                if (throwable instanceof HttpException) {
                                    HttpException httpException = (HttpException) throwable;
                                    int code = httpException.code();
                                    // A 404 or 500 from Retrofit stops retrying at once, and the
                                    // LocalHttpException carries the status code.
                                    if (code == HttpStatus.HTTP_NOT_FOUND || code == HttpStatus.HTTP_INTERNAL_SERVER_ERROR) {
                                        return Observable.error(new LocalHttpException(code, "网络不给力,请稍后重试"));
                                    }
                                }
                                Throwable cause = throwable.getCause();
                                // The final error comes on the second failure, or at once when a
                                // LocalHttpException is the cause. Example: a 500 raised by
                                // RetryAndSwitchIpInterceptor arrives as an IOException whose
                                // cause is a LocalHttpException, so it fails immediately with a
                                // new LocalHttpException whose code is 0. A SocketTimeoutException
                                // on the first try waits and retries, and on the second try fails
                                // the same way.
                                if (wrapper.getRetryCount() == 2 || (cause != null && cause instanceof LocalHttpException)) {
                                    // A LocalHttpException is passed on unchanged, keeping its
                                    // code and message.
                                    if (throwable instanceof LocalHttpException) {
                                        return Observable.error(throwable);
                                    }
                                    return Observable.error(new LocalHttpException("网络不给力,请稍后重试"));
                                }
                                // Any other first failure emits after 3 seconds, which makes
                                // retryWhen resubscribe to the upstream.
                                return Observable.timer(3, TimeUnit.SECONDS);
                            }
                        });
                    }
                }).compose(SchedulersCompat.<T>applyIoSchedulers());
            }
        };
    }

    /**
     * 在生命周期DESTROY时解除绑定，Fragment使用 {@link FragmentEvent}，其余使用 {@link ActivityEvent}
     *
     * @param <T> 泛型
     * @param lifecycleProvider 生命周期提供者
     * @return ObservableTransformer<T, T>
     */
    public static <T> ObservableTransformer<T, T> applyUnitaryTransformer(final LifecycleProvider lifecycleProvider) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // Every provider other than a Fragment is bound to ActivityEvent.DESTROY.
                Enum<?> rxEvent = ActivityEvent.DESTROY;
                // Both the support-library Fragment and the framework Fragment classes count as
                // fragments here.
                if (lifecycleProvider instanceof android.support.v4.app.Fragment
                        || lifecycleProvider instanceof android.app.Fragment) {
                    rxEvent = FragmentEvent.DESTROY;
                }
                // Retry and error mapping sit upstream of the lifecycle binding, so reaching
                // DESTROY also disposes a pending 3-second retry wait.
                return upstream.compose(applyCommonTransformer())
                        .compose(lifecycleProvider.bindUntilEvent(rxEvent));
            }
        };
    }

    /**
     * @param <T>      泛型
     * @param activity 绑定生命周期的Activity
     * @return ObservableTransformer<T, T>
     */
    @Deprecated
    public static <T> ObservableTransformer<T, T> applyActivityTransformer(final RxAppCompatActivity activity) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // Same order as applyUnitaryTransformer, with the event fixed to
                // ActivityEvent.DESTROY.
                return upstream.compose(RxHttpUtil.<T>applyCommonTransformer())
                        .compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
            }
        };
    }

    /**
     * @param <T>        泛型
     * @param rxFragment 绑定生命周期的Fragment
     * @return ObservableTransformer<T, T>
     */
    @Deprecated
    public static <T> ObservableTransformer<T, T> applyFragmentTransformer(final RxFragment rxFragment) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // Fragment counterpart of applyActivityTransformer, bound to
                // FragmentEvent.DESTROY.
                return upstream.compose(RxHttpUtil.<T>applyCommonTransformer())
                        .compose(rxFragment.<T>bindUntilEvent(FragmentEvent.DESTROY));
            }
        };
    }

    /**
     * 上游为空时切换到一个直接完成的Observable
     *
     * @param <T> 泛型
     * @return ObservableTransformer<T, T>
     */
    public static <T> ObservableTransformer<T, T> applyEmptyHandlerTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // The replacement emits no items and only calls onComplete, so an empty upstream
                // ends in plain completion.
                return upstream.switchIfEmpty(new Observable<T>() {
                    @Override
                    protected void subscribeActual(Observer<? super T> observer) {
                        observer.onComplete();
                    }
                });
            }
        };
    }
}
