/*
 * Aligns local time with a server clock: setServerTime stores server-minus-local milliseconds as a
 * preference offset and ignores non-positive input, and getServerTime adds that offset (default 0)
 * to the current local time; its flag is never read.
 */
package com.prinevo.customer.util;

/**
 * 服务器时间工具类
 */
public class ServerTimeUtils {
    private static final String TIME_GAP_KEY = "time_gap";

    /**
     * 获取服务器毫秒时间
     */
    public static long getServerTime(boolean flag) {
        long timeGap = PreferenceUtils.getConfigLong(TIME_GAP_KEY, 0L);
        return System.currentTimeMillis() + timeGap;
    }

    /**
     * 设置服务器毫秒时间
     */
    public static void setServerTime(long serverTime) {
        if (serverTime > 0) {
            long localTime = System.currentTimeMillis();
            long timeGap = serverTime - localTime;
            PreferenceUtils.putConfigLong(TIME_GAP_KEY, timeGap);
        }
    }
}
