// Stands in for DBFlow 4.x's DatabaseWrapper (not served), written from its callers: the generated
// tables pass it to exists/save/insert/update/delete/load, and transactions hand it to their work.
// AndroidDatabase is the one implementation, over android.database.sqlite.SQLiteDatabase.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseWrapper {

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    DatabaseStatement compileStatement(String rawQuery);

    /**
     * Runs a query whose "?" placeholders take bindArgs in order. Each value is bound by its type:
     * null, Double/Float, any other Number (as a long), Boolean (as 1 or 0), anything else as its
     * string.
     */
    FlowCursor rawQuery(String query, Object[] bindArgs);
}
