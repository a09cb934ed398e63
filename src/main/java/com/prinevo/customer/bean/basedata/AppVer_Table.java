package com.prinevo.customer.bean.basedata;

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
 * Table adapter for AppVer. The primary key is value, not name, so update, delete and exists all
 * match rows on value.
 */
public final class AppVer_Table extends i<AppVer> {

    public static final c_2<String> name = new c_2<String>(AppVer.class, "name");

    public static final c_2<Integer> value = new c_2<Integer>(AppVer.class, "value");

    public static final c_2<Boolean> forceUpdate = new c_2<Boolean>(AppVer.class, "forceUpdate");

    public static final c_2<String> url = new c_2<String>(AppVer.class, "url");

    public static final c_2<String> content = new c_2<String>(AppVer.class, "content");

    /**
     * Keeps the same column order as getCreationQuery and the insert query.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{name, value, forceUpdate, url, content};

    public AppVer_Table(com.raizlabs.android.dbflow.config.c_2 config) {
        super(config);
    }

    @Override
    public final Class<AppVer> getModelClass() {
        return AppVer.class;
    }

    @Override
    public final c_2 getProperty(String name) {
        // Unknown column names throw IllegalArgumentException instead of returning null.
        switch (com.raizlabs.android.dbflow.f.c_2.f(name)) {
            case "`name`":
                return AppVer_Table.name;
            case "`value`":
                return value;
            case "`forceUpdate`":
                return forceUpdate;
            case "`url`":
                return url;
            case "`content`":
                return content;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        return "`AppVer`";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, AppVer model) {

        values.put("`name`", model.name);
        values.put("`value`", model.value);
        // The boolean is stored in an INTEGER column as 1 or 0.
        values.put("`forceUpdate`", model.forceUpdate ? 1 : 0);
        values.put("`url`", model.url);
        values.put("`content`", model.content);
    }

    @Override
    public final void bindToInsertStatement(g statement, AppVer model, int start) {

        // With start 0, name binds to 1 and content to 5, in the order of the insert placeholders.
        statement.b(1 + start, model.name);
        statement.a(2 + start, model.value);
        statement.a(3 + start, model.forceUpdate ? 1 : 0);
        statement.b(4 + start, model.url);
        statement.b(5 + start, model.content);
    }

    @Override
    public final void bindToUpdateStatement(g statement, AppVer model) {

        statement.b(1, model.name);
        statement.a(2, model.value);
        statement.a(3, model.forceUpdate ? 1 : 0);
        statement.b(4, model.url);
        statement.b(5, model.content);
        // Position 6 fills WHERE `value`=?, so the row updated is the one with the model's current
        // value.
        statement.a(6, model.value);
    }

    @Override
    public final void bindToDeleteStatement(g statement, AppVer model) {
        statement.a(1, model.value);

    }

    @Override
    public final void loadFromCursor(j cursor, AppVer model) {

        model.name = cursor.a("name");
        model.value = cursor.b("value");
        // A missing column (index -1) or a NULL value sets forceUpdate to false instead of
        // failing.
        int columnIndexforceUpdate = cursor.getColumnIndex("forceUpdate");
        if (columnIndexforceUpdate != -1 && !cursor.isNull(columnIndexforceUpdate)) {
            model.forceUpdate = cursor.i(columnIndexforceUpdate);
        } else {
            model.forceUpdate = false;
        }

        model.url = cursor.a("url");
        model.content = cursor.a("content");
    }

    @Override
    public final boolean exists(AppVer model, com.raizlabs.android.dbflow.g.b.i providerWrapper) {
        return y.b().a(AppVer.class).a(new x[]{getPrimaryConditionClause(model)}).f(providerWrapper);
    }

    @Override
    public final v getPrimaryConditionClause(AppVer model) {
        v clause = v.i();
        clause.b(value.b(model.value));

        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS keeps any existing table, so schema edits here do not alter it.
        return "CREATE TABLE IF NOT EXISTS `AppVer`(`name` TEXT, `value` INTEGER, `forceUpdate` INTEGER, `url` TEXT, `content` TEXT, PRIMARY KEY(`value`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `AppVer` WHERE `value`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `AppVer` SET `name`=?,`value`=?,`forceUpdate`=?,`url`=?,`content`=? WHERE `value`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `AppVer`(`name`,`value`,`forceUpdate`,`url`,`content`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final AppVer newInstance() {
        return new AppVer();
    }
}
