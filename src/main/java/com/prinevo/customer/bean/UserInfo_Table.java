/*
 * Maps the UserInfo model to the SQLite table `UserInfo` for DBFlow. It supplies the typed column
 * properties used to build queries and the SQL texts for create, insert, update and delete. It
 * also binds a model's getters to those statements' placeholders and copies cursor columns back
 * through its setters. ALL_COLUMN_PROPERTIES, the CREATE and INSERT texts and the bind methods
 * share one column order, so adding or moving a column means changing all of them together. userId
 * is the primary key and alone drives the update and delete WHERE clauses and the existence check.
 */
package com.prinevo.customer.bean;

import android.content.ContentValues;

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

public final class UserInfo_Table extends ModelAdapter<UserInfo> {
    /**
     * Each static Property names one column and carries its Java type, so a query such as
     * UserInfo_Table.userId.eq(id) is type checked; the string must match the column name in
     * getCreationQuery.
     */
    public static final Property<String> userId = new Property<String>(UserInfo.class, "userId");

    public static final Property<String> nickName = new Property<String>(UserInfo.class, "nickName");

    public static final Property<String> name = new Property<String>(UserInfo.class, "name");

    /**
     * sex, points, zip and orderCount are Integer properties kept in INTEGER columns and bound
     * with bindLong.
     */
    public static final Property<Integer> sex = new Property<Integer>(UserInfo.class, "sex");

    public static final Property<String> phone = new Property<String>(UserInfo.class, "phone");

    public static final Property<String> avatar = new Property<String>(UserInfo.class, "avatar");

    public static final Property<Integer> points = new Property<Integer>(UserInfo.class, "points");

    public static final Property<String> province = new Property<String>(UserInfo.class, "province");

    public static final Property<String> city = new Property<String>(UserInfo.class, "city");

    public static final Property<String> district = new Property<String>(UserInfo.class, "district");

    public static final Property<Integer> zip = new Property<Integer>(UserInfo.class, "zip");

    /**
     * isNovice is a Boolean property, but the table stores it as INTEGER 1 or 0; see the bind
     * methods and loadFromCursor.
     */
    public static final Property<Boolean> isNovice = new Property<Boolean>(UserInfo.class, "isNovice");

    /**
     * The three time columns are Long values in INTEGER columns, stored as given with no unit
     * conversion here.
     */
    public static final Property<Long> timeCreate = new Property<Long>(UserInfo.class, "timeCreate");

    public static final Property<String> inviteCode = new Property<String>(UserInfo.class, "inviteCode");

    public static final Property<Integer> orderCount = new Property<Integer>(UserInfo.class, "orderCount");

    public static final Property<Long> timeFirstOrder = new Property<Long>(UserInfo.class, "timeFirstOrder");

    public static final Property<Long> timeLastOrder = new Property<Long>(UserInfo.class, "timeLastOrder");

    public static final Property<String> orderNumLast = new Property<String>(UserInfo.class, "orderNumLast");

