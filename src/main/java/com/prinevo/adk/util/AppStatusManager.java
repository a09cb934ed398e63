package com.prinevo.adk.util;

/**
 * Whether the app went through its launcher since the process started. A new process starts
 * force-killed until the launch screen sets STATUS_NORMAL; screens restored by the system in a
 * new process see it still force-killed.
 */
public class AppStatusManager {
    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_NORMAL = 1;

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    private int appStatus = STATUS_FORCE_KILLED;

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public boolean isAppForceKilled() {
        return appStatus == STATUS_FORCE_KILLED;
    }
}
