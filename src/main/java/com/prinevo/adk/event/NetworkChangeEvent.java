/*
 * Mutable value object carrying a network type code, compared against ConnectivityManager type
 * constants, together with whether the network is available; isWifi derives the Wi-Fi case from
 * the type alone.
 */
package com.prinevo.adk.event;

import android.net.ConnectivityManager;

/**
 * 网络变化监听的回调事件
 */
public class NetworkChangeEvent {

    /**
     * 网络类型，参照 ConnectivityManager 常量
     * {@link android.net.ConnectivityManager#TYPE_ETHERNET}
     * {@link android.net.ConnectivityManager#TYPE_WIFI}
     * {@link android.net.ConnectivityManager#TYPE_MOBILE}
     */

    private int networkType;
    /**
     * 网络是否可用 (是否联网)
     */
    private boolean isAvailable;

    public NetworkChangeEvent(int networkType, boolean isAvailable) {
        this.networkType = networkType;
        this.isAvailable = isAvailable;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    /**
     * 是否wifi
     */
    public boolean isWifi() {
        // Ignores isAvailable, so an event for a disconnected Wi-Fi network still reports true.
        return getNetworkType() == ConnectivityManager.TYPE_WIFI;
    }
}
