/*
 * Maps UserToken objects to and from the SQLite table `UserToken` through DBFlow's ModelAdapter,
 * with userId as the key. The static Property objects name each column for typed queries and for
 * getProperty lookups. The SQL strings from getCompiledStatementQuery, getUpdateStatementQuery and
 * getDeleteStatementQuery have placeholders that the matching bindTo methods fill in the same
 * column order. Rows are read through loadFromCursor into a blank instance from newInstance, and
 * exists counts the rows that match getPrimaryConditionClause. The column order must stay the same
 * in the property array, the creation query, the statements and every binder, or values land in
 * the wrong columns.
 */
package com.prinevo.customer.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class UserToken_Table extends ModelAdapter<UserToken> {

    /**
     * Typed column handles for DBFlow queries, such as where(UserToken_Table.userId.eq(id)). Each
     * name must match a column in getCreationQuery.
     */
    public static final Property<String> userId = new Property<String>(UserToken.class, "userId");

    public static final Property<Integer> expiresIn = new Property<Integer>(UserToken.class, "expiresIn");

    public static final Property<String> openId = new Property<String>(UserToken.class, "openId");

    public static final Property<Long> timeExpires = new Property<Long>(UserToken.class, "timeExpires");

    public static final Property<Long> timeToken = new Property<Long>(UserToken.class, "timeToken");

    public static final Property<String> token = new Property<String>(UserToken.class, "token");

    /**
     * Listed in the same order as the INSERT and CREATE column lists.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userId, expiresIn, openId, timeExpires, timeToken, token};

    public UserToken_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition config) {
        super(config);
    }

    @Override
    public final Class<UserToken> getModelClass() {
        return UserToken.class;
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded wraps a bare name in backticks, so "userId" and "`userId`" reach the same
        // case. Any other name, including a column of another table, throws
        // IllegalArgumentException.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name)) {
            case "`userId`":
                return userId;
            case "`expiresIn`":
                return expiresIn;
            case "`openId`":
                return openId;
            case "`timeExpires`":
                return timeExpires;
            case "`timeToken`":
                return timeToken;
            case "`token`":
                return token;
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
        return "`UserToken`";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, UserToken model) {

        // Keys are backtick-quoted to match the names used in the SQL strings.
        values.put("`userId`", model.getUserId());
        values.put("`expiresIn`", model.getExpiresIn());
        values.put("`openId`", model.getOpenId());
        values.put("`timeExpires`", model.getTimeExpires());
        values.put("`timeToken`", model.getTimeToken());
        values.put("`token`", model.getToken());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UserToken model, int start) {

        // start shifts every placeholder so these values can follow others in a larger statement;
        // with start 0 they fill ?1 to ?6 of the INSERT. String columns use bindStringOrNull, so a
        // null userId, openId or token binds SQL NULL instead of failing.
        statement.bindStringOrNull(1 + start, model.getUserId());
        statement.bindLong(2 + start, model.getExpiresIn());
        statement.bindStringOrNull(3 + start, model.getOpenId());
        statement.bindLong(4 + start, model.getTimeExpires());
        statement.bindLong(5 + start, model.getTimeToken());
        statement.bindStringOrNull(6 + start, model.getToken());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, UserToken model) {

        // Positions 1 to 6 fill the SET list and position 7 fills WHERE userId=?. Both come from
        // the model's current userId, so if userId was changed in memory, the update targets the
        // row holding the new id.
        statement.bindStringOrNull(1, model.getUserId());
        statement.bindLong(2, model.getExpiresIn());
        statement.bindStringOrNull(3, model.getOpenId());
        statement.bindLong(4, model.getTimeExpires());
        statement.bindLong(5, model.getTimeToken());
        statement.bindStringOrNull(6, model.getToken());
        statement.bindStringOrNull(7, model.getUserId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, UserToken model) {
        // Only the key is bound. A null userId makes the comparison with NULL false, so no row is
        // deleted.
        statement.bindStringOrNull(1, model.getUserId());

    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UserToken model) {

        // Columns are read by name, not by index, so the query may list them in any order. A
        // missing or NULL column yields null for strings and 0 for numbers.
        model.setUserId(cursor.getStringOrDefault("userId"));
        model.setExpiresIn(cursor.getIntOrDefault("expiresIn"));
        model.setOpenId(cursor.getStringOrDefault("openId"));
        model.setTimeExpires(cursor.getLongOrDefault("timeExpires"));
        model.setTimeToken(cursor.getLongOrDefault("timeToken"));
        model.setToken(cursor.getStringOrDefault("token"));
    }

    @Override
    public final boolean exists(UserToken model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper providerWrapper) {
        // Runs SELECT COUNT(*) WHERE userId equals the model's userId and reports whether any row
        // matched.
        return SQLite.selectCountOf().from(UserToken.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(providerWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UserToken model) {
        // The key is the single column userId, so the clause holds one equality, the same
        // condition as the WHERE in the update and delete strings.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(userId.eq(model.getUserId()));

        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is, so editing this string does not change
        // a table that already exists on the device.
        return "CREATE TABLE IF NOT EXISTS `UserToken`(`userId` TEXT, `expiresIn` INTEGER, `openId` TEXT, `timeExpires` INTEGER, `timeToken` INTEGER, `token` TEXT, PRIMARY KEY(`userId`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserToken` WHERE `userId`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UserToken` SET `userId`=?,`expiresIn`=?,`openId`=?,`timeExpires`=?,`timeToken`=?,`token`=? WHERE `userId`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // There is no conflict clause, so the PRIMARY KEY constraint rejects a second row with a
        // userId that is already stored.
        return "INSERT INTO `UserToken`(`userId`,`expiresIn`,`openId`,`timeExpires`,`timeToken`,`token`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final UserToken newInstance() {
        // Provides the blank target that loadFromCursor fills when a cursor row becomes a model.
        return new UserToken();
    }
}
