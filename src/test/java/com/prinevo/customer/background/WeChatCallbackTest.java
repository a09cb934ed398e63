/*
 * Simulates WeChat answering the app after a sign-in and after a share. Each response is packed
 * into a bundle and sent the way the SDK's MMessageActV2 sends it. The started intent is resolved
 * through the package manager to the class the manifest maps it to, and that screen is started
 * with the same intent. The main screen is launched first, so the answers arrive while the app is
 * running, and each callback screen must finish itself.
 */
package com.prinevo.customer.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.prinevo.customer.AppTest;
import com.prinevo.customer.test.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** WeChat's answers to a sign-in and a share reach the app's WeChat callback screen. */
public class WeChatCallbackTest extends AppTest {

    /** WeChat answers the app as it does: to the package's default entry screen. */
    private WXEntryActivity answer(BaseResp resp) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // Puts the SDK's message token beside the response fields, so the bundle has the shape of
        // an answer from WeChat.
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = extras;
        // A false result from send fails here, before the test tries to read an intent that was
        // never started.
        assertTrue(MMessageActV2.send(app, args));
        Intent sent = shadowOf(app).getNextStartedActivity();
        // the system opens the screen the manifest declares under that name
        ActivityInfo screen = app.getPackageManager().getActivityInfo(sent.getComponent(), 0);
        // An activity-alias entry carries a targetActivity, while a plain entry has none, so the
        // class that really runs is the target if present, else the entry's own name.
        String cls = screen.targetActivity != null ? screen.targetActivity : screen.name;
        assertEquals(WXEntryActivity.class.getName(), cls);
        // Starts the screen with the exact intent sent, extras included, so it parses the same
        // bundle.
        return start(WXEntryActivity.class, sent);
    }

    @Test
    public void wechatSignInAndShareAnswersReachTheApp() throws Exception {
        launchToMain();
        SendAuth.Resp signIn = new SendAuth.Resp();
        signIn.errCode = BaseResp.ErrCode.ERR_OK;
        signIn.code = "auth-code-1";
        signIn.state = "login";
        WXEntryActivity afterSignIn = answer(signIn);
        assertNotNull(afterSignIn);
        // The callback screen finishes after handling the answer, and the share below must do the
        // same.
        assertTrue(afterSignIn.isFinishing());

        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(answer(share).isFinishing());
    }
}
