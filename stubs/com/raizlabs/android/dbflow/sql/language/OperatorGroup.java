// Stands in for DBFlow 4.x's OperatorGroup (not served), written from its callers: the generated
// tables build their primary-key condition with OperatorGroup.clause().and(...). A group joins its
// conditions with AND / OR; clause() groups are wrapped in parentheses. Empty groups add nothing.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike DBFlow's OperatorGroup, which also has andAll and orAll, this stub adds conditions only
 * one at a time through and / or.
 */
public class OperatorGroup implements SQLOperator {

    private final boolean parenthesized;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    private OperatorGroup(boolean parenthesized) {
        this.parenthesized = parenthesized;
    }

    public static OperatorGroup clause() {
        return new OperatorGroup(true);
    }

    static OperatorGroup nonGroupingClause() {
        return new OperatorGroup(false);
    }

    public OperatorGroup and(SQLOperator sqlOperator) {
        return operator(" AND ", sqlOperator);
    }

    public OperatorGroup or(SQLOperator sqlOperator) {
        return operator(" OR ", sqlOperator);
    }

    private OperatorGroup operator(String separator, SQLOperator sqlOperator) {
        if (sqlOperator != null) {
            conditions.add(sqlOperator);
            separators.add(separator);
        }
        return this;
    }

    boolean isEmpty() {
        for (SQLOperator condition : conditions) {
            if (!(condition instanceof OperatorGroup) || !((OperatorGroup) condition).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        if (isEmpty()) {
            return;
        }
        if (parenthesized) {
            queryBuilder.append("(");
        }
        boolean first = true;
        for (int i = 0; i < conditions.size(); i++) {
            SQLOperator condition = conditions.get(i);
            if (condition instanceof OperatorGroup && ((OperatorGroup) condition).isEmpty()) {
                continue;
            }
            if (!first) {
                queryBuilder.append(separators.get(i));
            }
            condition.appendConditionToQuery(queryBuilder);
            first = false;
        }
        if (parenthesized) {
            queryBuilder.append(")");
        }
    }
}
