// Stands in for DBFlow 4.x's ListModelSaver (not served), written from its callers
// (ModelAdapter.saveAll / insertAll / updateAll / deleteAll): applies the ModelSaver to each model
// in turn.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;

public class ListModelSaver<TModel> {

    private final ModelSaver<TModel> modelSaver;

    public ListModelSaver(ModelSaver<TModel> modelSaver) {
        this.modelSaver = modelSaver;
    }

    public ModelSaver<TModel> getModelSaver() {
        return modelSaver;
    }

    /**
     * Each model goes through ModelSaver.save, which compiles its own statements; DBFlow's saveAll
     * compiles the insert and update statements once per list.
     */
    public void saveAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            modelSaver.save(model, wrapper);
        }
    }

    public void insertAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            modelSaver.insert(model, wrapper);
        }
    }

    public void updateAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            modelSaver.update(model, wrapper);
        }
    }

    public void deleteAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            modelSaver.delete(model, wrapper);
        }
    }
}
