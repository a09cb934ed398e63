// Stand-in for HMSAgent's common.handler.ConnectHandler (not served), written from the project's
// caller (SplashActivity).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
