/*
 * Holds one arrival-reminder record as a DBFlow model with two string fields.
 * ArriveReminderCacheModel_Table stores it keyed by store_product_id, with id as a plain column.
 */
package com.prinevo.customer.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 到货提醒
 */
public class ArriveReminderCacheModel extends BaseModel {

    private String store_product_id;
    private String id;

    public String getStore_product_id() {
        return store_product_id;
    }

    public void setStore_product_id(String store_product_id) {
        this.store_product_id = store_product_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
