// Stands in for DBFlow 4.x's DBBatchSaveQueue (not served), written from its caller
// (HomeFragment.replaceDiscoveryRecords). Models added are saved at once, together in one
// transaction, each through its class's ModelAdapter, instead of being batched on a thread.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DBBatchSaveQueue {

    private final DatabaseDefinition databaseDefinition;

    DBBatchSaveQueue(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public void addAll(Collection<Object> models) {
        final List<Object> toSave = new ArrayList<>(models);
        databaseDefinition.executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (Object model : toSave) {
                    save(model, databaseWrapper);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <TModel> void save(TModel model, DatabaseWrapper databaseWrapper) {
        ModelAdapter<TModel> adapter = (ModelAdapter<TModel>) FlowManager.getModelAdapter(model.getClass());
        adapter.save(model, databaseWrapper);
    }
}
