/*
 * Holds one review tag as read from JSON by Gson, plus a local boolean read through isSelected and
 * written through setSelected.
 */
package com.prinevo.customer.bean.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentTag {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("time_update")
    private Long timeUpdate;
    @Expose
    @SerializedName("tag_type")
    private Long tagType;
    @Expose
    @SerializedName("tag_level")
    private Long tagLevel;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a map, list,
     * string or number, and callers must cast.
     */
    @Expose
    @SerializedName("comment")
    private Object comment;

    /**
     * Has no Expose or SerializedName, so a Gson that requires Expose neither reads nor writes it.
     * It starts false on each new instance.
     */
    private boolean isSelected;

    public Object getComment() {
        return comment;
    }

    public void setComment(Object comment) {
        this.comment = comment;
    }

    public Long getTagType() {
        return tagType;
    }

    public void setTagType(Long tagType) {
        this.tagType = tagType;
    }

    public Long getTagLevel() {
        return tagLevel;
    }

    public void setTagLevel(Long tagLevel) {
        this.tagLevel = tagLevel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(Long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
