// Stands in for DBFlow 4.x's AsyncQuery (not served), written from its callers: query.async()
// with queryListResultCallback / querySingleResultCallback, then execute(). The query runs as a
// QueryTransaction on the table's database, at once on the calling thread, and the callbacks get
// the result there; with no callback the statement (UPDATE / DELETE) is executed.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class AsyncQuery<TModel> {

    private final BaseModelQueriable<TModel> modelQueriable;
    private QueryTransaction.QueryResultListCallback<TModel> queryResultListCallback;
    private QueryTransaction.QueryResultSingleCallback<TModel> queryResultSingleCallback;

    public AsyncQuery(BaseModelQueriable<TModel> modelQueriable) {
        this.modelQueriable = modelQueriable;
    }

    public AsyncQuery<TModel> queryListResultCallback(
            QueryTransaction.QueryResultListCallback<TModel> queryResultListCallback) {
        this.queryResultListCallback = queryResultListCallback;
        return this;
    }

    public AsyncQuery<TModel> querySingleResultCallback(
            QueryTransaction.QueryResultSingleCallback<TModel> queryResultSingleCallback) {
        this.queryResultSingleCallback = queryResultSingleCallback;
        return this;
    }

    public void execute() {
        FlowManager.getDatabaseForTable(modelQueriable.getTable())
                .beginTransactionAsync(new QueryTransaction<>(modelQueriable,
                        queryResultListCallback, queryResultSingleCallback))
                .execute();
    }
}
