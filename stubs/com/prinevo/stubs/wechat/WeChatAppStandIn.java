// Stand-in for the WeChat app behind the served WeChat open SDK (6.8.0). The app is not installed
// here, so the served WXAPIFactory's IWXAPI cannot reach it; the project's pay path uses the
// IWXAPI from createWXAPI below instead. Written from the project's pay callers
// (test.wxapi.WXPayEntryActivity).
//
// A PayReq sent through sendReq is answered the way the WeChat app answers it: after sendReq has
// returned, a PayResp is sent back through the served SDK's channel (MMessageActV2) to the app's
// "<package>.wxapi.WXPayEntryActivity", with the response in the intent extras (resp.toBundle) and
// the token and checksum the served IWXAPI.handleIntent checks. The payment is never made:
// errCode is ERR_USER_CANCEL (-2, unpaid) unless test code has set payAsPaid, in which case it is
// ERR_OK (0).
package com.prinevo.stubs.wechat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.ILog;

public final class WeChatAppStandIn {

    /**
     * TEST ONLY. When true, the stand-in WeChat app reports payments as paid (errCode 0). Only
     * test code in this package may set it; the app itself always gets an unpaid answer.
     */
    static boolean payAsPaid = false;

    private WeChatAppStandIn() {
    }

    /** Use in place of WXAPIFactory.createWXAPI(context, appId). */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext(), appId);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;
        private final String appId;
        // Reading the answers back (handleIntent) is done by the served SDK.
        private final IWXAPI sdk;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
            this.sdk = WXAPIFactory.createWXAPI(context, appId, false);
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean registerApp(String appId, long flags) {
            return true;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return sdk.handleIntent(intent, handler);
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return Build.SDK_INT;
        }

        /** The stand-in app has no screen of its own to open. */
        @Override
        public boolean openWXApp() {
            return false;
        }

        /** Only payment requests are understood; anything else is not sent. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq) || !req.checkArgs()) {
                return false;
            }
            PayReq pay = (PayReq) req;
            PayResp resp = new PayResp();
            resp.errCode = payAsPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.transaction = pay.transaction;
            resp.prepayId = pay.prepayId;
            resp.extData = pay.extData;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);

            final MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = context.getPackageName();
            args.targetClassName = context.getPackageName() + ".wxapi.WXPayEntryActivity";
            args.content = "weixin://sendresp?appid=" + appId;
            args.bundle = extras;
            // Launch mode 2 would go through a PendingIntent; the answer is started directly.
            args.launchMode = 0;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MMessageActV2.send(context, args);
                }
            });
            return true;
        }

        @Override
        public boolean sendResp(BaseResp resp) {
            return false;
        }

        @Override
        public void detach() {
            sdk.detach();
        }

        @Override
        public void setLogImpl(ILog log) {
            sdk.setLogImpl(log);
        }
    }
}
