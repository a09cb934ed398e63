/*
 * Maps UserReminderProducts to a one-column table keyed by userId and carries every write over to
 * the model's ProductInfo list. delete, save, insert and update each run the parent operation
 * through ModelAdapter first, then repeat it on each product, with the wrapper variants passing
 * the wrapper on. The returned value is the parent's result only. save, insert and update reach
 * the list through getList, so a null or empty list is replaced by every reminder-flagged product
 * before the loop, while the delete variants use the field as it stands and clear it afterwards.
 */
package com.prinevo.customer.bean;

import android.content.ContentValues;

import com.prinevo.customer.bean.home.ProductInfo;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class UserReminderProducts_Table extends ModelAdapter<UserReminderProducts> {
    public static final Property<String> userId = new Property<String>(UserReminderProducts.class, "userId");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userId};

    @Override
    public final Class<UserReminderProducts> getModelClass() {
        return UserReminderProducts.class;
    }

    @Override
    public final UserReminderProducts newInstance() {
        return new UserReminderProducts();
    }

    public UserReminderProducts_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Property getProperty(String columnName) {
        // Only userId is a column; the product list is not stored in this table, so any other
        // name, quoted or not, throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`userId`" : {
                return userId;
            }
            default:
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final String getTableName() {
        return "`UserReminderProducts`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, UserReminderProducts model) {
        values.put("`userId`", model.userId);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UserReminderProducts model, int start) {
        statement.bindStringOrNull(1 + start, model.userId);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, UserReminderProducts model) {
        // Both placeholders get the same userId, so SET and WHERE use one value: an update can
        // only rewrite the key with itself, on the row holding that userId.
        statement.bindStringOrNull(1, model.userId);
        statement.bindStringOrNull(2, model.userId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, UserReminderProducts model) {
        statement.bindStringOrNull(1, model.userId);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UserReminderProducts model) {
        // getList runs right after userId is set; when the list is null or empty, as on a new
        // instance, each loaded row triggers a query for all reminder-flagged products, regardless
        // of which userId was read.
        model.userId = cursor.getStringOrDefault("userId");
        model.getList();
    }

    @Override
    public final boolean exists(UserReminderProducts model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(UserReminderProducts.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UserReminderProducts model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(((Property)userId).eq(model.userId));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // Only userId is stored; the products live in ProductInfo's own table and come back
        // through getList's isArriveReminder query, not through a key here.
        return "CREATE TABLE IF NOT EXISTS `UserReminderProducts`(`userId` TEXT, PRIMARY KEY(`userId`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UserReminderProducts`(`userId`) VALUES (?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UserReminderProducts` SET `userId`=? WHERE `userId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserReminderProducts` WHERE `userId`=?";
    }
    @Override
    public final boolean delete(UserReminderProducts model) {
        boolean data = super.delete(model);
        // Only the products this row holds: getList would query every flagged product when the
        // list is null or empty.
        if (model.list != null) {
            for (ProductInfo productInfo : model.list) {
                productInfo.delete();
            }
        }
        // Clearing the field makes a later getList on this model query the flagged products afresh
        // instead of reusing the deleted ones.
        model.list = null;
        return data;

    }

    @Override
    public final boolean delete(UserReminderProducts model, DatabaseWrapper wrapper) {
        // Same steps as delete(model), but each product delete runs against the same
        // DatabaseWrapper as the parent.
        boolean data = super.delete(model, wrapper);
        if (model.list != null) {
            for (ProductInfo productInfo : model.list) {
                productInfo.delete(wrapper);
            }
        }
        model.list = null;
        return data;
    }

    @Override
    public final boolean save(UserReminderProducts model) {
        // The parent row is saved first. If the list is null or empty, getList queries; if that
        // query also finds nothing, the second getList call queries again. A failed product save
        // does not change the returned value.
        boolean data = super.save(model);
        if (model.getList() != null) {
            for (ProductInfo productInfo : model.getList()) {
                productInfo.save();
            }
        }
        return data;
    }

    @Override
    public final long insert(UserReminderProducts model) {
        // Returns the row id from the parent insert; each product insert runs after it and its
        // result is discarded.
        long data = super.insert(model);
        if (model.getList() != null) {
            for (ProductInfo productInfo : model.getList()) {
                productInfo.insert();
            }
        }
        return data;
    }

    @Override
    public final boolean update(UserReminderProducts model) {
        // Products are updated, not saved, so a product with no row in its table gets none from
        // this call.
        boolean data = super.update(model);
        if (model.getList() != null) {
            for (ProductInfo productInfo : model.getList()) {
                productInfo.update();
            }
        }
        return data;
    }

    @Override
    public final boolean save(UserReminderProducts model, DatabaseWrapper wrapper) {
        boolean data = super.save(model, wrapper);
        if (model.getList() != null) {
            for (ProductInfo productInfo : model.getList()) {
                productInfo.save(wrapper);
            }
        }
        return data;
    }

    @Override
    public final long insert(UserReminderProducts model, DatabaseWrapper wrapper) {
        long data = super.insert(model, wrapper);
        if (model.getList() != null) {
            for (ProductInfo productInfo : model.getList()) {
                productInfo.insert(wrapper);
            }
        }
        return data;
    }

    @Override
    public final boolean update(UserReminderProducts model, DatabaseWrapper wrapper) {
        boolean data = super.update(model, wrapper);
        if (model.getList() != null) {
            for (ProductInfo productInfo : model.getList()) {
                productInfo.update(wrapper);
            }
        }
        return data;
    }
}
