// Stand-in for Meiqia 3.x's core.bean.MQMessage (not served), written from the project's callers
// (the unread list MineFragment counts): a message from the customer-service agent.
package com.meiqia.core.bean;

public class MQMessage {
    private final String content;

    public MQMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
