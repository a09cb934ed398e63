/*
 * Maps UploadImage objects to the UploadImage SQLite table for DBFlow. The table has two text
 * columns, and the text primary key id is supplied by the caller rather than generated by the
 * database. The bind methods copy getters into ContentValues or statements in the column order of
 * the SQL strings. loadFromCursor copies a row back through the setters, and rows are found,
 * updated and deleted by id.
 */
package com.prinevo.customer.bean.home;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class UploadImage_Table extends ModelAdapter<UploadImage> {
    public static final Property<String> id =
            new Property<String>(UploadImage.class, "id");

    public static final Property<String> url =
            new Property<String>(UploadImage.class, "url");

    /**
     * The order id, url matches the CREATE and compiled INSERT statements and every bind method. A
     * new column must be added to all of them and to getProperty.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, url};

    public UploadImage_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<UploadImage> getModelClass() {
        return UploadImage.class;
    }

    @Override
    public final UploadImage newInstance() {
        return new UploadImage();
    }

    @Override
    public final Property getProperty(String columnName) {
        // After quoteIfNeeded, bare and backtick-quoted names both match; any other name throws.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`": {
                return id;
            }
            case "`url`": {
                return url;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, UploadImage model) {
        // Unlike an autoincrement table, the id is part of every insert, so it must be set on the
        // model before saving.
        values.put("`id`", model.getId());
        values.put("`url`", model.getUrl());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UploadImage model, int start) {
        // bindStringOrNull binds SQL NULL for a null value instead of failing. With start 0 the
        // two values fill placeholders 1 and 2 of the compiled INSERT.
        statement.bindStringOrNull(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getUrl());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, UploadImage model) {
        // Indexes 1 and 2 fill the SET list and index 3 fills the WHERE id, so the row is matched
        // by the model's current id.
        statement.bindStringOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getUrl());
        statement.bindStringOrNull(3, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, UploadImage model) {
        statement.bindStringOrNull(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UploadImage model) {
        // A missing or NULL column leaves the cursor's default string in the field.
        model.setId(cursor.getStringOrDefault("id"));
        model.setUrl(cursor.getStringOrDefault("url"));
    }

    @Override
    public final boolean exists(UploadImage model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Unlike a numeric-key table, no id check comes first, so every call runs a COUNT query on
        // the id clause.
        return SQLite.selectCountOf().from(UploadImage.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UploadImage model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UploadImage`(`id`,`url`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `UploadImage`(`id` TEXT, `url` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UploadImage` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`UploadImage`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UploadImage` SET `id`=?,`url`=? WHERE `id`=?";
    }
}
