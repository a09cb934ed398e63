// Stands in for DBFlow 4.x's BaseModelQueriable (not served): the query methods that From, Where
// and Set share, written from their callers (queryList, querySingle, queryCustomSingle,
// hasData(wrapper), execute, async). Values are always bound as arguments. Without a wrapper the
// table's database (FlowManager) is used.
package com.raizlabs.android.dbflow.sql.language;

import android.database.sqlite.SQLiteDoneException;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.DirectModelNotifier;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public abstract class BaseModelQueriable<TModel> {

    private final Class<TModel> table;

    BaseModelQueriable(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    /** Appends this statement's SQL and arguments. */
    abstract void appendTo(QueryBuilder queryBuilder);

    /** What execute() does to the table, for DirectModelNotifier. */
    abstract BaseModel.Action getPrimaryAction();

    private QueryBuilder build() {
        QueryBuilder queryBuilder = new QueryBuilder();
        appendTo(queryBuilder);
        return queryBuilder;
    }

    private DatabaseWrapper writableDatabase() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    /** Runs the query; the caller closes the cursor. */
    public FlowCursor query(DatabaseWrapper databaseWrapper) {
        QueryBuilder queryBuilder = build();
        return databaseWrapper.rawQuery(queryBuilder.getQuery(), queryBuilder.getArguments());
    }

    /** Every row as a model; empty, never null, when nothing matches. */
    public List<TModel> queryList() {
        return queryList(writableDatabase());
    }

    public List<TModel> queryList(DatabaseWrapper databaseWrapper) {
        return FlowManager.getInstanceAdapter(table).getListModelLoader().load(query(databaseWrapper));
    }

    /** The first row as a model, or null. */
    public TModel querySingle() {
        return querySingle(writableDatabase());
    }

    public TModel querySingle(DatabaseWrapper databaseWrapper) {
        return FlowManager.getInstanceAdapter(table).getSingleModelLoader().load(query(databaseWrapper));
    }

    /** The first row loaded into the query model class (a QueryModelAdapter's model), or null. */
    public <TQueryModel> TQueryModel queryCustomSingle(Class<TQueryModel> queryModelClass) {
        return FlowManager.getQueryModelAdapter(queryModelClass).getSingleModelLoader()
                .load(query(writableDatabase()));
    }

    /**
     * True when the first column of the first row is above 0: for SQLite.selectCountOf() this
     * means at least one row matched.
     */
    public boolean hasData(DatabaseWrapper databaseWrapper) {
        QueryBuilder queryBuilder = build();
        DatabaseStatement statement = databaseWrapper.compileStatement(queryBuilder.getQuery());
        try {
            bind(statement, queryBuilder.getArguments());
            return statement.simpleQueryForLong() > 0;
        } catch (SQLiteDoneException noRow) {
            return false;
        } finally {
            statement.close();
        }
    }

    /** Runs an UPDATE or DELETE and tells DirectModelNotifier that the table changed. */
    public void execute() {
        execute(writableDatabase());
    }

    public void execute(DatabaseWrapper databaseWrapper) {
        QueryBuilder queryBuilder = build();
        DatabaseStatement statement = databaseWrapper.compileStatement(queryBuilder.getQuery());
        try {
            bind(statement, queryBuilder.getArguments());
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
        DirectModelNotifier.get().notifyTableChanged(table, getPrimaryAction());
    }

    public AsyncQuery<TModel> async() {
        return new AsyncQuery<>(this);
    }

    private static void bind(DatabaseStatement statement, Object[] arguments) {
        for (int i = 0; i < arguments.length; i++) {
            Object value = arguments[i];
            int index = i + 1;
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Boolean) {
                statement.bindLong(index, (Boolean) value ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                statement.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                statement.bindLong(index, ((Number) value).longValue());
            } else {
                statement.bindString(index, value.toString());
            }
        }
    }
}
