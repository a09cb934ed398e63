// Stands in for DBFlow 4.x's DatabaseStatement (not served), written from its callers: the
// generated tables bind model values into the insert, update and delete statements with it.
// Positions are 1-based, as in SQLite.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {

    long executeUpdateDelete();

    long executeInsert();

    long simpleQueryForLong();

    void close();

    void bindString(int index, String s);

    void bindStringOrNull(int index, String s);

    void bindNull(int index);

    void bindLong(int index, long aLong);

    void bindDouble(int index, double aDouble);
}
