/*
 * Mutable holder that pairs a failure with a retry count. Both values come from the constructor,
 * either may be null, and setters can replace them.
 */
package com.prinevo.adk.bean;

public class HttpRetryExceptionWrapper {
    private Throwable mThrowable;
    private Integer mRetryCount;
    public HttpRetryExceptionWrapper(Throwable throwable, Integer retryCount) {
        mThrowable = throwable;
        mRetryCount = retryCount;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    public void setThrowable(Throwable throwable) {
        mThrowable = throwable;
    }

    public Integer getRetryCount() {
        return mRetryCount;
    }

    public void setRetryCount(Integer retryCount) {
        mRetryCount = retryCount;
    }
}
