// Stands in for DBFlow 4.x's SQLOperator (not served), written from its callers: where(...) takes
// SQLOperator arrays; Operator and OperatorGroup implement it.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public interface SQLOperator {

    /** Appends this condition's SQL, with its values as bound arguments. */
    void appendConditionToQuery(QueryBuilder queryBuilder);
}
