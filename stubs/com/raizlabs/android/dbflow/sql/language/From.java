// Stands in for DBFlow 4.x's From (not served), written from its callers: select(...).from(table)
// and SQLite.delete(table), followed by where(...) or directly by the query methods.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class From<TModel> extends BaseModelQueriable<TModel> {

    private final Query queryBase;

    From(Query queryBase, Class<TModel> table) {
        super(table);
        this.queryBase = queryBase;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    void appendTo(QueryBuilder queryBuilder) {
        queryBuilder.append(queryBase.getQuery()).append(" FROM ")
                .append(QueryBuilder.quoteIfNeeded(FlowManager.getTableName(getTable())));
    }

    @Override
    BaseModel.Action getPrimaryAction() {
        return queryBase instanceof Delete ? BaseModel.Action.DELETE : BaseModel.Action.CHANGE;
    }
}
