/*
 * Pairs a stored userId with a ProductInfo list that has no column of its own; getList fills that
 * list lazily from every product flagged isArriveReminder, whatever the userId.
 */
package com.prinevo.customer.bean;

import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.bean.home.ProductInfo_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class UserReminderProducts extends BaseModel{
    String userId;

    public List<ProductInfo> getList() {
        // A list emptied through setList is refilled by this query too, so the list cannot be kept
        // empty.
        if (list == null || list.isEmpty()) {
            list = SQLite.select().from(ProductInfo.class)
                    .where(ProductInfo_Table.isArriveReminder.eq(true))
                    .queryList();
        }
        return list;
    }

    List<ProductInfo> list;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setList(List<ProductInfo> list) {
        this.list = list;
    }
}
