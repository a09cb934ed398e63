// Stands in for DBFlow 4.x's Operator (not served), written from its callers: Property.eq(value)
// returns one, used in where(...), and(...), or(...) and update set(...). It renders as
// `column`=? with the value bound (through the column's TypeConverter when it has one).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class Operator<T> implements SQLOperator {

    private final String columnQuery;
    private final TypeConverter typeConverter;
    private String operation;
    private Object value;

    private Operator(String columnQuery, TypeConverter typeConverter) {
        this.columnQuery = columnQuery;
        this.typeConverter = typeConverter;
    }

    /** An operator on the column (or expression) columnQuery, as it appears in SQL. */
    public static <T> Operator<T> op(String columnQuery) {
        return new Operator<>(columnQuery, null);
    }

    /** As op(columnQuery), converting the value with typeConverter before binding it. */
    public static <T> Operator<T> op(String columnQuery, TypeConverter typeConverter) {
        return new Operator<>(columnQuery, typeConverter);
    }

    public Operator<T> eq(T value) {
        operation = "=";
        this.value = value;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        Object bound = typeConverter != null && value != null ? typeConverter.getDBValue(value) : value;
        queryBuilder.append(columnQuery).append(operation).appendArgument(bound);
    }
}
