// Stands in for DBFlow 4.x's FlowManager (not served), written from its callers (getDatabase,
// getTableName, getModelAdapter in the project and the generated tables; init in the Application).
//
// How a project registers its tables. DBFlow's annotation processor would generate a
// GeneratedDatabaseHolder and a <Database>_Database class from the @Database class; this stand-in
// has no processor, so the project writes both, in the same shape:
//
//   public final class DatabaseConfig_Database extends DatabaseDefinition {
//       public DatabaseConfig_Database(DatabaseHolder holder) {
//           addModelAdapter(new UserToken_Table(this), holder);          // one per *_Table
//           addQueryModelAdapter(new ItemCount_QueryTable(this), holder); // one per *_QueryTable
//       }
//       @Override public Class<?> getAssociatedDatabaseClassFile() { return DatabaseConfig.class; }
//       @Override public String getDatabaseName() { return DatabaseConfig.NAME; }
//       @Override public int getDatabaseVersion() { return DatabaseConfig.VERSION; }
//   }
//
//   public final class DatabaseConfigHolder extends DatabaseHolder {
//       public DatabaseConfigHolder() { new DatabaseConfig_Database(this); }
//   }
//
// and in Application.onCreate:
//   FlowManager.init(new FlowConfig.Builder(this).addDatabaseHolder(DatabaseConfigHolder.class).build());
//
// The database file (<name>.db) is opened on first use and its tables are created then.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FlowManager {

    private static volatile FlowConfig config;
    private static volatile List<DatabaseHolder> holders = Collections.emptyList();

    private FlowManager() {
    }

    /** Creates the config's database holders. A second init replaces the first (see destroy). */
    public static synchronized void init(FlowConfig flowConfig) {
        destroy();
        List<DatabaseHolder> created = new ArrayList<>();
        for (Class<? extends DatabaseHolder> holderClass : flowConfig.databaseHolders()) {
            try {
                created.add(holderClass.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create database holder " + holderClass.getName(), e);
            }
        }
        holders = Collections.unmodifiableList(created);
        config = flowConfig;
    }

    /** Closes every database and forgets the registered holders. */
    public static synchronized void destroy() {
        for (DatabaseHolder holder : holders) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        holders = Collections.emptyList();
        config = null;
    }

    public static Context getContext() {
        FlowConfig current = config;
        if (current == null) {
            throw new IllegalStateException("FlowManager.init(FlowConfig) has not been called");
        }
        return current.getContext();
    }

    /** The database registered for databaseClass (the @Database class). */
    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        for (DatabaseHolder holder : holders) {
            DatabaseDefinition definition = holder.getDatabase(databaseClass);
            if (definition != null) {
                return definition;
            }
        }
        throw new IllegalStateException("Database " + databaseClass.getName()
                + " is not registered; was FlowManager.init called with its holder?");
    }

    /** The database that holds table (a model or query model class). */
    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        for (DatabaseHolder holder : holders) {
            DatabaseDefinition definition = holder.getDatabaseForTable(table);
            if (definition != null) {
                return definition;
            }
        }
        throw new IllegalStateException("Model " + table.getName()
                + " is not registered with any database; was FlowManager.init called with its holder?");
    }

    public static DatabaseWrapper getWritableDatabase(Class<?> databaseClass) {
        return getDatabase(databaseClass).getWritableDatabase();
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    /** The table's name as used in SQL (backquoted). */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static <TModel> ModelAdapter<TModel> getModelAdapter(Class<TModel> modelClass) {
        ModelAdapter<TModel> adapter = getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
        if (adapter == null) {
            throw new IllegalArgumentException(modelClass.getName() + " is not a table model");
        }
        return adapter;
    }

    public static <TQueryModel> QueryModelAdapter<TQueryModel> getQueryModelAdapter(
            Class<TQueryModel> queryModelClass) {
        QueryModelAdapter<TQueryModel> adapter = getDatabaseForTable(queryModelClass)
                .getQueryModelAdapterForQueryClass(queryModelClass);
        if (adapter == null) {
            throw new IllegalArgumentException(queryModelClass.getName() + " is not a query model");
        }
        return adapter;
    }

    /** The ModelAdapter or, for a query model, the QueryModelAdapter of modelClass. */
    public static <TModel> InstanceAdapter<TModel> getInstanceAdapter(Class<TModel> modelClass) {
        DatabaseDefinition definition = getDatabaseForTable(modelClass);
        InstanceAdapter<TModel> adapter = definition.getModelAdapterForTable(modelClass);
        if (adapter == null) {
            adapter = definition.getQueryModelAdapterForQueryClass(modelClass);
        }
        if (adapter == null) {
            throw new IllegalArgumentException(modelClass.getName() + " has no adapter");
        }
        return adapter;
    }
}
