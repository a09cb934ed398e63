/*
 * Maps AppVer objects to and from the SQLite table `AppVer`, reading and writing the model's
 * fields directly instead of through accessors. The integer column value is the primary key, and
 * exists, update and delete all locate a row by it, while name is an ordinary TEXT column. The
 * boolean forceUpdate is stored as INTEGER 1 or 0 and read back as a boolean that defaults to
 * false. The static Property objects, the SQL strings and the binders share one column order:
 * name, value, forceUpdate, url, content.
 */
package com.prinevo.customer.bean.basedata;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class AppVer_Table extends ModelAdapter<AppVer> {

    public static final Property<String> name = new Property<String>(AppVer.class, "name");

    public static final Property<Integer> value = new Property<Integer>(AppVer.class, "value");

    public static final Property<Boolean> forceUpdate = new Property<Boolean>(AppVer.class, "forceUpdate");

    public static final Property<String> url = new Property<String>(AppVer.class, "url");

    public static final Property<String> content = new Property<String>(AppVer.class, "content");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name, value, forceUpdate, url, content};

    public AppVer_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition config) {
        super(config);
    }

    @Override
    public final Class<AppVer> getModelClass() {
        return AppVer.class;
    }

    @Override
    public final Property getProperty(String name) {
        // Names are normalised with backticks before matching. The class-qualified
        // AppVer_Table.name is needed because the parameter called name hides the static column
        // field.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name)) {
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
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        return "`AppVer`";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, AppVer model) {

        // SQLite has no boolean column type, so true is written as 1 and false as 0. Both
        // statement binders use the same mapping.
        values.put("`name`", model.name);
        values.put("`value`", model.value);
        values.put("`forceUpdate`", model.forceUpdate ? 1 : 0);
        values.put("`url`", model.url);
        values.put("`content`", model.content);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, AppVer model, int start) {

        // With start 0 the five values fill ?1 to ?5 of the INSERT in column order. A null name,
        // url or content binds SQL NULL.
        statement.bindStringOrNull(1 + start, model.name);
        statement.bindLong(2 + start, model.value);
        statement.bindLong(3 + start, model.forceUpdate ? 1 : 0);
        statement.bindStringOrNull(4 + start, model.url);
        statement.bindStringOrNull(5 + start, model.content);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, AppVer model) {

        statement.bindStringOrNull(1, model.name);
        statement.bindLong(2, model.value);
        statement.bindLong(3, model.forceUpdate ? 1 : 0);
        statement.bindStringOrNull(4, model.url);
        statement.bindStringOrNull(5, model.content);
        // Position 6 binds WHERE value=? from the model's current value, the same number written
        // at position 2. For example, a model with value 12 updates the row whose value is 12.
        statement.bindLong(6, model.value);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, AppVer model) {
        // Deletes by value alone; the model's other fields play no part in choosing the row.
        statement.bindLong(1, model.value);

    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, AppVer model) {

        model.name = cursor.getStringOrDefault("name");
        model.value = cursor.getIntOrDefault("value");
        // forceUpdate is read by hand. getColumnIndex returns -1 when the query did not select the
        // column, and a NULL cell is checked before getBoolean; in both cases the result is false.
        int columnIndexforceUpdate = cursor.getColumnIndex("forceUpdate");
        if (columnIndexforceUpdate != -1 && !cursor.isNull(columnIndexforceUpdate)) {
            model.forceUpdate = cursor.getBoolean(columnIndexforceUpdate);
        } else {
            model.forceUpdate = false;
        }

        model.url = cursor.getStringOrDefault("url");
        model.content = cursor.getStringOrDefault("content");
    }

    @Override
    public final boolean exists(AppVer model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper providerWrapper) {
        return SQLite.selectCountOf().from(AppVer.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(providerWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(AppVer model) {
        OperatorGroup clause = OperatorGroup.clause();
        // One equality on value, so two AppVer objects with the same value refer to the same
        // stored row.
        clause.and(value.eq(model.value));

        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // forceUpdate is declared INTEGER so it can hold the 1/0 encoding used by the binders.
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
