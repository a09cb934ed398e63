/*
 * Maps ProductBrand objects to and from a SQLite table named ProductBrand through DBFlow's
 * ModelAdapter. Six column Property constants describe the columns. The same fixed order
 * (productBrandWrapId, id, code, count, logo, name) is repeated in the insert column list, both
 * statement binders, the table definition and the update SET list, so a column change must update
 * all of them together. The id column is the only primary key: update, delete, exists and
 * getPrimaryConditionClause all locate a row by id alone.
 */
package com.prinevo.customer.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class ProductBrand_Table extends ModelAdapter<ProductBrand> {
    public static final Property<String> productBrandWrapId =
        new Property<String>(ProductBrand.class, "productBrandWrapId");

    public static final Property<String> id =
        new Property<String>(ProductBrand.class, "id");

    public static final Property<Integer> code =
        new Property<Integer>(ProductBrand.class, "code");

    public static final Property<Integer> count =
        new Property<Integer>(ProductBrand.class, "count");

    public static final Property<String> logo =
        new Property<String>(ProductBrand.class, "logo");

    public static final Property<String> name =
        new Property<String>(ProductBrand.class, "name");

    /**
     * Kept in the same order as the insert column list; getAllColumnProperties hands out this
     * shared array itself, not a copy.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{productBrandWrapId,id,code,count,logo,name};

    public ProductBrand_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ProductBrand> getModelClass() {
        return ProductBrand.class;
    }

    @Override
    public final ProductBrand newInstance() {
        return new ProductBrand();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so both id and `id` reach the backticked
        // case labels below.
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
            case "`productBrandWrapId`": {
                return productBrandWrapId;
            }
            case "`id`": {
                return id;
            }
            case "`code`": {
                return code;
            }
            case "`count`": {
                return count;
            }
            case "`logo`": {
                return logo;
            }
            case "`name`": {
                return name;
            }
            default: {
                // An unknown name fails with an exception rather than returning null, so a column
                // from another table is caught at the call.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ProductBrand model) {
        values.put("`productBrandWrapId`", model.getProductBrandWrapId());
        values.put("`id`", model.getId());
        values.put("`code`", model.getCode());
        values.put("`count`", model.getCount());
        values.put("`logo`", model.getLogo());
        values.put("`name`", model.getName());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ProductBrand model, int start) {
        // Binds six consecutive slots after start, in column order; with start 0 they fill
        // placeholders 1 to 6 of getCompiledStatementQuery. Null strings are bound as SQL NULL,
        // while code and count are ints widened to long, so they are never bound as NULL.
        statement.bindStringOrNull(start + 1, model.getProductBrandWrapId());
        statement.bindStringOrNull(start + 2, model.getId());
        statement.bindLong(start + 3, model.getCode());
        statement.bindLong(start + 4, model.getCount());
        statement.bindStringOrNull(start + 5, model.getLogo());
        statement.bindStringOrNull(start + 6, model.getName());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ProductBrand model) {
        // Slots 1 to 6 follow the SET list of getUpdateStatementQuery, and slot 7 binds the id
        // again for the WHERE clause, so the update only reaches the row whose id equals the
        // model's current id.
        statement.bindStringOrNull(1, model.getProductBrandWrapId());
        statement.bindStringOrNull(2, model.getId());
        statement.bindLong(3, model.getCode());
        statement.bindLong(4, model.getCount());
        statement.bindStringOrNull(5, model.getLogo());
        statement.bindStringOrNull(6, model.getName());
        statement.bindStringOrNull(7, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ProductBrand model) {
        // Fills the single placeholder of getDeleteStatementQuery.
        statement.bindStringOrNull(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ProductBrand model) {
        // Columns are read by name, so their position in the cursor does not matter; a column that
        // is missing or NULL yields the cursor's default value instead of an error.
        model.setProductBrandWrapId(cursor.getStringOrDefault("productBrandWrapId"));
        model.setId(cursor.getStringOrDefault("id"));
        model.setCode(cursor.getIntOrDefault("code"));
        model.setCount(cursor.getIntOrDefault("count"));
        model.setLogo(cursor.getStringOrDefault("logo"));
        model.setName(cursor.getStringOrDefault("name"));
    }

    @Override
    public final boolean exists(ProductBrand model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Counts rows matching the same id condition that getPrimaryConditionClause builds.
        return SQLite.selectCountOf().from(ProductBrand.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ProductBrand model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ProductBrand`(`productBrandWrapId`,`id`,`code`,`count`,`logo`,`name`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation harmless; id is the only constrained column, and
        // the other five have no NOT NULL or default.
        return "CREATE TABLE IF NOT EXISTS `ProductBrand`(`productBrandWrapId` TEXT, `id` TEXT, `code` INTEGER, `count` INTEGER, `logo` TEXT, `name` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ProductBrand` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`ProductBrand`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ProductBrand` SET `productBrandWrapId`=?,`id`=?,`code`=?,`count`=?,`logo`=?,`name`=? WHERE `id`=?";
    }
}
