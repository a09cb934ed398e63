// Stands in for DBFlow 4.x's ModelLoader (not served): the base of the loaders that the generated
// tables create (createSingleModelLoader / createListModelLoader). A loader turns a query cursor
// into its result and closes the cursor.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelLoader<TModel, TReturn> {

    private final Class<TModel> modelClass;

    public ModelLoader(Class<TModel> modelClass) {
        this.modelClass = modelClass;
    }

    public Class<TModel> getModelClass() {
        return modelClass;
    }

    public InstanceAdapter<TModel> getInstanceAdapter() {
        return FlowManager.getInstanceAdapter(modelClass);
    }

    public TReturn load(FlowCursor cursor) {
        try {
            return convertToData(cursor);
        } finally {
            cursor.close();
        }
    }

    public abstract TReturn convertToData(FlowCursor cursor);
}
