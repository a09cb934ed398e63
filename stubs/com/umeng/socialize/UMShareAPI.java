// Stand-in for U-Share 6.x's UMShareAPI (not served), written from the project's callers
// (LoginActivity: WeChat sign-in through getPlatformInfo; SharePupuActivity: onActivityResult).
// Neither the WeChat app nor Umeng's server is rebuilt. getPlatformInfo reports onStart at once
// and then, on the main thread, the outcome the WeChat app would give, chosen by Java system
// properties:
//   umeng.wx.auth = complete (default) | error | cancel
// On complete the profile map carries the keys WeChat's profile has, with values from
//   umeng.wx.openid   (default "oStandInOpenId0000000000001")
//   umeng.wx.unionid  (default "oStandInUnionId000000000001")
//   umeng.wx.name     (default "微信用户")
//   umeng.wx.gender   (default "男"; "女" for female)
//   umeng.wx.iconurl  (default "")
//   umeng.wx.country  (default "中国")
//   umeng.wx.province (default "福建")
//   umeng.wx.city     (default "福州")
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Results reach the listeners without a round trip through another app, so there is nothing to pass on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final String outcome = System.getProperty("umeng.wx.auth", "complete");
        final Map<String, String> profile = readProfile();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if ("cancel".equals(outcome)) {
                    listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
                } else if ("error".equals(outcome)) {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                            new Throwable("WeChat authorization failed"));
                } else {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
                }
            }
        });
    }

    private static Map<String, String> readProfile() {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", System.getProperty("umeng.wx.openid", "oStandInOpenId0000000000001"));
        profile.put("unionid", System.getProperty("umeng.wx.unionid", "oStandInUnionId000000000001"));
        profile.put("name", System.getProperty("umeng.wx.name", "微信用户"));
        profile.put("gender", System.getProperty("umeng.wx.gender", "男"));
        profile.put("iconurl", System.getProperty("umeng.wx.iconurl", ""));
        profile.put("country", System.getProperty("umeng.wx.country", "中国"));
        profile.put("province", System.getProperty("umeng.wx.province", "福建"));
        profile.put("city", System.getProperty("umeng.wx.city", "福州"));
        return profile;
    }
}
