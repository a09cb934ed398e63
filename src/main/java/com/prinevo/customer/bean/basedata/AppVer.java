package com.prinevo.customer.bean.basedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * The current app version that base data reports: its version code (value), name, download url,
 * release notes and whether the update is forced.
 */
public class AppVer extends BaseModel implements Serializable {
    @Expose
    String name;
    @Expose
    int value;
    @Expose
    @SerializedName("force_update")
    boolean forceUpdate;
    @Expose
    String url;
    @Expose
    String content;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
