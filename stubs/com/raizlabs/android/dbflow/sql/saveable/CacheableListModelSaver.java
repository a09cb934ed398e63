// Stands in for DBFlow 4.x's CacheableListModelSaver (not served), written from its caller
// (ShoppingCartItem_Table.createListModelSaver): ListModelSaver that also keeps the table's
// ModelCache in step: models written are put in the cache, deleted ones taken out.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;

public class CacheableListModelSaver<TModel> extends ListModelSaver<TModel> {

    public CacheableListModelSaver(ModelSaver<TModel> modelSaver) {
        super(modelSaver);
    }

    private ModelAdapter<TModel> adapter() {
        return getModelSaver().getModelAdapter();
    }

    @Override
    public void saveAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            if (getModelSaver().save(model, wrapper)) {
                adapter().getModelCache().addModel(adapter().getCachingId(model), model);
            }
        }
    }

    @Override
    public void insertAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            if (getModelSaver().insert(model, wrapper) > ModelSaver.INSERT_FAILED) {
                adapter().getModelCache().addModel(adapter().getCachingId(model), model);
            }
        }
    }

    @Override
    public void updateAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            if (getModelSaver().update(model, wrapper)) {
                adapter().getModelCache().addModel(adapter().getCachingId(model), model);
            }
        }
    }

    @Override
    public void deleteAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            // The id is read first: a successful delete resets an auto-increment id to 0.
            Object cachingId = adapter().getCachingId(model);
            if (getModelSaver().delete(model, wrapper)) {
                adapter().getModelCache().removeModel(cachingId);
            }
        }
    }
}
