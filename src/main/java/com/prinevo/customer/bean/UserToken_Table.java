package com.prinevo.customer.bean;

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
 * Table adapter for UserToken. Column names are repeated in many literal strings below, so
 * renaming or adding a column means changing the queries, the binders, the cursor loader and
 * getProperty together.
 */
public final class UserToken_Table extends i<UserToken> {

    public static final c_2<String> userId = new c_2<String>(UserToken.class, "userId");

    public static final c_2<Integer> expiresIn = new c_2<Integer>(UserToken.class, "expiresIn");

    public static final c_2<String> openId = new c_2<String>(UserToken.class, "openId");

    public static final c_2<Long> timeExpires = new c_2<Long>(UserToken.class, "timeExpires");

    public static final c_2<Long> timeToken = new c_2<Long>(UserToken.class, "timeToken");

    public static final c_2<String> token = new c_2<String>(UserToken.class, "token");

    /**
     * Keeps the same column order as getCreationQuery and the insert query.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{userId, expiresIn, openId, timeExpires, timeToken, token};

    public UserToken_Table(com.raizlabs.android.dbflow.config.c_2 config) {
        super(config);
    }

    @Override
    public final Class<UserToken> getModelClass() {
        return UserToken.class;
    }

    @Override
    public final c_2 getProperty(String name) {
        // Keys are matched in their backtick-quoted form after passing through f. Any name not
        // listed throws IllegalArgumentException rather than returning null.
        switch (com.raizlabs.android.dbflow.f.c_2.f(name)) {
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
    public final a_2[] getAllColumnProperties() {
        // Returns the shared static array itself, not a copy.
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        return "`UserToken`";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, UserToken model) {

        values.put("`userId`", model.getUserId());
        values.put("`expiresIn`", model.getExpiresIn());
        values.put("`openId`", model.getOpenId());
        values.put("`timeExpires`", model.getTimeExpires());
        values.put("`timeToken`", model.getTimeToken());
        values.put("`token`", model.getToken());
    }

    @Override
    public final void bindToInsertStatement(g statement, UserToken model, int start) {

        // Positions are shifted by start. With start 0, userId binds to 1 and token to 6, filling
        // the six placeholders of getCompiledStatementQuery in order.
        statement.b(1 + start, model.getUserId());
        statement.a(2 + start, model.getExpiresIn());
        statement.b(3 + start, model.getOpenId());
        statement.a(4 + start, model.getTimeExpires());
        statement.a(5 + start, model.getTimeToken());
        statement.b(6 + start, model.getToken());
    }

    @Override
    public final void bindToUpdateStatement(g statement, UserToken model) {

        statement.b(1, model.getUserId());
        statement.a(2, model.getExpiresIn());
        statement.b(3, model.getOpenId());
        statement.a(4, model.getTimeExpires());
        statement.a(5, model.getTimeToken());
        statement.b(6, model.getToken());
        // The seventh placeholder is the WHERE clause, so the row is matched by the model's
        // current userId.
        statement.b(7, model.getUserId());
    }

    @Override
    public final void bindToDeleteStatement(g statement, UserToken model) {
        // userId is the primary key, so at most one row matches.
        statement.b(1, model.getUserId());

    }

    @Override
    public final void loadFromCursor(j cursor, UserToken model) {

        model.setUserId(cursor.a("userId"));
        model.setExpiresIn(cursor.b("expiresIn"));
        model.setOpenId(cursor.a("openId"));
        model.setTimeExpires(cursor.e("timeExpires"));
        model.setTimeToken(cursor.e("timeToken"));
        model.setToken(cursor.a("token"));
    }

    @Override
    public final boolean exists(UserToken model, com.raizlabs.android.dbflow.g.b.i providerWrapper) {
        // Existence is a select filtered only on the primary-key clause.
        return y.b().a(UserToken.class).a(new x[]{getPrimaryConditionClause(model)}).f(providerWrapper);
    }

    @Override
    public final v getPrimaryConditionClause(UserToken model) {
        v clause = v.i();
        clause.b(userId.b(model.getUserId()));

        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is, so column changes here do not reach
        // databases that already have the table.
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
        return "INSERT INTO `UserToken`(`userId`,`expiresIn`,`openId`,`timeExpires`,`timeToken`,`token`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final UserToken newInstance() {
        return new UserToken();
    }
}
