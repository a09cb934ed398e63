/*
 * Maps BaseDataVersion objects to and from the SQLite table `BaseDataVersion`, storing six numeric
 * fields with zip as the key. The model's nested objects and its placeholder string have no column
 * here, so this adapter neither saves nor restores them. The bindTo methods fill the insert,
 * update and delete statements in the column order zip, isNovice, logisticsFee,
 * logisticsFeeExemptionConditions, discountLimitUseCount, serverTime. exists and
 * getPrimaryConditionClause locate a row by zip, and isNovice is stored as 1 or 0.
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

public final class BaseDataVersion_Table extends ModelAdapter<BaseDataVersion> {

    /**
     * Typed column handles for queries, such as where(BaseDataVersion_Table.zip.eq(code)).
     */
    public static final Property<Integer> zip = new Property<Integer>(BaseDataVersion.class, "zip");

    public static final Property<Boolean> isNovice = new Property<Boolean>(BaseDataVersion.class, "isNovice");

    public static final Property<Integer> logisticsFee = new Property<Integer>(BaseDataVersion.class, "logisticsFee");

    public static final Property<Integer> logisticsFeeExemptionConditions = new Property<Integer>(BaseDataVersion.class, "logisticsFeeExemptionConditions");

    public static final Property<Integer> discountLimitUseCount = new Property<Integer>(BaseDataVersion.class, "discountLimitUseCount");

    public static final Property<Long> serverTime = new Property<Long>(BaseDataVersion.class, "serverTime");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{zip, isNovice, logisticsFee, logisticsFeeExemptionConditions, discountLimitUseCount, serverTime};

    public BaseDataVersion_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition config) {
        super(config);
    }

    @Override
    public final Class<BaseDataVersion> getModelClass() {
        return BaseDataVersion.class;
    }

    @Override
    public final Property getProperty(String name) {
        // Names are normalised with backticks before matching. A field with no column, such as
        // place or defaultSearchPlaceholder, throws IllegalArgumentException.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name)) {
            case "`zip`":
                return zip;
            case "`isNovice`":
                return isNovice;
            case "`logisticsFee`":
                return logisticsFee;
            case "`logisticsFeeExemptionConditions`":
                return logisticsFeeExemptionConditions;
            case "`discountLimitUseCount`":
                return discountLimitUseCount;
            case "`serverTime`":
                return serverTime;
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
        return "`BaseDataVersion`";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, BaseDataVersion model) {

        // isNovice is written as 1 or 0. Every other value is a plain number, and serverTime keeps
        // its full long range.
        values.put("`zip`", model.zip);
        values.put("`isNovice`", model.isNovice ? 1 : 0);
        values.put("`logisticsFee`", model.logisticsFee);
        values.put("`logisticsFeeExemptionConditions`", model.logisticsFeeExemptionConditions);
        values.put("`discountLimitUseCount`", model.discountLimitUseCount);
        values.put("`serverTime`", model.serverTime);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BaseDataVersion model, int start) {

        // Every column is numeric, so all six use bindLong, and the int fields widen to long
        // without loss. With start 0 they fill ?1 to ?6 of the INSERT.
        statement.bindLong(1 + start, model.zip);
        statement.bindLong(2 + start, model.isNovice ? 1 : 0);
        statement.bindLong(3 + start, model.logisticsFee);
        statement.bindLong(4 + start, model.logisticsFeeExemptionConditions);
        statement.bindLong(5 + start, model.discountLimitUseCount);
        statement.bindLong(6 + start, model.serverTime);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, BaseDataVersion model) {

        statement.bindLong(1, model.zip);
        statement.bindLong(2, model.isNovice ? 1 : 0);
        statement.bindLong(3, model.logisticsFee);
        statement.bindLong(4, model.logisticsFeeExemptionConditions);
        statement.bindLong(5, model.discountLimitUseCount);
        statement.bindLong(6, model.serverTime);
        // Position 7 is the WHERE zip=? key, taken from the same zip written at position 1. A
        // model with zip 5 updates only the row with zip 5.
        statement.bindLong(7, model.zip);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BaseDataVersion model) {
        // zip is a primitive int, so unlike a String key it always binds a number and never NULL.
        statement.bindLong(1, model.zip);

    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, BaseDataVersion model) {

        // Missing or NULL integer and long columns come back as 0 through the OrDefault getters.
        model.zip = cursor.getIntOrDefault("zip");
        // isNovice is read by index. -1 means the column was not selected, and a NULL cell is
        // tested before getBoolean; both cases set false, which replaces the field's initial true.
        int columnIndexisNovice = cursor.getColumnIndex("isNovice");
        if (columnIndexisNovice != -1 && !cursor.isNull(columnIndexisNovice)) {
            model.isNovice = cursor.getBoolean(columnIndexisNovice);
        } else {
            model.isNovice = false;
        }

        model.logisticsFee = cursor.getIntOrDefault("logisticsFee");
        model.logisticsFeeExemptionConditions = cursor.getIntOrDefault("logisticsFeeExemptionConditions");
        model.discountLimitUseCount = cursor.getIntOrDefault("discountLimitUseCount");
        model.serverTime = cursor.getLongOrDefault("serverTime");
    }

    @Override
    public final boolean exists(BaseDataVersion model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper providerWrapper) {
        // Counts the rows whose zip equals the model's zip and returns true when at least one
        // exists.
        return SQLite.selectCountOf().from(BaseDataVersion.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(providerWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(BaseDataVersion model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(zip.eq(model.zip));

        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // isNovice is declared INTEGER so it can hold the 1/0 encoding. IF NOT EXISTS leaves an
        // existing table as it is.
        return "CREATE TABLE IF NOT EXISTS `BaseDataVersion`(`zip` INTEGER, `isNovice` INTEGER, `logisticsFee` INTEGER, `logisticsFeeExemptionConditions` INTEGER, `discountLimitUseCount` INTEGER, `serverTime` INTEGER, PRIMARY KEY(`zip`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BaseDataVersion` WHERE `zip`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `BaseDataVersion` SET `zip`=?,`isNovice`=?,`logisticsFee`=?,`logisticsFeeExemptionConditions`=?,`discountLimitUseCount`=?,`serverTime`=? WHERE `zip`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // There is no conflict clause, so the PRIMARY KEY constraint rejects a second row with a
        // zip that is already stored.
        return "INSERT INTO `BaseDataVersion`(`zip`,`isNovice`,`logisticsFee`,`logisticsFeeExemptionConditions`,`discountLimitUseCount`,`serverTime`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final BaseDataVersion newInstance() {
        // Provides a fresh model for loadFromCursor. Its isNovice starts true, but loadFromCursor
        // assigns it on both branches.
        return new BaseDataVersion();
    }
}
