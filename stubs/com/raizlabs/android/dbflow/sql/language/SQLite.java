// Stands in for DBFlow 4.x's SQLite (not served), written from its callers: the entry points
// select, selectCountOf, delete(Class) and update(Class) of the query language.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    /** SELECT of the given properties; none selects every column. */
    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    /** SELECT COUNT(*) (or COUNT of the given properties). */
    public static Select selectCountOf(IProperty... properties) {
        return new Select(new Method("COUNT", properties));
    }

    public static <TModel> From<TModel> delete(Class<TModel> table) {
        return new Delete().from(table);
    }

    public static <TModel> Update<TModel> update(Class<TModel> table) {
        return new Update<>(table);
    }
}
