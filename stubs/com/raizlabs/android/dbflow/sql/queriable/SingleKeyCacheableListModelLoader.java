// Stands in for DBFlow 4.x's SingleKeyCacheableListModelLoader (not served), written from its
// caller (ShoppingCartItem_Table.createListModelLoader): ListModelLoader through the table's
// ModelCache, row by row as SingleKeyCacheableModelLoader does.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public class SingleKeyCacheableListModelLoader<TModel> extends ListModelLoader<TModel> {

    public SingleKeyCacheableListModelLoader(Class<TModel> modelClass) {
        super(modelClass);
    }

    @Override
    protected TModel convertRow(FlowCursor cursor) {
        return SingleKeyCacheableModelLoader.convertCachedRow(
                FlowManager.getModelAdapter(getModelClass()), cursor);
    }
}
