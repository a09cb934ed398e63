/*
 * Gson model for one entry holding a name, content, sort number, enabled flag, id and update time,
 * all fields marked with Expose. name, content and id have no SerializedName, so their JSON keys
 * are the field names; the other fields map to snake_case keys.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QAItem {

    @Expose
    private String name;
    /**
     * sortNum stays 0 when sort_num is absent.
     */
    @Expose
    @SerializedName("sort_num")
    private int sortNum;
    @Expose
    private String content;
    @Expose
    @SerializedName("is_enabled")
    private boolean isEnabled;
    @Expose
    private String id;
    @Expose
    @SerializedName("time_update")
    private long timeUpdate;

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getContent() {
        return content;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
    public int getSortNum() {
        return sortNum;
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
    /**
     * The boolean getter is named getEnabled, not isEnabled.
     */
    public boolean getEnabled() {
        return isEnabled;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setTimeUpdate(long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }
    public long getTimeUpdate() {
        return timeUpdate;
    }
}
