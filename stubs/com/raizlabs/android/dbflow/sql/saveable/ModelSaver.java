// Stands in for DBFlow 4.x's ModelSaver (not served), written from its callers (ModelAdapter's
// save/insert/update/delete, the generated tables' createSingleModelSaver). It runs the table's
// compiled statements: insert / update / delete bind the model with the table's bindTo... methods;
// save updates the row when exists() finds it and inserts otherwise. Foreign keys are saved first
// (saveForeignKeys). Each change is reported to DirectModelNotifier (INSERT, UPDATE or DELETE, and
// SAVE after a successful save).
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.runtime.DirectModelNotifier;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<TModel> {

    public static final int INSERT_FAILED = -1;

    private ModelAdapter<TModel> modelAdapter;

    public void setModelAdapter(ModelAdapter<TModel> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<TModel> getModelAdapter() {
        return modelAdapter;
    }

    public boolean save(TModel model, DatabaseWrapper wrapper) {
        boolean saved = modelAdapter.exists(model, wrapper) && update(model, wrapper);
        if (!saved) {
            saved = insert(model, wrapper) > INSERT_FAILED;
        }
        if (saved) {
            notify(model, BaseModel.Action.SAVE);
        }
        return saved;
    }

    public long insert(TModel model, DatabaseWrapper wrapper) {
        modelAdapter.saveForeignKeys(model, wrapper);
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getInsertStatementQuery());
        try {
            modelAdapter.bindToInsertStatement(statement, model);
            return inserted(model, statement.executeInsert());
        } finally {
            statement.close();
        }
    }

    /** Stores the new row id in the model and reports the insert; returns id. */
    protected long inserted(TModel model, long id) {
        if (id > INSERT_FAILED) {
            modelAdapter.updateAutoIncrement(model, id);
            notify(model, BaseModel.Action.INSERT);
        }
        return id;
    }

    public boolean update(TModel model, DatabaseWrapper wrapper) {
        modelAdapter.saveForeignKeys(model, wrapper);
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getUpdateStatementQuery());
        boolean updated;
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            updated = statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
        if (updated) {
            notify(model, BaseModel.Action.UPDATE);
        }
        return updated;
    }

    /** After a successful delete an auto-increment id is reset to 0, so a later save inserts. */
    public boolean delete(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getDeleteStatementQuery());
        boolean deleted;
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            deleted = statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
        if (deleted) {
            notify(model, BaseModel.Action.DELETE);
            modelAdapter.updateAutoIncrement(model, 0);
        }
        return deleted;
    }

    private void notify(TModel model, BaseModel.Action action) {
        DirectModelNotifier.get().notifyModelChanged(model, modelAdapter, action);
    }
}
