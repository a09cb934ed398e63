/*
 * Drives login, logout and re-login through the app's screens, reaching the login screen from the
 * Mine tab and reading each one-time code from the server's record for the phone instead of from a
 * text message. Results are checked on screen and in the SessionManager singleton, whose user id
 * must match the id the server holds for the phone. typeCode only works on a login screen that
 * accepts a phone, since it types the phone, taps the code button and fills in the code.
 */
package com.prinevo.customer.account;

import static com.prinevo.customer.account.Ui.allText;
import static com.prinevo.customer.account.Ui.shownDialog;
import static com.prinevo.customer.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.AccountManagerActivity;
import com.prinevo.customer.activity.LoginActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.ProtocolActivity;
import com.prinevo.customer.global.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

/** Logging in (SMS, voice code, WeChat), the agreement, logging out and re-login. */
public class LoginTest extends AppTest {
    /**
     * The one phone every test uses; the server's codes and user ids are looked up by this same
     * string.
     */
    private static final String PHONE = "13800000001";

    /** Mine → 登录/注册: the login screen. */
    private LoginActivity openLogin(MainPresenterActivity main) {
        selectTab(main, MainPresenterActivity.TAB_INDEX_MINE);
        click(main.findViewById(R.id.tv_login_reg));
        return next(main);
    }

    private void typeCode(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        click(login.findViewById(R.id.btn_get_verify_code));
        // A code only exists once the server has answered the request, so the test waits for one
        // for this phone before copying it into the code field.
        waitUntil("the SMS code", () -> server().lastCodeFor(phone) != null);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server().lastCodeFor(phone));
    }

    @Test
    public void logInWithSmsCode() {
        MainPresenterActivity main = launchToMain();
        logIn(main, PHONE);
        waitUntil("the phone in Mine", () -> PHONE.equals(text(main, R.id.tv_phone)));
        assertEquals("用户0001", text(main, R.id.tv_nickname));
        assertFalse(main.findViewById(R.id.tv_login_reg).isShown());
        // The session's user id has to equal the id the server gave this phone.
        assertEquals(server().state().userIdFor(PHONE), SessionManager.getInstance().getUserId());
    }

    @Test
    public void wrongPhoneAndWrongCodeAreRefused() {
        LoginActivity login = openLogin(launchToMain());
        ((EditText) login.findViewById(R.id.et_phone)).setText("23800000001");
        // Typing an invalid number is enough to raise the toast and keep the code button disabled,
        // with no tap needed.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.findViewById(R.id.btn_get_verify_code).isEnabled());

        typeCode(login, PHONE);
        String code = server().lastCodeFor(PHONE);
        // Changes only the first digit, so the wrong code keeps the right length: 4821 becomes
        // 5821, and a leading 9 wraps to 0, so 9123 becomes 0123.
        String wrong = (code.charAt(0) == '9' ? "0" : String.valueOf(code.charAt(0) - '0' + 1)) + code.substring(1);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(wrong);
        click(login.findViewById(R.id.btn_action));
        waitUntil("the server's answer", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // A refused code must leave the user logged out and the login screen open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void voiceCodeAfterTheCountdown() {
        LoginActivity login = openLogin(launchToMain());
        typeCode(login, PHONE);
        String smsCode = server().lastCodeFor(PHONE);
        TextView hint = login.findViewById(R.id.tv_novice_code);
        assertFalse(hint.isShown());
        // Moves the main looper's clock past the resend countdown; before this the voice-code hint
        // stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(hint.isShown());
        Spanned spanned = (Spanned) hint.getText();
        // Taps the hint's first clickable span as a touch on that link would; the test fails if
        // the hint has no such span.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(hint);
        waitUntil("the voice-call hint", () -> shownDialog("我们将通过电话告诉您验证码") != null);
        // Asking for a voice call makes the server issue a new code, so the last code for the
        // phone is no longer the text-message one.
        assertFalse(smsCode.equals(server().lastCodeFor(PHONE)));
    }

    @Test
    public void logInWithWechatAndBindPhone() {
        MainPresenterActivity main = launchToMain();
        LoginActivity login = openLogin(main);
        click(login.findViewById(R.id.iv_wx_login));
        // A WeChat login with no phone bound yet switches the screen into bind mode, where the
        // action button reads as bind.
        waitUntil("bind mode", () -> login.findViewById(R.id.ll_bind_head).isShown());
        assertEquals("绑定", text(login, R.id.btn_action));
        typeCode(login, PHONE);
        click(login.findViewById(R.id.btn_action));
        waitUntil("bound and logged in", () -> SessionManager.getInstance().isLoggedIn() && login.isFinishing());
        waitUntil("the WeChat name in Mine", () -> "微信用户".equals(text(main, R.id.tv_nickname)));

        // Logs out, then a second WeChat login with no phone typed must land on this phone's user
        // id, so the binding made above was kept.
        click(main.findViewById(R.id.rl_exit));
        LoginActivity again = openLogin(main);
        click(again.findViewById(R.id.iv_wx_login));
        waitUntil("logged in with WeChat alone", () -> SessionManager.getInstance().isLoggedIn() && again.isFinishing());
        assertEquals(server().state().userIdFor(PHONE), SessionManager.getInstance().getUserId());
    }

    @Test
    public void readTheServiceAgreement() throws Exception {
        LoginActivity login = openLogin(launchToMain());
        click(login.findViewById(R.id.ll_protocol));
        ProtocolActivity protocol = next(login);
        ShadowWebView web = shadowOf((android.webkit.WebView) protocol.findViewById(R.id.webView));
        assertEquals("file:///android_asset/agreement.html", web.getLastLoadedUrl());
        try (InputStream in = protocol.getAssets().open("agreement.html")) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("协议"));
        }
    }

    @Test
    public void logOut() {
        MainPresenterActivity main = launchToMain();
        logIn(main, PHONE);
        click(main.findViewById(R.id.rl_exit));
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertTrue(main.findViewById(R.id.tv_login_reg).isShown());
        assertFalse(main.findViewById(R.id.rl_exit).isShown());
    }

    @Test
    public void reLoginAfterTheSessionExpired() {
        MainPresenterActivity main = launchToMain();
        logIn(main, PHONE);
        server().state().expireTokens(PHONE);
        // With the tokens expired on the server, opening the account screen from the avatar makes
        // the app meet the expiry and show its dialog.
        click(main.findViewById(R.id.header_img));
        AccountManagerActivity account = next(main);
        waitUntil("the expiry dialog", () -> shownDialog("登录过期，请重新登录") != null);
        ((MaterialDialog) shownDialog("登录过期，请重新登录")).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // Confirming the dialog ends the session and the account screen starts the login screen,
        // where the user logs in again.
        LoginActivity login = next(account);
        typeCode(login, PHONE);
        click(login.findViewById(R.id.btn_action));
        waitUntil("logged in again", () -> SessionManager.getInstance().isLoggedIn() && login.isFinishing());
        assertNotNull(SessionManager.getInstance().getUserInfo());
    }
}
