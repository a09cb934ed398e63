package com.prinevo.customer.bean.home;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.f.a.a.a_2;
import com.raizlabs.android.dbflow.f.a.a.c_2;
import com.raizlabs.android.dbflow.f.a.v;
import com.raizlabs.android.dbflow.f.a.x;
import com.raizlabs.android.dbflow.f.a.y;
import com.raizlabs.android.dbflow.g.b.g;
import com.raizlabs.android.dbflow.g.b.j;
import com.raizlabs.android.dbflow.g.i;

/**
 * Maps UploadImage to `UploadImage` with a TEXT primary key that the caller supplies. Nothing here
 * generates ids.
 */
public final class UploadImage_Table extends i<UploadImage> {
    public static final c_2<String> id =
            new c_2<String>(UploadImage.class, "id");

    public static final c_2<String> url =
            new c_2<String>(UploadImage.class, "url");

    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, url};

    public UploadImage_Table(com.raizlabs.android.dbflow.config.c_2 databaseDefinition) {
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
    public final c_2 getProperty(String columnName) {
        switch (com.raizlabs.android.dbflow.f.c_2.f(columnName)) {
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
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, UploadImage model) {
        // The id goes into every insert, since this table has no auto-assigned key.
        values.put("`id`", model.getId());
        values.put("`url`", model.getUrl());
    }

    @Override
    public final void bindToInsertStatement(g statement, UploadImage model, int start) {
        // With start 0 these fill both placeholders of getCompiledStatementQuery.
        statement.b(1 + start, model.getId());
        statement.b(2 + start, model.getUrl());
    }

    @Override
    public final void bindToUpdateStatement(g statement, UploadImage model) {
        // There are three placeholders: id for SET at 1, url at 2, and id again for WHERE at 3.
        // Both id values come from the model, so an update never changes the key.
        statement.b(1, model.getId());
        statement.b(2, model.getUrl());
        statement.b(3, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(g statement, UploadImage model) {
        statement.b(1, model.getId());
    }

    @Override
    public final void loadFromCursor(j cursor, UploadImage model) {
        model.setId(cursor.a("id"));
        model.setUrl(cursor.a("url"));
    }

    @Override
    public final boolean exists(UploadImage model, com.raizlabs.android.dbflow.g.b.i wrapper) {
        // There is no local test for an unset id here. Every call runs a query on the primary key.
        return y.b().a(UploadImage.class).a(new x[]{getPrimaryConditionClause(model)}).f(wrapper);
    }

    @Override
    public final v getPrimaryConditionClause(UploadImage model) {
        v clause = v.i();
        clause.b(id.b(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UploadImage`(`id`,`url`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched, so changes here reach only databases
        // where the table does not yet exist.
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
