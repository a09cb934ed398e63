/*
 * Maps ProductBrandWrap objects to the ProductBrandWrap SQLite table through DBFlow and carries
 * writes on to the wrap's bound ProductBrand list. The table has four columns and is keyed on the
 * single text column storeIdAndCategoryId, which exists, update and delete use to find a row.
 * Save, insert, update and delete each run first on the wrap row through the superclass. Then,
 * only when getBindBrands returns a non-null list, the same operation is applied to that list
 * through ProductBrand's own model adapter. The value returned is the wrap row's result alone.
 */
package com.prinevo.customer.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ProductBrandWrap_Table extends ModelAdapter<ProductBrandWrap> {
  /**
   * storeId
   */
  public static final Property<String> storeId = new Property<String>(ProductBrandWrap.class, "storeId");

  public static final Property<String> categoryId = new Property<String>(ProductBrandWrap.class, "categoryId");

  /**
   * The sole primary key column; storeId and categoryId are stored alongside it but play no part
   * in finding a row.
   */
  public static final Property<String> storeIdAndCategoryId = new Property<String>(ProductBrandWrap.class, "storeIdAndCategoryId");

  public static final Property<Long> timeStamp = new Property<Long>(ProductBrandWrap.class, "timeStamp");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{storeId,categoryId,storeIdAndCategoryId,timeStamp};

  @Override
  public final Class<ProductBrandWrap> getModelClass() {
    return ProductBrandWrap.class;
  }

  @Override
  public final ProductBrandWrap newInstance() {
    return new ProductBrandWrap();
  }

  public ProductBrandWrap_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String name) {
    // After quoting, bare and backticked names both match; any other name throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`storeId`": {
        return ProductBrandWrap_Table.storeId;
      }
      case "`categoryId`": {
        return ProductBrandWrap_Table.categoryId;
      }
      case "`storeIdAndCategoryId`": {
        return ProductBrandWrap_Table.storeIdAndCategoryId;
      }
      case "`timeStamp`": {
        return ProductBrandWrap_Table.timeStamp;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`ProductBrandWrap`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ProductBrandWrap model) {
    values.put("`storeId`", model.getStoreId() != null ? model.getStoreId() : null);
    values.put("`categoryId`", model.getCategoryId() != null ? model.getCategoryId() : null);
    values.put("`storeIdAndCategoryId`", model.getStoreIdAndCategoryId() != null ? model.getStoreIdAndCategoryId() : null);
    values.put("`timeStamp`", model.getTimeStamp());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ProductBrandWrap model,
      int start) {
    // Placeholders follow the INSERT column order, shifted by start; with start 0 they are 1 to 4.
    statement.bindStringOrNull(1 + start, model.getStoreId());
    statement.bindStringOrNull(2 + start, model.getCategoryId());
    statement.bindStringOrNull(3 + start, model.getStoreIdAndCategoryId());
    statement.bindLong(4 + start, model.getTimeStamp());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ProductBrandWrap model) {
    // Four SET values come first, then the key again at position 5 for the WHERE clause, so the
    // key is rewritten with its own value. For key "k1", the row WHERE storeIdAndCategoryId='k1'
    // gets "k1" written back.
    statement.bindStringOrNull(1, model.getStoreId());
    statement.bindStringOrNull(2, model.getCategoryId());
    statement.bindStringOrNull(3, model.getStoreIdAndCategoryId());
    statement.bindLong(4, model.getTimeStamp());
    statement.bindStringOrNull(5, model.getStoreIdAndCategoryId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ProductBrandWrap model) {
    // The key is the only placeholder in the DELETE string.
    statement.bindStringOrNull(1, model.getStoreIdAndCategoryId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ProductBrandWrap model) {
    // Columns are read by name, and missing or null ones yield defaults. getBindBrands is called
    // only after all four setters, so by then the model already holds the loaded key and ids; its
    // return value is not kept here.
    model.setStoreId(cursor.getStringOrDefault("storeId"));
    model.setCategoryId(cursor.getStringOrDefault("categoryId"));
    model.setStoreIdAndCategoryId(cursor.getStringOrDefault("storeIdAndCategoryId"));
    model.setTimeStamp(cursor.getLongOrDefault("timeStamp"));
    model.getBindBrands();
  }

  @Override
  public final boolean exists(ProductBrandWrap model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(ProductBrandWrap.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ProductBrandWrap model) {
    final OperatorGroup clause = OperatorGroup.clause();
    // Matches on storeIdAndCategoryId alone, so two wraps with equal storeId and categoryId but
    // different combined keys are separate rows.
    clause.and(storeIdAndCategoryId.eq(model.getStoreIdAndCategoryId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ProductBrandWrap`(`storeId` TEXT, `categoryId` TEXT, `storeIdAndCategoryId` TEXT, `timeStamp` INTEGER, PRIMARY KEY(`storeIdAndCategoryId`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ProductBrandWrap`(`storeId`,`categoryId`,`storeIdAndCategoryId`,`timeStamp`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ProductBrandWrap` SET `storeId`=?,`categoryId`=?,`storeIdAndCategoryId`=?,`timeStamp`=? WHERE `storeIdAndCategoryId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ProductBrandWrap` WHERE `storeIdAndCategoryId`=?";
  }

  @Override
  public final boolean delete(ProductBrandWrap model) {
    // The wrap row is deleted before its brands, and the brand deletion runs whenever the list is
    // non-null, even if no wrap row was removed. setBrands(null) then clears the list in every
    // case, and the returned flag reflects only the wrap row.
    boolean deleted = super.delete(model);
    if(model.getBindBrands() != null) {
      FlowManager.getModelAdapter(ProductBrand.class).deleteAll(model.getBindBrands());
    }
    model.setBrands(null);
    return deleted;
  }

  @Override
  public final boolean delete(ProductBrandWrap model, DatabaseWrapper wrapper) {
    // Same steps as the single-argument delete, but both deletions run on the caller's wrapper, so
    // a transaction around it covers both.
    boolean deleted = super.delete(model, wrapper);
    if(model.getBindBrands() != null) {
      FlowManager.getModelAdapter(ProductBrand.class).deleteAll(model.getBindBrands(), wrapper);
    }
    model.setBrands(null);
    return deleted;
  }

  @Override
  public final boolean save(ProductBrandWrap model) {
    // Parent row first, then saveAll on the brands. A null list skips the children, and an empty
    // list is passed through; the returned flag covers the wrap only.
    boolean saved = super.save(model);
    if(model.getBindBrands() != null) {
      FlowManager.getModelAdapter(ProductBrand.class).saveAll(model.getBindBrands());
    }
    return saved;
  }

  @Override
  public final long insert(ProductBrandWrap model) {
    // Returns the wrap's insert result; the brands' insert outcomes are not reported.
    long id = super.insert(model);
    if(model.getBindBrands() != null) {
      FlowManager.getModelAdapter(ProductBrand.class).insertAll(model.getBindBrands());
    }
    return id;
  }

  @Override
  public final boolean update(ProductBrandWrap model) {
    // Brand rows are updated only when the list is non-null, and brands not in the list are left
    // untouched.
    boolean updated = super.update(model);
    if(model.getBindBrands() != null) {
      FlowManager.getModelAdapter(ProductBrand.class).updateAll(model.getBindBrands());
    }
    return updated;
  }

  @Override
  public final boolean save(ProductBrandWrap model, DatabaseWrapper wrapper) {
    // Wrapper form of save: both writes use the supplied wrapper.
    boolean saved = super.save(model, wrapper);
    if(model.getBindBrands() != null) {
      FlowManager.getModelAdapter(ProductBrand.class).saveAll(model.getBindBrands(), wrapper);
    }
    return saved;
  }

  @Override
  public final long insert(ProductBrandWrap model, DatabaseWrapper wrapper) {
    // Wrapper form of insert, returning the wrap row's result only.
    long id = super.insert(model, wrapper);
    if(model.getBindBrands() != null) {
      FlowManager.getModelAdapter(ProductBrand.class).insertAll(model.getBindBrands(), wrapper);
    }
    return id;
  }

  @Override
  public final boolean update(ProductBrandWrap model, DatabaseWrapper wrapper) {
    // Wrapper form of update; the brand update runs on the same wrapper as the wrap row.
    boolean updated = super.update(model, wrapper);
    if(model.getBindBrands() != null) {
      FlowManager.getModelAdapter(ProductBrand.class).updateAll(model.getBindBrands(), wrapper);
    }
    return updated;
  }
}
