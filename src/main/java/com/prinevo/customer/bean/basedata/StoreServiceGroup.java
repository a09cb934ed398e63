/*
 * Maps a store to its customer-service chat group. Gson fills the three fields from snake_case
 * keys, and plain getters and setters read or replace them.
 */
package com.prinevo.customer.bean.basedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The customer-service chat group of a store.
 */
public class StoreServiceGroup extends BaseModel {
    /**
     * Left null when the JSON lacks store_id; no setter checks its argument.
     */
    @Expose
    @SerializedName("store_id")
    private String storeId;
    @Expose
    @SerializedName("group_id")
    private String groupId;
    @Expose
    @SerializedName("store_name")
    private String storeName;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
