// Stands in for DBFlow 4.x's Update (not served), written from its callers:
// SQLite.update(Model.class).set(column.eq(value)).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class Update<TModel> implements Query {

    private final Class<TModel> table;

    Update(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    public Set<TModel> set(SQLOperator... conditions) {
        return new Set<>(this, conditions);
    }

    @Override
    public String getQuery() {
        // No OR conflict clause is ever added here, unlike DBFlow's Update, which can add one with
        // orReplace() and similar.
        return "UPDATE " + QueryBuilder.quoteIfNeeded(FlowManager.getTableName(table));
    }
}
