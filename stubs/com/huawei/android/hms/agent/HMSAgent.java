// Stand-in for HMSAgent (not served; vendor demo source) and the HMS client behind it, written from
// the project's callers (PushRegistrar, SplashActivity). Only an agent set up with init() (the
// project does that on Huawei and Honor devices) reaches the stand-in HMS push service; otherwise
// connect and getToken answer HMSAGENT_NO_INIT (-1000), as the agent does. Answers come on the main
// thread after the call returns. With a token request the token itself goes to the app's
// PushReceiver through com.huawei.hms.support.api.push.HmsPushServiceStandIn.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.HmsPushServiceStandIn;
import com.huawei.hms.support.api.push.TokenResult;

public final class HMSAgent {
    private static final int HMSAGENT_SUCCESS = 0;
    private static final int HMSAGENT_NO_INIT = -1000;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Application application;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        final int result = application != null ? HMSAGENT_SUCCESS : HMSAGENT_NO_INIT;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onConnect(result);
                }
            }
        });
    }

    public static final class Push {
        private static boolean receiveNormalMsg = true;
        private static boolean receiveNotifyMsg = true;

        private Push() {
        }

        public static void getToken(final GetTokenHandler handler) {
            final Application app = application;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (app == null) {
                        if (handler != null) {
                            handler.onResult(HMSAGENT_NO_INIT, null);
                        }
                        return;
                    }
                    if (handler != null) {
                        handler.onResult(HMSAGENT_SUCCESS, new TokenResult());
                    }
                    HmsPushServiceStandIn.requestToken(app);
                }
            });
        }

        public static void enableReceiveNormalMsg(boolean enable) {
            receiveNormalMsg = enable;
        }

        public static void enableReceiveNotifyMsg(boolean enable) {
            receiveNotifyMsg = enable;
        }
    }
}
