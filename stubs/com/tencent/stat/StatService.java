// Stand-in for Tencent MTA's StatService (not served), written from the project's callers
// (SplashActivity, StatEvents). The analytics service is not rebuilt: nothing is recorded or sent.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatService {

    public static boolean startStatService(Context context, String appKey, String requiredMtaVersion)
            throws MtaSDkException {
        return true;
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }

    public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
    }
}
