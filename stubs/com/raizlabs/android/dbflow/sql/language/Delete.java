// Stands in for DBFlow 4.x's Delete (not served), written from its callers: Delete.table(Model.class)
// and Delete.tables(...) empty whole tables at once; SQLite.delete(Model.class) starts a DELETE
// that may take a where(...).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

public class Delete implements Query {

    /** Deletes the rows of table matching all conditions (every row when there are none). */
    public static <TModel> void table(Class<TModel> table, SQLOperator... conditions) {
        new Delete().from(table).where(conditions).execute();
    }

    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables) {
            table(table);
        }
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }

    @Override
    public String getQuery() {
        return "DELETE";
    }
}
