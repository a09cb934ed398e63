/*
 * Maps ReservationRule objects to and from the ReservationRule SQLite table for DBFlow. Static
 * Property fields name the five integer columns for typed queries. The bind methods copy model
 * getters into ContentValues or prepared statements in the column order of the matching SQL
 * strings, and loadFromCursor copies a row back through the setters. The id is an autoincrement
 * primary key: plain inserts leave it out, the saver writes the generated key back into the model,
 * and rows are matched by id.
 */
package com.prinevo.customer.bean.home;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class ReservationRule_Table extends ModelAdapter<ReservationRule> {
    public static final Property<Long> id =
            new Property<Long>(ReservationRule.class, "id");

    public static final Property<Integer> reserveDays =
            new Property<Integer>(ReservationRule.class, "reserveDays");

    public static final Property<Integer> divisionMin =
            new Property<Integer>(ReservationRule.class, "divisionMin");

    public static final Property<Integer> earliestSendMin =
            new Property<Integer>(ReservationRule.class, "earliestSendMin");

    public static final Property<Integer> stockLowerLimit =
            new Property<Integer>(ReservationRule.class, "stockLowerLimit");

    /**
     * Column order here matches the CREATE and compiled INSERT statements. A new column must be
     * added here, in getProperty, in every bind method, in loadFromCursor and in each SQL string.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, reserveDays,
            divisionMin, earliestSendMin, stockLowerLimit};

    public ReservationRule_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ReservationRule> getModelClass() {
        return ReservationRule.class;
    }

    @Override
    public final ReservationRule newInstance() {
        return new ReservationRule();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded turns a bare name into its backtick-quoted form, so "id" and "`id`" both
        // reach the first case. Any other name, including one from another table, throws.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`": {
                return id;
            }
            case "`reserveDays`": {
                return reserveDays;
            }
            case "`divisionMin`": {
                return divisionMin;
            }
            case "`earliestSendMin`": {
                return earliestSendMin;
            }
            case "`stockLowerLimit`": {
                return stockLowerLimit;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(ReservationRule model, Number id) {
        // The generated key arrives as a generic Number and is narrowed with longValue before
        // being stored on the model.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(ReservationRule model) {
        return model.getId();
    }

    @Override
    public final ModelSaver<ReservationRule> createSingleModelSaver() {
        // The autoincrement saver inserts without an id and uses updateAutoIncrement and
        // getAutoIncrementingId to carry the database-assigned key on the model.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<ReservationRule>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ReservationRule model) {
        // id is left out so SQLite assigns it. These four keys match the four columns of
        // getInsertStatementQuery.
        values.put("`reserveDays`", model.getReserveDays());
        values.put("`divisionMin`", model.getDivisionMin());
        values.put("`earliestSendMin`", model.getEarliestSendMin());
        values.put("`stockLowerLimit`", model.getStockLowerLimit());
    }

    @Override
    public final void bindToContentValues(ContentValues values, ReservationRule model) {
        // Full-row form: the id first, then the same four values the insert form uses.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ReservationRule model, int start) {
        // start shifts every index. With start 0 the values fill placeholders 1 to 4 of
        // getInsertStatementQuery; bindToStatement passes 1, so they fill 2 to 5 after the id.
        statement.bindLong(1 + start, model.getReserveDays());
        statement.bindLong(2 + start, model.getDivisionMin());
        statement.bindLong(3 + start, model.getEarliestSendMin());
        statement.bindLong(4 + start, model.getStockLowerLimit());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ReservationRule model) {
        // Index 1 is the id placeholder of getCompiledStatementQuery, which lists five columns, so
        // the remaining values must begin at offset 1.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ReservationRule model) {
        // There are six placeholders. Indexes 1 to 5 follow the SET list of
        // getUpdateStatementQuery, and index 6 binds the same id again for the WHERE clause.
        statement.bindLong(1, model.getId());
        statement.bindLong(2, model.getReserveDays());
        statement.bindLong(3, model.getDivisionMin());
        statement.bindLong(4, model.getEarliestSendMin());
        statement.bindLong(5, model.getStockLowerLimit());
        statement.bindLong(6, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ReservationRule model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ReservationRule model) {
        // Each getter falls back to the cursor's default when the column is absent or NULL, so a
        // partial projection still loads.
        model.setId(cursor.getLongOrDefault("id"));
        model.setReserveDays(cursor.getIntOrDefault("reserveDays"));
        model.setDivisionMin(cursor.getIntOrDefault("divisionMin"));
        model.setEarliestSendMin(cursor.getIntOrDefault("earliestSendMin"));
        model.setStockLowerLimit(cursor.getIntOrDefault("stockLowerLimit"));
    }

    @Override
    public final boolean exists(ReservationRule model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // An id of zero or below counts as never saved and returns false without a query.
        // Otherwise a COUNT over the primary-key clause decides; for example, id 7 exists only if
        // a row with id 7 is found.
        return model.getId() > 0 && SQLite.selectCountOf().from(ReservationRule.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ReservationRule model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Single-column key: the clause is just id equal to the model's id, and exists relies on
        // it.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ReservationRule`(`id`,`reserveDays`,`divisionMin`,`earliestSendMin`,`stockLowerLimit`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `ReservationRule`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `reserveDays` INTEGER, `divisionMin` INTEGER, `earliestSendMin` INTEGER, `stockLowerLimit` INTEGER)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ReservationRule` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ReservationRule`(`reserveDays`,`divisionMin`,`earliestSendMin`,`stockLowerLimit`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`ReservationRule`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ReservationRule` SET `id`=?,`reserveDays`=?,`divisionMin`=?,`earliestSendMin`=?,`stockLowerLimit`=? WHERE `id`=?";
    }
}
