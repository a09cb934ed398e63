/*
 * DBFlow adapter that maps StoreServiceGroup objects to rows of the `StoreServiceGroup` table:
 * three text columns, with storeId as the primary key. It follows the same pattern as the Place
 * adapter. Static Property objects describe the columns, and the bind methods fill the
 * placeholders of the SQL strings below in the fixed order storeId, groupId, storeName.
 * loadFromCursor reads a row back by column name.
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

public final class StoreServiceGroup_Table extends ModelAdapter<StoreServiceGroup> {
    public static final Property<String> storeId;
    public static final Property<String> groupId;
    public static final Property<String> storeName;
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    public StoreServiceGroup_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<StoreServiceGroup> getModelClass() {
        return StoreServiceGroup.class;
    }

    @Override
    public final StoreServiceGroup newInstance() {
        return new StoreServiceGroup();
    }

    @Override
    public final Property getProperty(String s) {
        // After quoting, "storeId" and "`storeId`" resolve alike, so callers may pass either form.
        s = QueryBuilder.quoteIfNeeded(s);
        int hash = s.hashCode();
        byte index = -1;
        // Matches first on the quoted name's hashCode and then confirms with equals, because
        // different strings can share a hash. Each case constant is paired with the quoted name it
        // checks, so renaming a column means changing both.
        switch(hash) {
        case -1210596346:
            if (s.equals("`groupId`")) {
                index = 1;
            }
            break;
        case 200292:
            if (s.equals("`storeId`")) {
                index = 0;
            }
            break;
        case 197024564:
            if (s.equals("`storeName`")) {
                index = 2;
            }
        }

        // index stays -1 when no hash matches or when equals rejects a hash match, and that falls
        // through to the exception.
        switch(index) {
        case 0:
            return storeId;
        case 1:
            return groupId;
        case 2:
            return storeName;
        default:
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, StoreServiceGroup model) {
        // All three values are strings, so they go straight into ContentValues without boxing.
        values.put("`storeId`", model.getStoreId());
        values.put("`groupId`", model.getGroupId());
        values.put("`storeName`", model.getStoreName());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, StoreServiceGroup model, int start) {
        // With start 0, storeId, groupId and storeName take placeholders 1, 2 and 3 of the
        // compiled insert query.
        statement.bindStringOrNull(1 + start, model.getStoreId());
        statement.bindStringOrNull(2 + start, model.getGroupId());
        statement.bindStringOrNull(3 + start, model.getStoreName());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, StoreServiceGroup model) {
        statement.bindStringOrNull(1, model.getStoreId());
        statement.bindStringOrNull(2, model.getGroupId());
        statement.bindStringOrNull(3, model.getStoreName());
        // The fourth placeholder is the WHERE `storeId`=? key. It uses the model's current
        // storeId, so an update finds the row whose key equals the new value and cannot rename a
        // row's key.
        statement.bindStringOrNull(4, model.getStoreId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, StoreServiceGroup model) {
        statement.bindStringOrNull(1, model.getStoreId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, StoreServiceGroup model) {
        // A missing or SQL NULL column yields the cursor's default string instead of an exception.
        model.setStoreId(cursor.getStringOrDefault("storeId"));
        model.setGroupId(cursor.getStringOrDefault("groupId"));
        model.setStoreName(cursor.getStringOrDefault("storeName"));
    }

    @Override
    public final boolean exists(StoreServiceGroup model, DatabaseWrapper wrapper) {
        // The filter comes from getPrimaryConditionClause, so only storeId is compared.
        return SQLite.selectCountOf().from(StoreServiceGroup.class).where(new SQLOperator[]{this.getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(StoreServiceGroup model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(StoreServiceGroup_Table.storeId.eq(model.getStoreId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `StoreServiceGroup`(`storeId`,`groupId`,`storeName`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Only storeId is the primary key, so several rows may share a groupId, but each storeId
        // maps to a single row.
        return "CREATE TABLE IF NOT EXISTS `StoreServiceGroup`(`storeId` TEXT, `groupId` TEXT, `storeName` TEXT, PRIMARY KEY(`storeId`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `StoreServiceGroup` WHERE `storeId`=?";
    }

    @Override
    public final String getTableName() {
        return "`StoreServiceGroup`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `StoreServiceGroup` SET `storeId`=?,`groupId`=?,`storeName`=? WHERE `storeId`=?";
    }

    static {
        storeId = new Property<>(StoreServiceGroup.class, "storeId");
        groupId = new Property<>(StoreServiceGroup.class, "groupId");
        storeName = new Property<>(StoreServiceGroup.class, "storeName");
        // The array length and order must stay in step with the three columns of the insert and
        // creation queries.
        IProperty[] properties = new IProperty[3];
        properties[0] = storeId;
        properties[1] = groupId;
        properties[2] = storeName;
        ALL_COLUMN_PROPERTIES = properties;
    }
}
