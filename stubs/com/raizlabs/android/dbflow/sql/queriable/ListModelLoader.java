// Stands in for DBFlow 4.x's ListModelLoader (not served): loads every cursor row into a new
// model (newInstance + loadFromCursor). Written from its callers (queryList, the generated tables'
// createListModelLoader).
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class ListModelLoader<TModel> extends ModelLoader<TModel, List<TModel>> {

    public ListModelLoader(Class<TModel> modelClass) {
        super(modelClass);
    }

    @Override
    public List<TModel> convertToData(FlowCursor cursor) {
        List<TModel> models = new ArrayList<>();
        while (cursor.moveToNext()) {
            models.add(convertRow(cursor));
        }
        return models;
    }

    /** The model for the cursor's current row. */
    protected TModel convertRow(FlowCursor cursor) {
        InstanceAdapter<TModel> adapter = getInstanceAdapter();
        TModel model = adapter.newInstance();
        adapter.loadFromCursor(cursor, model);
        return model;
    }
}
