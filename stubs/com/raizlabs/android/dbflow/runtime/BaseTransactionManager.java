// Stands in for DBFlow 4.x's BaseTransactionManager (not served), written from its caller
// (HomeFragment: FlowManager.getDatabase(...).getTransactionManager().getSaveQueue().addAll(...)).
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public class BaseTransactionManager {

    private final DBBatchSaveQueue saveQueue;

    public BaseTransactionManager(DatabaseDefinition databaseDefinition) {
        saveQueue = new DBBatchSaveQueue(databaseDefinition);
    }

    public DBBatchSaveQueue getSaveQueue() {
        return saveQueue;
    }
}
