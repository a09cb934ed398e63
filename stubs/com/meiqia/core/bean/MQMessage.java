// Stand-in for Meiqia 3.x's core.bean.MQMessage (not served), written from the project's callers
// (the unread list MineFragment counts): a message from the customer-service agent.
package com.meiqia.core.bean;

public class MQMessage {
    private final long id;
    private final String content;
    private final long createdOn;

    public MQMessage(long id, String content, long createdOn) {
        this.id = id;
        this.content = content;
        this.createdOn = createdOn;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedOn() {
        return createdOn;
    }
}
