// Stands in for DBFlow 4.x's Where (not served), written from its callers:
// from(...).where(conditions) and further and(...) / or(...) conditions, then the query methods.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Unlike DBFlow's Where, which also offers groupBy, having, orderBy, limit and offset, this stub
 * can only add conditions with and / or.
 */
public class Where<TModel> extends BaseModelQueriable<TModel> {

    private final BaseModelQueriable<TModel> whereBase;
    private final OperatorGroup operatorGroup = OperatorGroup.nonGroupingClause();

    Where(BaseModelQueriable<TModel> whereBase, SQLOperator... conditions) {
        super(whereBase.getTable());
        this.whereBase = whereBase;
        if (conditions != null) {
            for (SQLOperator condition : conditions) {
                operatorGroup.and(condition);
            }
        }
    }

    public Where<TModel> and(SQLOperator condition) {
        operatorGroup.and(condition);
        return this;
    }

    public Where<TModel> or(SQLOperator condition) {
        operatorGroup.or(condition);
        return this;
    }

    @Override
    void appendTo(QueryBuilder queryBuilder) {
        whereBase.appendTo(queryBuilder);
        if (!operatorGroup.isEmpty()) {
            queryBuilder.append(" WHERE ");
            operatorGroup.appendConditionToQuery(queryBuilder);
        }
    }

    @Override
    BaseModel.Action getPrimaryAction() {
        return whereBase.getPrimaryAction();
    }
}
