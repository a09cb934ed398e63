// Stand-in for Meiqia 3.x's model.BaseMessage (not served), written from the project's callers
// (MeiqiaListenerAdapter, MineFragment): a chat message as the SDK's screens and receivers see it.
package com.meiqia.meiqiasdk.model;

public class BaseMessage {
    private final long id;
    private final String content;
    private final long createdOn;

    public BaseMessage(long id, String content, long createdOn) {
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
