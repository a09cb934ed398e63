// Stands in for DBFlow 4.x's ModelAdapter (not served), written from the 22 generated *_Table
// classes that extend it (their @Override methods fix its abstract and overridable members) and
// from callers of FlowManager.getModelAdapter(...). The table class supplies the SQL and the
// binding; this base runs save / insert / update / delete through its ModelSaver (lists through
// its ListModelSaver) and keeps the ModelCache of caching tables.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ListModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.cache.ModelCache;
import com.raizlabs.android.dbflow.structure.cache.SimpleMapCache;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;

public abstract class ModelAdapter<TModel> extends InstanceAdapter<TModel> {

    private ModelSaver<TModel> modelSaver;
    private ListModelSaver<TModel> listModelSaver;
    private ModelCache<TModel, ?> modelCache;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    private DatabaseWrapper writableDatabase() {
        return getDatabaseDefinition().getWritableDatabase();
    }

    // ---- table description (generated) ----

    /** The table name as used in SQL (backquoted). */
    public abstract String getTableName();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getCreationQuery();

    /** INSERT with every column, bound by bindToStatement. */
    public abstract String getCompiledStatementQuery();

    /** INSERT bound by bindToInsertStatement; auto-increment tables leave their id out. */
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    public void bindToContentValues(ContentValues values, TModel model) {
        bindToInsertValues(values, model);
    }

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public void bindToInsertStatement(DatabaseStatement statement, TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    public void bindToStatement(DatabaseStatement statement, TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    public abstract void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    /** Stores a new row id in the model; tables without an auto-increment id ignore it. */
    public void updateAutoIncrement(TModel model, Number id) {
    }

    public Number getAutoIncrementingId(TModel model) {
        throw new UnsupportedOperationException(getTableName() + " has no auto-increment column");
    }

    public String getAutoIncrementingColumnName() {
        throw new UnsupportedOperationException(getTableName() + " has no auto-increment column");
    }

    /** Saves the models this one refers to, before its own row is written. */
    public void saveForeignKeys(TModel model, DatabaseWrapper wrapper) {
    }

    /** Reloads a cached model's relationships from a row (see SingleKeyCacheableModelLoader). */
    public void reloadRelationships(TModel model, FlowCursor cursor) {
    }

    // ---- caching ----

    public boolean cachingEnabled() {
        return false;
    }

    /**
     * Returns no columns here, whereas DBFlow's default lists the auto-increment column name,
     * which throws for tables that have none.
     */
    public String[] createCachingColumns() {
        return new String[0];
    }

    public Object getCachingColumnValueFromModel(TModel model) {
        throw new UnsupportedOperationException(getTableName() + " has no caching columns");
    }

    public Object getCachingColumnValueFromCursor(FlowCursor cursor) {
        throw new UnsupportedOperationException(getTableName() + " has no caching columns");
    }

    public Object getCachingId(TModel model) {
        return getCachingColumnValueFromModel(model);
    }

    public synchronized ModelCache<TModel, ?> getModelCache() {
        if (modelCache == null) {
            modelCache = createModelCache();
        }
        return modelCache;
    }

    public ModelCache<TModel, ?> createModelCache() {
        return new SimpleMapCache<>();
    }

    // ---- savers ----

    public synchronized ModelSaver<TModel> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    protected ModelSaver<TModel> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public synchronized ListModelSaver<TModel> getListModelSaver() {
        if (listModelSaver == null) {
            listModelSaver = createListModelSaver();
        }
        return listModelSaver;
    }

    protected ListModelSaver<TModel> createListModelSaver() {
        return new ListModelSaver<>(getModelSaver());
    }

    // ---- writes ----

    public boolean save(TModel model) {
        return save(model, writableDatabase());
    }

    public boolean save(TModel model, DatabaseWrapper wrapper) {
        return getModelSaver().save(model, wrapper);
    }

    public long insert(TModel model) {
        return insert(model, writableDatabase());
    }

    public long insert(TModel model, DatabaseWrapper wrapper) {
        return getModelSaver().insert(model, wrapper);
    }

    public boolean update(TModel model) {
        return update(model, writableDatabase());
    }

    public boolean update(TModel model, DatabaseWrapper wrapper) {
        return getModelSaver().update(model, wrapper);
    }

    public boolean delete(TModel model) {
        return delete(model, writableDatabase());
    }

    public boolean delete(TModel model, DatabaseWrapper wrapper) {
        return getModelSaver().delete(model, wrapper);
    }

    public void saveAll(Collection<TModel> models) {
        saveAll(models, writableDatabase());
    }

    public void saveAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        getListModelSaver().saveAll(models, wrapper);
    }

    public void insertAll(Collection<TModel> models) {
        insertAll(models, writableDatabase());
    }

    public void insertAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        getListModelSaver().insertAll(models, wrapper);
    }

    public void updateAll(Collection<TModel> models) {
        updateAll(models, writableDatabase());
    }

    public void updateAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        getListModelSaver().updateAll(models, wrapper);
    }

    public void deleteAll(Collection<TModel> models) {
        deleteAll(models, writableDatabase());
    }

    public void deleteAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        getListModelSaver().deleteAll(models, wrapper);
    }
}
