/*
 * Static logging front with numeric level constants and overloads that take a tag, a message or a
 * throwable. Every method body is empty, so no call produces output, whatever the level.
 */
package com.prinevo.customer.util;

/**
 * @Description: 日志工具
 */

public class LogUtils {
    private static String tag = "LogUtils";
    /**
     * Ordered from 0 for verbose up to 5 for none; level starts at LEVEL_NONE.
     */
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_NONE = 5;

    private static int level = LEVEL_NONE;

    public static void verbose(String msg){

    }

    public static void verbose(String tag, String msg){

    }

    public static void verbose(String msg, Throwable e){

    }

    public static void verbose(Throwable e){

    }

    public static void debug(String msg) {

    }

    public static void debug(String tag, String msg) {

    }

    public static void debug(String msg, Throwable e){

    }

    public static void debug(Throwable e){

    }

    public static void info(String msg) {

    }

    public static void info(String tag, String msg) {

    }

    public static void warn(String msg){

    }

    public static void warn(String tag, String msg) {

    }

    public static void error(String msg){

    }

    public static void error(String tag, String msg) {

    }

    public static void wtf(String msg){

    }
}
