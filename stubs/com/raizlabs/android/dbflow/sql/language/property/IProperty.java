// Stands in for DBFlow 4.x's IProperty (not served), written from its callers: SQLite.select(...)
// and the generated tables' ALL_COLUMN_PROPERTIES take IProperty arrays.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The property as it appears in a SELECT list, e.g. `count` or SUM(`count`) AS `total`. */
    String getQuery();
}
