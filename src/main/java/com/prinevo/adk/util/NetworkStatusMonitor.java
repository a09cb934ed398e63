package com.prinevo.adk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prinevo.adk.event.NetworkChangeEvent;

/**
 * Watches connectivity and posts a NetworkChangeEvent through RxBus on each change.
 */
public class NetworkStatusMonitor {
    private static NetworkStatusMonitor sInstance;

    private final Context mContext;

    private NetworkStatusMonitor(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        sInstance = new NetworkStatusMonitor(context);
        sInstance.mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = sInstance.getActiveNetworkInfo();
                RxBus.post(new NetworkChangeEvent(info != null ? info.getType() : -1,
                        info != null && info.isConnected()));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static NetworkStatusMonitor getInstance() {
        return sInstance;
    }

    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public String getNetworkTypeName() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null ? info.getTypeName() : "NONE";
    }
}
