// Stands in for DBFlow 4.x's Set (not served), written from its callers: the SET part of
// SQLite.update(table).set(...), run with execute() or async().execute(), optionally after
// where(...).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Set<TModel> extends BaseModelQueriable<TModel> {

    private final Update<TModel> update;
    private final SQLOperator[] assignments;

    Set(Update<TModel> update, SQLOperator... assignments) {
        super(update.getTable());
        this.update = update;
        this.assignments = assignments != null ? assignments : new SQLOperator[0];
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    void appendTo(QueryBuilder queryBuilder) {
        queryBuilder.append(update.getQuery()).append(" SET ");
        for (int i = 0; i < assignments.length; i++) {
            if (i > 0) {
                queryBuilder.append(", ");
            }
            assignments[i].appendConditionToQuery(queryBuilder);
        }
    }

    @Override
    BaseModel.Action getPrimaryAction() {
        return BaseModel.Action.UPDATE;
    }
}
