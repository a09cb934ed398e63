// Stands in for DBFlow 4.x's SingleModelLoader (not served): loads the first cursor row into a new
// model, or gives null when there is none. Written from its callers (querySingle, the generated
// tables' createSingleModelLoader).
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public class SingleModelLoader<TModel> extends ModelLoader<TModel, TModel> {

    public SingleModelLoader(Class<TModel> modelClass) {
        super(modelClass);
    }

    @Override
    public TModel convertToData(FlowCursor cursor) {
        if (!cursor.moveToFirst()) {
            return null;
        }
        return convertRow(cursor);
    }

    /** The model for the cursor's current row. */
    protected TModel convertRow(FlowCursor cursor) {
        InstanceAdapter<TModel> adapter = getInstanceAdapter();
        TModel model = adapter.newInstance();
        adapter.loadFromCursor(cursor, model);
        return model;
    }
}
