/*
 * DBFlow adapter that maps Place objects to rows of the `Place` table: eight columns, keyed by
 * `id`. The static Property objects name each column for typed queries, and getProperty resolves a
 * column name to one of them. The bind methods fill the placeholders of the SQL strings returned
 * below, and loadFromCursor copies a result row back into a Place. All of these walk the columns
 * in one fixed order (id, name, pinyin, serviceStoreId, zip, lngX, latY, address), so adding or
 * moving a column means changing every method and query together.
 */
package com.prinevo.customer.bean.basedata;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Place_Table extends ModelAdapter<Place> {
    public static final Property<String> id;
    public static final Property<String> name;
    public static final Property<String> pinyin;
    public static final Property<String> serviceStoreId;
    public static final Property<Integer> zip;
    public static final Property<Double> lngX;
    public static final Property<Double> latY;
    public static final Property<String> address;
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    public Place_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Place> getModelClass() {
        return Place.class;
    }

    @Override
    public final Place newInstance() {
        return new Place();
    }

    @Override
    public final Property getProperty(String s) {
        // quoteIfNeeded wraps a bare name in backticks, so getProperty("zip") and
        // getProperty("`zip`") both reach the `zip` case and return the zip property.
        s = QueryBuilder.quoteIfNeeded(s);
        switch(s) {
            case "`id`":
                return id;
            case "`name`":
                return name;
            case "`pinyin`":
                return pinyin;
            case "`serviceStoreId`":
                return serviceStoreId;
            case "`zip`":
                return zip;
            case "`lngX`":
                return lngX;
            case "`latY`":
                return latY;
            case "`address`":
                return address;
        }

        // Any name that matches none of the eight columns ends here, for example a column
        // belonging to another table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Place model) {
        values.put("`id`", model.getId());
        values.put("`name`", model.getName());
        values.put("`pinyin`", model.getPinyin());
        values.put("`serviceStoreId`", model.getServiceStoreId());
        // ContentValues.put takes boxed values, so the primitive int and double getters are
        // wrapped before storing.
        values.put("`zip`", Integer.valueOf(model.getZip()));
        values.put("`lngX`", Double.valueOf(model.getLngX()));
        values.put("`latY`", Double.valueOf(model.getLatY()));
        values.put("`address`", model.getAddress());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Place model, int start) {
        // start shifts every index when these values sit after other bound values in a larger
        // statement. With start 0, id goes to placeholder 1 and address to placeholder 8, matching
        // the column list in getCompiledStatementQuery.
        statement.bindStringOrNull(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getName());
        statement.bindStringOrNull(3 + start, model.getPinyin());
        statement.bindStringOrNull(4 + start, model.getServiceStoreId());
        statement.bindLong(5 + start, model.getZip());
        statement.bindDouble(6 + start, model.getLngX());
        statement.bindDouble(7 + start, model.getLatY());
        statement.bindStringOrNull(8 + start, model.getAddress());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Place model) {
        // Placeholders 1 to 8 fill the SET list and placeholder 9 fills WHERE `id`=?. Both take
        // the model's current id, so an update finds the row whose id equals the new value and
        // cannot move a row to a different id.
        statement.bindStringOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getName());
        statement.bindStringOrNull(3, model.getPinyin());
        statement.bindStringOrNull(4, model.getServiceStoreId());
        statement.bindLong(5, model.getZip());
        statement.bindDouble(6, model.getLngX());
        statement.bindDouble(7, model.getLatY());
        statement.bindStringOrNull(8, model.getAddress());
        statement.bindStringOrNull(9, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Place model) {
        // The delete query has a single placeholder, the primary key.
        statement.bindStringOrNull(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Place model) {
        // Each value is looked up by column name, not position. A missing or SQL NULL column
        // leaves the field at the cursor's default value instead of failing.
        model.setId(cursor.getStringOrDefault("id"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setPinyin(cursor.getStringOrDefault("pinyin"));
        model.setServiceStoreId(cursor.getStringOrDefault("serviceStoreId"));
        model.setZip(cursor.getIntOrDefault("zip"));
        model.setLngX(cursor.getDoubleOrDefault("lngX"));
        model.setLatY(cursor.getDoubleOrDefault("latY"));
        model.setAddress(cursor.getStringOrDefault("address"));
    }

    @Override
    public final boolean exists(Place model, DatabaseWrapper wrapper) {
        // Builds a count query on `Place` filtered by the primary-key clause and returns the
        // result of hasData on it.
        return SQLite.selectCountOf().from(Place.class).where(new SQLOperator[]{this.getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Place model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only id goes into the clause because it is the sole primary-key column in the creation
        // query.
        clause.and(Place_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Place`(`id`,`name`,`pinyin`,`serviceStoreId`,`zip`,`lngX`,`latY`,`address`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation harmless. Because `id` is the primary key,
        // inserting a second Place with the same id conflicts with the stored row.
        return "CREATE TABLE IF NOT EXISTS `Place`(`id` TEXT, `name` TEXT, `pinyin` TEXT, `serviceStoreId` TEXT, `zip` INTEGER, `lngX` REAL, `latY` REAL, `address` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Place` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`Place`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Place` SET `id`=?,`name`=?,`pinyin`=?,`serviceStoreId`=?,`zip`=?,`lngX`=?,`latY`=?,`address`=? WHERE `id`=?";
    }

    static {
        // Final static fields are assigned once here, before any adapter instance can use them.
        id = new Property<>(Place.class, "id");
        name = new Property<>(Place.class, "name");
        pinyin = new Property<>(Place.class, "pinyin");
        serviceStoreId = new Property<>(Place.class, "serviceStoreId");
        zip = new Property<>(Place.class, "zip");
        lngX = new Property<>(Place.class, "lngX");
        latY = new Property<>(Place.class, "latY");
        address = new Property<>(Place.class, "address");
        // The array order must follow the column order of the insert and creation queries, since
        // callers may pair these properties with values by position.
        IProperty[] properties = new IProperty[8];
        properties[0] = id;
        properties[1] = name;
        properties[2] = pinyin;
        properties[3] = serviceStoreId;
        properties[4] = zip;
        properties[5] = lngX;
        properties[6] = latY;
        properties[7] = address;
        ALL_COLUMN_PROPERTIES = properties;
    }
}
