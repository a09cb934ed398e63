// Stands in for DBFlow 4.x's QueryModelAdapter (not served), written from its subclass
// ItemCount_QueryTable: the adapter of a query model, which only reads query results
// (queryCustomSingle) and has no table of its own.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class QueryModelAdapter<TQueryModel> extends InstanceAdapter<TQueryModel> {

    public QueryModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public boolean exists(TQueryModel model, DatabaseWrapper wrapper) {
        throw new UnsupportedOperationException("Query models have no table to look the model up in");
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(TQueryModel model) {
        throw new UnsupportedOperationException("Query models have no primary key");
    }
}