    /**
     * Same order as the CREATE TABLE columns and the INSERT placeholders; getAllColumnProperties
     * returns this very array, so a change made by one caller is seen by every later caller.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userId, nickName, name, sex, phone, avatar, points, province, city, district, zip, isNovice, timeCreate, inviteCode, orderCount, timeFirstOrder, timeLastOrder, orderNumLast};

    @Override
    public final Class<UserInfo> getModelClass() {
        return UserInfo.class;
    }

    @Override
    public final UserInfo newInstance() {
        return new UserInfo();
    }

    public UserInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Property getProperty(String columnName) {
        // quoteIfNeeded brings the name into backtick-quoted form, so both "phone" and "`phone`"
        // reach case "`phone`"; a name from another table, or one differing in letter case, falls
        // through to the exception.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`userId`" : {
                return userId;
            }
            case "`nickName`" : {
                return nickName;
            }
            case "`name`" : {
                return name;
            }
            case "`sex`" : {
                return sex;
            }
            case "`phone`" : {
                return phone;
            }
            case "`avatar`" : {
                return avatar;
            }
            case "`points`" : {
                return points;
            }
            case "`province`" : {
                return province;
            }
            case "`city`" : {
                return city;
            }
            case "`district`" : {
                return district;
            }
            case "`zip`" : {
                return zip;
            }
            case "`isNovice`" : {
                return isNovice;
            }
            case "`timeCreate`" : {
                return timeCreate;
            }
            case "`inviteCode`" : {
                return inviteCode;
            }
            case "`orderCount`" : {
                return orderCount;
            }
            case "`timeFirstOrder`" : {
                return timeFirstOrder;
            }
            case "`timeLastOrder`" : {
                return timeLastOrder;
            }
            case "`orderNumLast`" : {
                return orderNumLast;
            }
            default:
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final String getTableName() {
        // The backticks are part of the returned name, matching the quoted name in every SQL text
        // below.
        return "`UserInfo`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, UserInfo model) {
        // Keys keep their backticks like the SQL texts; a string getter that returns null puts a
        // null value for that column.
        values.put("`userId`", model.getUserId());
        values.put("`nickName`", model.getNickName());
        values.put("`name`", model.getName());
        values.put("`sex`", model.getSex());
        values.put("`phone`", model.getPhone());
        values.put("`avatar`", model.getAvatar());
        values.put("`points`", model.getPoints());
        values.put("`province`", model.getProvince());
        values.put("`city`", model.getCity());
        values.put("`district`", model.getDistrict());
        values.put("`zip`", model.getZip());
        // SQLite has no boolean type, so the flag goes in as 1 for true and 0 for false.
        values.put("`isNovice`", model.isNovice() ? 1 : 0);
        values.put("`timeCreate`", model.getTimeCreate());
        values.put("`inviteCode`", model.getInviteCode());
        values.put("`orderCount`", model.getOrderCount());
        values.put("`timeFirstOrder`", model.getTimeFirstOrder());
        values.put("`timeLastOrder`", model.getTimeLastOrder());
        values.put("`orderNumLast`", model.getOrderNumLast());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UserInfo model, int start) {
        // Placeholders are 1-based and shifted by start, so with start 0 userId fills the first ?
        // of getCompiledStatementQuery and orderNumLast the 18th; bindStringOrNull binds SQL NULL
        // when a string getter returns null.
        statement.bindStringOrNull(1 + start, model.getUserId());
        statement.bindStringOrNull(2 + start, model.getNickName());
        statement.bindStringOrNull(3 + start, model.getName());
        statement.bindLong(4 + start, model.getSex());
        statement.bindStringOrNull(5 + start, model.getPhone());
        statement.bindStringOrNull(6 + start, model.getAvatar());
        statement.bindLong(7 + start, model.getPoints());
        statement.bindStringOrNull(8 + start, model.getProvince());
        statement.bindStringOrNull(9 + start, model.getCity());
        statement.bindStringOrNull(10 + start, model.getDistrict());
        statement.bindLong(11 + start, model.getZip());
        statement.bindLong(12 + start, model.isNovice() ? 1L : 0L);
        statement.bindLong(13 + start, model.getTimeCreate());
        statement.bindStringOrNull(14 + start, model.getInviteCode());
        statement.bindLong(15 + start, model.getOrderCount());
        statement.bindLong(16 + start, model.getTimeFirstOrder());
        statement.bindLong(17 + start, model.getTimeLastOrder());
        statement.bindStringOrNull(18 + start, model.getOrderNumLast());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, UserInfo model) {
        // Indexes 1 to 18 fill the SET list of getUpdateStatementQuery in column order.
        statement.bindStringOrNull(1, model.getUserId());
        statement.bindStringOrNull(2, model.getNickName());
        statement.bindStringOrNull(3, model.getName());
        statement.bindLong(4, model.getSex());
        statement.bindStringOrNull(5, model.getPhone());
        statement.bindStringOrNull(6, model.getAvatar());
        statement.bindLong(7, model.getPoints());
        statement.bindStringOrNull(8, model.getProvince());
        statement.bindStringOrNull(9, model.getCity());
        statement.bindStringOrNull(10, model.getDistrict());
        statement.bindLong(11, model.getZip());
        statement.bindLong(12, model.isNovice() ? 1L : 0L);
        statement.bindLong(13, model.getTimeCreate());
        statement.bindStringOrNull(14, model.getInviteCode());
        statement.bindLong(15, model.getOrderCount());
        statement.bindLong(16, model.getTimeFirstOrder());
        statement.bindLong(17, model.getTimeLastOrder());
        statement.bindStringOrNull(18, model.getOrderNumLast());
        // The 19th placeholder is the WHERE key, taken from the model's current userId, the same
        // value SET writes at index 1; so after setUserId the update targets the row holding the
        // new id, and a changed id never moves an existing row.
        statement.bindStringOrNull(19, model.getUserId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, UserInfo model) {
        // Fills the single placeholder of getDeleteStatementQuery, so only the row whose userId
        // equals the model's is removed.
        statement.bindStringOrNull(1, model.getUserId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UserInfo model) {
        // Columns are read by name, not position, so a cursor that selected only some columns
        // still loads; each OrDefault getter falls back to a default when its column is absent or
        // NULL.
        model.setUserId(cursor.getStringOrDefault("userId"));
        model.setNickName(cursor.getStringOrDefault("nickName"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setSex(cursor.getIntOrDefault("sex"));
        model.setPhone(cursor.getStringOrDefault("phone"));
        model.setAvatar(cursor.getStringOrDefault("avatar"));
        model.setPoints(cursor.getIntOrDefault("points"));
        model.setProvince(cursor.getStringOrDefault("province"));
        model.setCity(cursor.getStringOrDefault("city"));
        model.setDistrict(cursor.getStringOrDefault("district"));
        model.setZip(cursor.getIntOrDefault("zip"));
        // isNovice is read by hand: an index of -1 means the column is not in this cursor, and
        // both that case and a NULL value leave the flag false.
        int index_isNovice = cursor.getColumnIndex("isNovice");
        if (index_isNovice != -1 && !cursor.isNull(index_isNovice)) {
            model.setNovice(cursor.getBoolean(index_isNovice));
        } else {
            model.setNovice(false);
        }
        model.setTimeCreate(cursor.getLongOrDefault("timeCreate"));
        model.setInviteCode(cursor.getStringOrDefault("inviteCode"));
        model.setOrderCount(cursor.getIntOrDefault("orderCount"));
        model.setTimeFirstOrder(cursor.getLongOrDefault("timeFirstOrder"));
        model.setTimeLastOrder(cursor.getLongOrDefault("timeLastOrder"));
        model.setOrderNumLast(cursor.getStringOrDefault("orderNumLast"));
    }

    @Override
    public final boolean exists(UserInfo model, DatabaseWrapper wrapper) {
        // Counts rows matching the primary-key clause and reports whether any exist, so the answer
        // depends only on userId, not on the other fields.
        return SQLite.selectCountOf().from(UserInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UserInfo model) {
        // The clause holds one condition on userId, so exists treats any two models sharing a
        // userId as the same row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(((Property)userId).eq(model.getUserId()));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes a repeated run harmless; with userId as the TEXT primary key, no two
        // rows can share a non-null userId, so inserting a second model with a stored id fails.
        return "CREATE TABLE IF NOT EXISTS `UserInfo`(`userId` TEXT, `nickName` TEXT, `name` TEXT, `sex` INTEGER, `phone` TEXT, `avatar` TEXT, `points` INTEGER, `province` TEXT, `city` TEXT, `district` TEXT, `zip` INTEGER, `isNovice` INTEGER, `timeCreate` INTEGER, `inviteCode` TEXT, `orderCount` INTEGER, `timeFirstOrder` INTEGER, `timeLastOrder` INTEGER, `orderNumLast` TEXT, PRIMARY KEY(`userId`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // 18 columns and 18 placeholders, in the order bindToInsertStatement fills them.
        return "INSERT INTO `UserInfo`(`userId`,`nickName`,`name`,`sex`,`phone`,`avatar`,`points`,`province`,`city`,`district`,`zip`,`isNovice`,`timeCreate`,`inviteCode`,`orderCount`,`timeFirstOrder`,`timeLastOrder`,`orderNumLast`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Every column is rewritten, the key included, and the row is chosen by the 19th
        // placeholder; see bindToUpdateStatement.
        return "UPDATE `UserInfo` SET `userId`=?,`nickName`=?,`name`=?,`sex`=?,`phone`=?,`avatar`=?,`points`=?,`province`=?,`city`=?,`district`=?,`zip`=?,`isNovice`=?,`timeCreate`=?,`inviteCode`=?,`orderCount`=?,`timeFirstOrder`=?,`timeLastOrder`=?,`orderNumLast`=? WHERE `userId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserInfo` WHERE `userId`=?";
    }
}
