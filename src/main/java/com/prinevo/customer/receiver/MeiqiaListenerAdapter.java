/*
 * Adapts the Meiqia SDK's MessageReceiver to a one-method callback. Each new message is forwarded
 * to the MessageCallback given at construction, and every other SDK event is ignored.
 */
package com.prinevo.customer.receiver;

import com.meiqia.meiqiasdk.controller.MessageReceiver;

public class MeiqiaListenerAdapter extends MessageReceiver {

    private MessageCallback listener;

    public MeiqiaListenerAdapter(MessageCallback listener) {
        this.listener = listener; 
    }

    @Override
    public void setNewConversationId(String s) {

    }

    @Override
    public void receiveNewMsg(com.meiqia.meiqiasdk.model.BaseMessage msg) {
        listener.onMessage(msg);
    }

    @Override
    public void addDirectAgentMessageTip(String s) {

    }

    @Override
    public void changeTitleToInputting() {

    }

    @Override
    public void inviteEvaluation() {

    }

    @Override
    public void updateAgentOnlineOfflineStatus() {

    }

    @Override
    public void blackAdd() {

    }

    @Override
    public void blackDel() {

    }

    @Override
    public void removeQueue() {
        
    }

    @Override
    public void queueingInitConv() {

    }

    @Override
    public void endConversation() {

    }

    @Override
    public void setCurrentAgent(com.meiqia.meiqiasdk.model.Agent onlineConfig) {

    }

    /**
     * Implemented by the caller to receive each incoming BaseMessage.
     */
    public interface MessageCallback {
        void onMessage(com.meiqia.meiqiasdk.model.BaseMessage msg);
    }
}
