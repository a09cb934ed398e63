// Stand-in for Meiqia 3.x's abstract message receiver (not served; obfuscated in the project as
// com.meiqia.meiqiasdk.b.c_2), written from the project's subclass MeiqiaListenerAdapter, which
// overrides all 13 callbacks. The stand-in service (com.meiqia.core.MeiqiaServerStandIn) only
// sends new agent messages ("new_msg_received_action"); those reach receiveNewMsg. The other
// conversation events are never sent by the stand-in.
package com.meiqia.meiqiasdk.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meiqia.core.MeiqiaServerStandIn;
import com.meiqia.meiqiasdk.model.Agent;
import com.meiqia.meiqiasdk.model.BaseMessage;

public abstract class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MeiqiaServerStandIn.ACTION_NEW_MESSAGE.equals(intent.getAction())) {
            receiveNewMsg(new BaseMessage());
        }
    }

    public abstract void setNewConversationId(String conversationId);

    public abstract void receiveNewMsg(BaseMessage message);

    public abstract void addDirectAgentMessageTip(String agentNickname);

    public abstract void changeTitleToInputting();

    public abstract void inviteEvaluation();

    public abstract void updateAgentOnlineOfflineStatus();

    public abstract void blackAdd();

    public abstract void blackDel();

    public abstract void removeQueue();

    public abstract void queueingInitConv();

    public abstract void endConversation();

    public abstract void setCurrentAgent(Agent agent);
}
