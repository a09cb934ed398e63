// Stand-in for the Meiqia customer-service server and agent (not served, not rebuilt), behind the
// Meiqia 3.x stand-ins (MQManager, MQConversationActivity, MQMessageFormActivity). It keeps, for
// this process, the customer's details, the agent messages not yet read and the messages left
// through the form. receiveMessage makes an agent message arrive as the real service delivers it:
// it joins the unread list and the LocalBroadcast "new_msg_received_action" goes out, which the
// project's MessageReceiver subclass (MeiqiaListenerAdapter) listens for.
package com.meiqia.core;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.meiqia.core.bean.MQMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MeiqiaServerStandIn {
    public static final String ACTION_NEW_MESSAGE = "new_msg_received_action";

    private static final List<MQMessage> unreadMessages = new ArrayList<>();
    private static final List<String> leftMessages = new ArrayList<>();
    private static final Map<String, String> clientInfo = new HashMap<>();

    private MeiqiaServerStandIn() {
    }

    /** An agent message arrives for this client. */
    public static void receiveMessage(Context context, String content) {
        synchronized (MeiqiaServerStandIn.class) {
            unreadMessages.add(new MQMessage(content));
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_NEW_MESSAGE));
    }

    /** The conversation screen shows the unread messages; they count as read from then on. */
    public static synchronized List<MQMessage> readUnreadMessages() {
        List<MQMessage> messages = new ArrayList<>(unreadMessages);
        unreadMessages.clear();
        return messages;
    }

    /** A message left through the message form. */
    public static synchronized void leaveMessage(String content) {
        leftMessages.add(content);
    }

    public static synchronized List<String> getLeftMessages() {
        return new ArrayList<>(leftMessages);
    }

    public static synchronized Map<String, String> getClientInfo() {
        return new HashMap<>(clientInfo);
    }

    static synchronized List<MQMessage> unreadMessages() {
        return new ArrayList<>(unreadMessages);
    }

    static synchronized void updateClientInfo(Map<String, String> info) {
        clientInfo.putAll(info);
    }
}
