// Stands in for DBFlow 4.x's Property (not served), written from its callers: the generated tables
// declare one per column (new Property<>(Model.class, "column")); callers build conditions with
// eq(value) / is(value) and aliases with as(name).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final Class<?> table;
    private final String columnQuery;
    private final String alias;

    public Property(Class<?> table, String columnName) {
        this(table, QueryBuilder.quoteIfNeeded(columnName), null);
    }

    /** columnQuery is used in SQL as given (a quoted column or an expression). */
    protected Property(Class<?> table, String columnQuery, String alias) {
        this.table = table;
        this.columnQuery = columnQuery;
        this.alias = alias;
    }

    public Class<?> getTable() {
        return table;
    }

    /** The column or expression without its alias, as used in conditions. */
    protected String getColumnQuery() {
        return columnQuery;
    }

    @Override
    public String getQuery() {
        return alias == null ? columnQuery : columnQuery + " AS " + QueryBuilder.quoteIfNeeded(alias);
    }

    public Property<T> as(String aliasName) {
        return new Property<>(table, columnQuery, aliasName);
    }

    public Operator<T> eq(T value) {
        return Operator.<T>op(columnQuery).eq(value);
    }

    /** Same as eq(value). */
    public Operator<T> is(T value) {
        return eq(value);
    }
}
