// Stands in for DBFlow 4.x's AsyncModel (not served), written from its callers:
// model.async().save() / .delete(). The write runs through the model's ModelAdapter as a
// transaction on its database, at once on the calling thread.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

public class AsyncModel<TModel> {

    private final TModel model;

    public AsyncModel(TModel model) {
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<TModel> adapter() {
        return (ModelAdapter<TModel>) FlowManager.getModelAdapter(model.getClass());
    }

    public void save() {
        run(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                adapter().save(model, databaseWrapper);
            }
        });
    }

    public void delete() {
        run(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                adapter().delete(model, databaseWrapper);
            }
        });
    }

    private void run(ITransaction transaction) {
        FlowManager.getDatabaseForTable(model.getClass()).beginTransactionAsync(transaction).execute();
    }
}
