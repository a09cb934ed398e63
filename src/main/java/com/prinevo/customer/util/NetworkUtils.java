package com.prinevo.customer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prinevo.customer.global.App;

/**
 * Current network connection, as checked before downloads and written into error reports.
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * True when the active connection is Wi-Fi and connected.
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Short description of the connection for error reports: "WIFI", "MOBILE" with the network
     * subtype (e.g. "MOBILE LTE"), another type name, or "无网络" when not connected.
     */
    public static String getNetworkEnvironment() {
        NetworkInfo info = getActiveNetworkInfo(App.getInstance());
        if (info == null || !info.isConnected()) {
            return "无网络";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE " + info.getSubtypeName();
        }
        return info.getTypeName();
    }
}
