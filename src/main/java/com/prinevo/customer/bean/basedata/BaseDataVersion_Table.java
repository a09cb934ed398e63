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
 * Table adapter keyed by zip. Only six primitive fields are columns. place, userToken, appVer,
 * cityCategories and defaultSearchPlaceholder are never written or read here.
 */
public final class BaseDataVersion_Table extends i<BaseDataVersion> {

    public static final c_2<Integer> zip = new c_2<Integer>(BaseDataVersion.class, "zip");

    public static final c_2<Boolean> isNovice = new c_2<Boolean>(BaseDataVersion.class, "isNovice");

    public static final c_2<Integer> logisticsFee = new c_2<Integer>(BaseDataVersion.class, "logisticsFee");

    public static final c_2<Integer> logisticsFeeExemptionConditions = new c_2<Integer>(BaseDataVersion.class, "logisticsFeeExemptionConditions");

    public static final c_2<Integer> discountLimitUseCount = new c_2<Integer>(BaseDataVersion.class, "discountLimitUseCount");

    public static final c_2<Long> serverTime = new c_2<Long>(BaseDataVersion.class, "serverTime");

    /**
     * Keeps the same order as the columns in getCreationQuery and the insert query.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{zip, isNovice, logisticsFee, logisticsFeeExemptionConditions, discountLimitUseCount, serverTime};

    public BaseDataVersion_Table(com.raizlabs.android.dbflow.config.c_2 config) {
        super(config);
    }

    @Override
    public final Class<BaseDataVersion> getModelClass() {
        return BaseDataVersion.class;
    }

    @Override
    public final c_2 getProperty(String name) {
        // Keys are compared in backtick-quoted form. Any other name throws
        // IllegalArgumentException.
        switch (com.raizlabs.android.dbflow.f.c_2.f(name)) {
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
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        return "`BaseDataVersion`";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, BaseDataVersion model) {

        values.put("`zip`", model.zip);
        // The boolean is stored as 1 or 0 in an INTEGER column.
        values.put("`isNovice`", model.isNovice ? 1 : 0);
        values.put("`logisticsFee`", model.logisticsFee);
        values.put("`logisticsFeeExemptionConditions`", model.logisticsFeeExemptionConditions);
        values.put("`discountLimitUseCount`", model.discountLimitUseCount);
        values.put("`serverTime`", model.serverTime);
    }

    @Override
    public final void bindToInsertStatement(g statement, BaseDataVersion model, int start) {

        // Positions are shifted by start. With start 0, zip binds to 1 and serverTime to 6,
        // following the insert placeholders.
        statement.a(1 + start, model.zip);
        statement.a(2 + start, model.isNovice ? 1 : 0);
        statement.a(3 + start, model.logisticsFee);
        statement.a(4 + start, model.logisticsFeeExemptionConditions);
        statement.a(5 + start, model.discountLimitUseCount);
        statement.a(6 + start, model.serverTime);
    }

    @Override
    public final void bindToUpdateStatement(g statement, BaseDataVersion model) {

        statement.a(1, model.zip);
        statement.a(2, model.isNovice ? 1 : 0);
        statement.a(3, model.logisticsFee);
        statement.a(4, model.logisticsFeeExemptionConditions);
        statement.a(5, model.discountLimitUseCount);
        statement.a(6, model.serverTime);
        // Position 7 fills WHERE `zip`=?, so the update targets the row with the model's current
        // zip.
        statement.a(7, model.zip);
    }

    @Override
    public final void bindToDeleteStatement(g statement, BaseDataVersion model) {
        // zip is the primary key, so at most one row is deleted.
        statement.a(1, model.zip);

    }

    @Override
    public final void loadFromCursor(j cursor, BaseDataVersion model) {

        model.zip = cursor.b("zip");
        // A missing column (index -1) or NULL yields false. This differs from the field's initial
        // value of true.
        int columnIndexisNovice = cursor.getColumnIndex("isNovice");
        if (columnIndexisNovice != -1 && !cursor.isNull(columnIndexisNovice)) {
            model.isNovice = cursor.i(columnIndexisNovice);
        } else {
            model.isNovice = false;
        }

        model.logisticsFee = cursor.b("logisticsFee");
        model.logisticsFeeExemptionConditions = cursor.b("logisticsFeeExemptionConditions");
        model.discountLimitUseCount = cursor.b("discountLimitUseCount");
        model.serverTime = cursor.e("serverTime");
    }

    @Override
    public final boolean exists(BaseDataVersion model, com.raizlabs.android.dbflow.g.b.i providerWrapper) {
        // Existence is checked with a select filtered only by the zip clause.
        return y.b().a(BaseDataVersion.class).a(new x[]{getPrimaryConditionClause(model)}).f(providerWrapper);
    }

    @Override
    public final v getPrimaryConditionClause(BaseDataVersion model) {
        v clause = v.i();
        clause.b(zip.b(model.zip));

        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is, so new columns here do not reach
        // databases already created.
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
        return "INSERT INTO `BaseDataVersion`(`zip`,`isNovice`,`logisticsFee`,`logisticsFeeExemptionConditions`,`discountLimitUseCount`,`serverTime`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final BaseDataVersion newInstance() {
        return new BaseDataVersion();
    }
}
