// Stands in for DBFlow 4.x's AutoIncrementModelSaver (not served), written from its callers (the
// generated tables with an AUTOINCREMENT id). A model without an id (0 or null) is inserted
// without the id column so SQLite assigns one, which is then stored in the model; a model that
// has an id is inserted with it (getCompiledStatementQuery / bindToStatement).
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AutoIncrementModelSaver<TModel> extends ModelSaver<TModel> {

    @Override
    public long insert(TModel model, DatabaseWrapper wrapper) {
        ModelAdapter<TModel> adapter = getModelAdapter();
        adapter.saveForeignKeys(model, wrapper);
        Number id = adapter.getAutoIncrementingId(model);
        boolean hasId = id != null && id.longValue() > 0;
        DatabaseStatement statement = wrapper.compileStatement(hasId
                ? adapter.getCompiledStatementQuery() : adapter.getInsertStatementQuery());
        try {
            if (hasId) {
                adapter.bindToStatement(statement, model);
            } else {
                adapter.bindToInsertStatement(statement, model);
            }
            return inserted(model, statement.executeInsert());
        } finally {
            statement.close();
        }
    }
}
