/*
 * Checked exception that carries a numeric code next to its message; the code stays 0 unless it is
 * set through the two-argument constructor or setCode.
 */
package com.prinevo.adk.exception;

/**
 * HTTP的本地异常，如：针对HTTP 500异常错误的
 */
public class LocalHttpException extends Exception {

    private int mCode;

    public LocalHttpException() {
    }

    public LocalHttpException(String message) {
        super(message);
    }

    public LocalHttpException(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }
}
