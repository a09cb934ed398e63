package com.prinevo.customer.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.f.a.a.a_2;
import com.raizlabs.android.dbflow.f.a.a.c_2;
import com.raizlabs.android.dbflow.f.a.v;
import com.raizlabs.android.dbflow.f.a.y;
import com.raizlabs.android.dbflow.g.b.g;
import com.raizlabs.android.dbflow.g.b.j;
import com.raizlabs.android.dbflow.g.i;

/**
 * Maps ProductBrand to the `ProductBrand` table. The column order in ALL_COLUMN_PROPERTIES, the
 * insert bindings and the SQL strings below must all stay in the same order.
 */
public final class ProductBrand_Table extends i<ProductBrand> {
    public static final c_2<String> productBrandWrapId =
        new c_2<String>(ProductBrand.class, "productBrandWrapId");

    public static final c_2<String> id =
        new c_2<String>(ProductBrand.class, "id");

    public static final c_2<Integer> code =
        new c_2<Integer>(ProductBrand.class, "code");

    public static final c_2<Integer> count =
        new c_2<Integer>(ProductBrand.class, "count");

    public static final c_2<String> logo =
        new c_2<String>(ProductBrand.class, "logo");

    public static final c_2<String> name =
        new c_2<String>(ProductBrand.class, "name");

    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{productBrandWrapId,id,code,count,logo,name};

    public ProductBrand_Table(com.raizlabs.android.dbflow.config.c_2 databaseDefinition) {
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
    public final c_2 getProperty(String columnName) {
        // Cases match only backtick-quoted names. Any other name throws instead of returning null.
        switch (com.raizlabs.android.dbflow.f.c_2.f(columnName)) {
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
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ProductBrand model) {
        // Keys are backtick-quoted, like the column names in the SQL strings.
        values.put("`productBrandWrapId`", model.getProductBrandWrapId());
        values.put("`id`", model.getId());
        values.put("`code`", model.getCode());
        values.put("`count`", model.getCount());
        values.put("`logo`", model.getLogo());
        values.put("`name`", model.getName());
    }

    @Override
    public final void bindToInsertStatement(g statement, ProductBrand model, int start) {
        // Positions are offset by start so these six values can follow other placeholders. With
        // start 0 they fill 1 to 6, in the column order of getCompiledStatementQuery.
        statement.b(start + 1, model.getProductBrandWrapId());
        statement.b(start + 2, model.getId());
        statement.a(start + 3, model.getCode());
        statement.a(start + 4, model.getCount());
        statement.b(start + 5, model.getLogo());
        statement.b(start + 6, model.getName());
    }

    @Override
    public final void bindToUpdateStatement(g statement, ProductBrand model) {
        statement.b(1, model.getProductBrandWrapId());
        statement.b(2, model.getId());
        statement.a(3, model.getCode());
        statement.a(4, model.getCount());
        statement.b(5, model.getLogo());
        statement.b(6, model.getName());
        // The seventh placeholder is the WHERE `id`=? of getUpdateStatementQuery. The row is found
        // by the model's current id, which is also written to the id column.
        statement.b(7, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(g statement, ProductBrand model) {
        // The primary key is the only placeholder in getDeleteStatementQuery.
        statement.b(1, model.getId());
    }

    @Override
    public final void loadFromCursor(j cursor, ProductBrand model) {
        model.setProductBrandWrapId(cursor.a("productBrandWrapId"));
        model.setId(cursor.a("id"));
        model.setCode(cursor.b("code"));
        model.setCount(cursor.b("count"));
        model.setLogo(cursor.a("logo"));
        model.setName(cursor.a("name"));
    }

    @Override
    public final boolean exists(ProductBrand model, com.raizlabs.android.dbflow.g.b.i wrapper) {
        return y.b().a(ProductBrand.class).a(getPrimaryConditionClause(model)).f(wrapper);
    }

    @Override
    public final v getPrimaryConditionClause(ProductBrand model) {
        // Matching uses only id, the sole primary key. The other fields play no part in exists().
        v clause = v.i();
        clause.b(id.b(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ProductBrand`(`productBrandWrapId`,`id`,`code`,`count`,`logo`,`name`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched, so a column changed here does not
        // reach a table that is already created. Only id is constrained.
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
