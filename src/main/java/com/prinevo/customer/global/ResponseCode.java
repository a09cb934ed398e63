package com.prinevo.customer.global;

/**
 * Error codes of the server's reply envelope that the app acts on.
 */
public class ResponseCode {
    /**
     * The user's token is no longer valid: the user must log in again.
     */
    public static final Integer LOGIN_EXPIRED = 401;
}
