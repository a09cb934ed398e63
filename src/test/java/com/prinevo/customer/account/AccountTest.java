/*
 * Each test starts with a first launch, logs in by SMS code or by binding WeChat to a phone, and
 * opens the account screen from the Mine header. It then checks both the screen and the backend's
 * recorded state. Text prompts and confirmations go through answer(), which finds the shown dialog
 * by its title.
 */
package com.prinevo.customer.account;

import static com.prinevo.customer.account.Ui.editTextIn;
import static com.prinevo.customer.account.Ui.shownDialog;
import static com.prinevo.customer.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.AccountManagerActivity;
import com.prinevo.customer.activity.LoginActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.global.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The account screen reached from Mine's header. */
public class AccountTest extends AppTest {
    /**
     * The two numbers differ, so the phone-change test can show the account moving from one to the
     * other.
     */
    private static final String PHONE = "13800000001";
    private static final String NEW_PHONE = "13800000009";

    /**
     * The avatar property is set only by the change test; clearing it keeps other tests from
     * seeing it.
     */
    @After
    public void forgetWechatAvatar() {
        System.clearProperty("umeng.wx.iconurl");
    }

    /**
     * Waiting for a non-empty phone makes sure the account data is filled in before the tests read
     * it.
     */
    private AccountManagerActivity openAccount(MainPresenterActivity main) {
        click(main.findViewById(R.id.header_img));
        AccountManagerActivity account = next(main);
        waitUntil("the phone", () -> !text(account, R.id.tv_phone).isEmpty());
        return account;
    }

    /** Types the text into the dialog that asks for it and confirms. */
    private static void answer(String title, String text) {
        waitUntil("the dialog " + title, () -> shownDialog(title) != null);
        Dialog dialog = shownDialog(title);
        EditText input = editTextIn(dialog.getWindow().getDecorView());
        // A null text leaves the field as it is, for dialogs that only need confirming.
        if (text != null) {
            input.setText(text);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button is clicked directly rather than through click(), so the looper is run here to
        // let its effects happen.
        idle();
    }

    @Test
    public void changeNicknameAvatarAndPhone() {
        MainPresenterActivity main = launchToMain();
        logIn(main, PHONE);
        AccountManagerActivity account = openAccount(main);
        assertEquals(PHONE, text(account, R.id.tv_phone));

        click(account.findViewById(R.id.tv_nickname));
        answer("修改昵称", "小林");
        waitUntil("the new nickname", () -> "小林".equals(text(account, R.id.tv_nickname)));

        // The property is set before tapping the avatar, and the saved avatar is expected to equal
        // this URL.
        System.setProperty("umeng.wx.iconurl", "https://images.shop.example/wx/avatar.png");
        click(account.findViewById(R.id.header_img));
        waitUntil("the WeChat avatar saved", () -> "https://images.shop.example/wx/avatar.png"
                .equals(SessionManager.getInstance().getUserInfo().getAvatar()));

        click(account.findViewById(R.id.tv_phone));
        answer("请输入新的手机号码", NEW_PHONE);
        waitUntil("the code sent to the new phone", () -> server().lastCodeFor(NEW_PHONE) != null);
        answer("请输入收到的验证码", server().lastCodeFor(NEW_PHONE));
        waitUntil("the new phone", () -> NEW_PHONE.equals(text(account, R.id.tv_phone)));
        // After the change, PHONE maps to no user and NEW_PHONE maps to the logged-in user's id,
        // so the same account was moved.
        assertNull(server().state().userIdFor(PHONE));
        assertEquals(SessionManager.getInstance().getUserId(), server().state().userIdFor(NEW_PHONE));
    }

    @Test
    public void newPhoneMustBeAPhoneNumber() {
        MainPresenterActivity main = launchToMain();
        logIn(main, PHONE);
        AccountManagerActivity account = openAccount(main);
        click(account.findViewById(R.id.tv_phone));
        // A seven-digit number must be rejected with a toast and must not make the backend send a
        // code.
        answer("请输入新的手机号码", "1380000");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server().lastCodeFor("1380000"));
    }

    @Test
    public void unbindWechatAndDeleteTheAccount() {
        MainPresenterActivity main = launchToMain();
        selectTab(main, MainPresenterActivity.TAB_INDEX_MINE);
        click(main.findViewById(R.id.tv_login_reg));
        LoginActivity login = next(main);
        // WeChat login switches the screen into bind mode, where a phone and its code complete the
        // login.
        click(login.findViewById(R.id.iv_wx_login));
        waitUntil("bind mode", () -> login.findViewById(R.id.ll_bind_head).isShown());
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        click(login.findViewById(R.id.btn_get_verify_code));
        waitUntil("the SMS code", () -> server().lastCodeFor(PHONE) != null);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server().lastCodeFor(PHONE));
        click(login.findViewById(R.id.btn_action));
        waitUntil("logged in", () -> SessionManager.getInstance().isLoggedIn() && login.isFinishing());

        AccountManagerActivity account = openAccount(main);
        click(account.findViewById(R.id.tv_wx));
        answer("确定要解除与微信的绑定吗？", null);
        // The first confirmation unbinds WeChat; the second tap, with nothing bound, must produce
        // the toast instead.
        waitUntil("unbound", () -> shownDialog("确定要解除与微信的绑定吗？") == null);
        click(account.findViewById(R.id.tv_wx));
        answer("确定要解除与微信的绑定吗？", null);
        waitUntil("nothing left to unbind", () -> "未绑定微信".equals(ShadowToast.getTextOfLatestToast()));

        // Deletion comes from the options menu; once confirmed, the session ends, the screen
        // finishes, and the backend no longer knows PHONE.
        shadowOf(account).clickMenuItem(R.id.menu_delete_user);
        answer("注销后账号信息将被清除且无法恢复", null);
        waitUntil("deleted and logged out", () -> !SessionManager.getInstance().isLoggedIn() && account.isFinishing());
        assertNull(server().state().userIdFor(PHONE));
        // Back on Mine, the login entry is shown again and rl_exit is hidden.
        assertTrue(main.findViewById(R.id.tv_login_reg).isShown());
        assertFalse(main.findViewById(R.id.rl_exit).isShown());
    }
}
