// Stands in for DBFlow 4.x's QueryTransaction (not served), written from its callers
// (CategoryFragment): the ITransaction behind AsyncQuery. It runs the query and hands the list or
// the single result to the callbacks; with no callback it executes the statement
// (an UPDATE or DELETE).
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class QueryTransaction<TResult> implements ITransaction {

    public interface QueryResultListCallback<TResult> {
        void onListQueryResult(QueryTransaction transaction, List<TResult> tResult);
    }

    public interface QueryResultSingleCallback<TResult> {
        void onSingleQueryResult(QueryTransaction transaction, TResult tResult);
    }

    private final BaseModelQueriable<TResult> modelQueriable;
    private final QueryResultListCallback<TResult> queryResultListCallback;
    private final QueryResultSingleCallback<TResult> queryResultSingleCallback;

    public QueryTransaction(BaseModelQueriable<TResult> modelQueriable,
            QueryResultListCallback<TResult> queryResultListCallback,
            QueryResultSingleCallback<TResult> queryResultSingleCallback) {
        this.modelQueriable = modelQueriable;
        this.queryResultListCallback = queryResultListCallback;
        this.queryResultSingleCallback = queryResultSingleCallback;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        if (queryResultListCallback == null && queryResultSingleCallback == null) {
            modelQueriable.execute(databaseWrapper);
            return;
        }
        if (queryResultListCallback != null) {
            queryResultListCallback.onListQueryResult(this, modelQueriable.queryList(databaseWrapper));
        }
        if (queryResultSingleCallback != null) {
            queryResultSingleCallback.onSingleQueryResult(this, modelQueriable.querySingle(databaseWrapper));
        }
    }
}
