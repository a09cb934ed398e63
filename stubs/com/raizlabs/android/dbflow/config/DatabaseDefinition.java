// Stands in for DBFlow 4.x's DatabaseDefinition (not served), written from its callers
// (FlowManager.getDatabase(DatabaseConfig.class): beginTransactionAsync, executeTransaction,
// getTransactionManager, getWritableDatabase) and from the generated tables, which take it in their
// constructors. With DBFlow's annotation processor the <Database>_Database class is the subclass;
// here the project writes it (see FlowManager). The database file is <getDatabaseName()>.db in
// the app's database folder, opened with SQLiteOpenHelper on first use; on create (and on a
// version upgrade) every registered table's creation query is run.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.runtime.BaseTransactionManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DatabaseDefinition {

    private final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();
    private final Map<Class<?>, QueryModelAdapter> queryModelAdapters = new HashMap<>();
    private SQLiteOpenHelper openHelper;
    private AndroidDatabase database;
    private BaseTransactionManager transactionManager;

    /** The class annotated with @Database, by which FlowManager.getDatabase finds this one. */
    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public String getDatabaseFileName() {
        return getDatabaseName() + ".db";
    }

    /** Registers a table's adapter with this database and the holder. */
    protected <TModel> void addModelAdapter(ModelAdapter<TModel> modelAdapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    /** Registers a query model's adapter with this database and the holder. */
    protected <TQueryModel> void addQueryModelAdapter(QueryModelAdapter<TQueryModel> queryModelAdapter,
            DatabaseHolder holder) {
        holder.putDatabaseForTable(queryModelAdapter.getModelClass(), this);
        queryModelAdapters.put(queryModelAdapter.getModelClass(), queryModelAdapter);
    }

    @SuppressWarnings("unchecked")
    public <TModel> ModelAdapter<TModel> getModelAdapterForTable(Class<TModel> table) {
        return modelAdapters.get(table);
    }

    @SuppressWarnings("unchecked")
    public <TQueryModel> QueryModelAdapter<TQueryModel> getQueryModelAdapterForQueryClass(
            Class<TQueryModel> queryModel) {
        return queryModelAdapters.get(queryModel);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            openHelper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseFileName(), null,
                    getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createTables(db);
                }
            };
            database = new AndroidDatabase(openHelper.getWritableDatabase());
        }
        return database;
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter modelAdapter : modelAdapters.values()) {
            db.execSQL(modelAdapter.getCreationQuery());
        }
    }

    /** Runs the work inside one database transaction, on the calling thread. */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper wrapper = getWritableDatabase();
        wrapper.beginTransaction();
        try {
            transaction.execute(wrapper);
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    public synchronized BaseTransactionManager getTransactionManager() {
        if (transactionManager == null) {
            transactionManager = new BaseTransactionManager(this);
        }
        return transactionManager;
    }

    /** Closes the database; the next use opens it again. */
    public synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
            database = null;
        }
    }
}
