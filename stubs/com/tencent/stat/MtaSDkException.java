// Stand-in for Tencent MTA's MtaSDkException (not served), written from the project's caller
// (SplashActivity catches it around startStatService).
package com.tencent.stat;

public class MtaSDkException extends Exception {

    public MtaSDkException(String message) {
        super(message);
    }
}
