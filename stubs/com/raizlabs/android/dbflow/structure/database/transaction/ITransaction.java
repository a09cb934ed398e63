// Stands in for DBFlow 4.x's ITransaction (not served): the work a Transaction runs inside one
// database transaction. Written from its callers (DatabaseDefinition.beginTransactionAsync /
// executeTransaction with ProcessModelTransaction).
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface ITransaction {

    void execute(DatabaseWrapper databaseWrapper);
}
