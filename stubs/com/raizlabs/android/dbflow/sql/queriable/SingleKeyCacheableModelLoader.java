// Stands in for DBFlow 4.x's SingleKeyCacheableModelLoader (not served), written from its caller
// (ShoppingCartItem_Table.createSingleModelLoader): like SingleModelLoader, but a row whose
// caching id is already in the table's ModelCache gives the cached model (with its relationships
// reloaded from the row); a new row is loaded and added to the cache. A cursor without the caching
// column (e.g. a SUM(...) projection) is loaded without the cache.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.cache.ModelCache;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public class SingleKeyCacheableModelLoader<TModel> extends SingleModelLoader<TModel> {

    public SingleKeyCacheableModelLoader(Class<TModel> modelClass) {
        super(modelClass);
    }

    @Override
    protected TModel convertRow(FlowCursor cursor) {
        return convertCachedRow(FlowManager.getModelAdapter(getModelClass()), cursor);
    }

    static <TModel> TModel convertCachedRow(ModelAdapter<TModel> adapter, FlowCursor cursor) {
        for (String column : adapter.createCachingColumns()) {
            if (cursor.getColumnIndex(QueryBuilder.stripQuotes(column)) == -1) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                return model;
            }
        }
        Object id = adapter.getCachingColumnValueFromCursor(cursor);
        ModelCache<TModel, ?> cache = adapter.getModelCache();
        TModel model = cache.get(id);
        if (model == null) {
            model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            cache.addModel(id, model);
        } else {
            adapter.reloadRelationships(model, cursor);
        }
        return model;
    }
}
