// Stand-in for U-Share 6.x's PlatformConfig (not served), for the App's setWeixin call. The
// stand-in sign-in and share need no keys, so the values are only kept.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinAppId;
    static String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
