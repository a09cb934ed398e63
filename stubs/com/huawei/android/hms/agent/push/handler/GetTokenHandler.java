// Stand-in for HMSAgent's push.handler.GetTokenHandler (not served), written from the project's
// caller (SplashActivity).
package com.huawei.android.hms.agent.push.handler;

import com.huawei.hms.support.api.push.TokenResult;

public interface GetTokenHandler {
    void onResult(int rtnCode, TokenResult result);
}
