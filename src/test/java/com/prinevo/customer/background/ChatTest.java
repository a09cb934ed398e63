/*
 * Checks the service chat opened from Mine: the first tap only asks for the storage permission,
 * and once it is granted the chat starts with the logged-in user's community, phone, store, order
 * and id in its extras. A message received while the chat is closed shows as a count badge in
 * Mine, which opening the chat clears.
 */
package com.prinevo.customer.background;

import static com.prinevo.customer.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.meiqia.core.MeiqiaServerStandIn;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.account.Ui;
import com.prinevo.customer.activity.MainPresenterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The service chat with the user's context, and its unread badge in Mine. */
public class ChatTest extends AppTest {
    private static final String PHONE = "13800000001";

    @Test
    public void openTheChatWithTheUsersContext() {
        MainPresenterActivity main = launchToMain();
        logIn(main, PHONE);
        // Clears earlier started activities so the checks below see only what the tap started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main.findViewById(R.id.rl_online_service));
        // Without the storage permission the tap only requests it, with request code 126.
        assertEquals(126, shadowOf(main).getLastRequestedPermission().requestCode);
        // the system asks the user for storage first; the chat is not opened yet
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        // The permission request is the only activity started; the chat waits for the grant.
        assertNull(shadowOf(main).peekNextStartedActivity());

        // With the permission granted, the same tap opens the chat screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main.findViewById(R.id.rl_online_service));
        MQConversationActivity chat = next(main);
        @SuppressWarnings("unchecked")
        Map<String, String> info = (Map<String, String>) chat.getIntent().getSerializableExtra(MQConversationActivity.CLIENT_INFO);
        assertEquals("金山碧水", info.get("小区"));
        assertEquals(PHONE, info.get("手机号"));
        assertEquals("金山店", info.get("门店"));
        assertEquals("无", info.get("当前订单号"));
        // The chat identifies the user by the server's user id for the phone and is routed to this
        // group.
        assertEquals(server().state().userIdFor(PHONE), chat.getIntent().getStringExtra(MQConversationActivity.CUSTOMIZED_ID));
        assertEquals("g-s1", chat.getIntent().getStringExtra(MQConversationActivity.SCHEDULED_GROUP));
        // The chat SDK's own record of the client holds the phone as well.
        assertEquals(PHONE, MeiqiaServerStandIn.getClientInfo().get("手机号"));
    }

    @Test
    public void unreadMessageBadgeInMine() {
        MainPresenterActivity main = launchToMain();
        selectTab(main, MainPresenterActivity.TAB_INDEX_MINE);
        assertFalse(main.findViewById(R.id.tv_online_msg).isShown());
        MeiqiaServerStandIn.receiveMessage(main, "您好，您的订单已发出");
        waitUntil("the badge", () -> main.findViewById(R.id.tv_online_msg).isShown());
        // One received message gives a badge count of 1.
        assertEquals("1", text(main, R.id.tv_online_msg));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main.findViewById(R.id.rl_online_service));
        // The badge goes away as soon as the chat is opened.
        assertFalse(main.findViewById(R.id.tv_online_msg).isShown());
        MQConversationActivity chat = next(main);
        assertTrue(Ui.allText(chat.getWindow().getDecorView()).contains("您好，您的订单已发出"));
    }
}
