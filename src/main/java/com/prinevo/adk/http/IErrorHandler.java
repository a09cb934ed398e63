package com.prinevo.adk.http;

import android.content.Context;

/**
 * 处理错误的handler
 * <p>
 * 注册：{@link ProgressSubscriber#init(IErrorHandler)}
 * 使用：{@link ProgressSubscriber#mErrorHandler}
 */
public interface IErrorHandler {

    /**
     * 处理请求的错误信息
     *
     * @return true: 已处理，不再走默认处理
     */
    boolean handleRequestError(Context context, Throwable e);

    /**
     * 请求数据返回错误码
     */
    boolean handleResponseError(Context context, int code);
}
