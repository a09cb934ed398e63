// Stands in for DBFlow 4.x's Query (not served): the SQL text of a statement start (SELECT,
// DELETE, UPDATE) that From and Set build on. Internal to this stand-in.
package com.raizlabs.android.dbflow.sql;

public interface Query {

    String getQuery();
}
