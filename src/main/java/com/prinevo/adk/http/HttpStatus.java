/*
 * Integer HTTP status codes shared as constants; the interceptors compare responses against 404
 * and 500.
 */
package com.prinevo.adk.http;

/**
 * Http请求状态码
 */
public interface HttpStatus {

    int HTTP_OK = 200;
    int HTTP_SWITCHING_PROTOCOLS = 101;
    int HTTP_NOT_IMPLEMENTED = 501;
    int HTTP_INTERNAL_SERVER_ERROR = 500;
    int HTTP_NOT_FOUND = 404;
}
