/*
 * Maps ArriveReminderCacheModel to the SQLite table of the same name through DBFlow's
 * ModelAdapter. The static Property objects name the two columns for typed queries. The bind
 * methods copy model getters into the placeholders of the insert, update and delete SQL returned
 * further down, and loadFromCursor copies a row back into a model. The index used in each bind
 * method must match the placeholder order of the matching SQL string.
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

public final class ArriveReminderCacheModel_Table extends ModelAdapter<ArriveReminderCacheModel> {
  /**
   * Primary Key
   */
  public static final Property<String> store_product_id = new Property<>(ArriveReminderCacheModel.class, "store_product_id");

  public static final Property<String> id = new Property<>(ArriveReminderCacheModel.class, "id");

  /**
   * Same order as the columns in the insert query, with store_product_id first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{store_product_id,id};

  public ArriveReminderCacheModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ArriveReminderCacheModel> getModelClass() {
    return ArriveReminderCacheModel.class;
  }

  @Override
  public final ArriveReminderCacheModel newInstance() {
    return new ArriveReminderCacheModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both id and `id` reach the same case; any
    // other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`store_product_id`":
        return store_product_id;
      case "`id`":
        return id;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      ArriveReminderCacheModel model) {
    values.put("`store_product_id`", model.getStore_product_id());
    values.put("`id`", model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ArriveReminderCacheModel model, int start) {
    // start shifts every placeholder. With start 0, store_product_id fills the first ? of
    // getCompiledStatementQuery and id fills the second.
    statement.bindStringOrNull(1 + start, model.getStore_product_id());
    statement.bindStringOrNull(2 + start, model.getId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      ArriveReminderCacheModel model) {
    statement.bindStringOrNull(1, model.getStore_product_id());
    statement.bindStringOrNull(2, model.getId());
    // The third placeholder is the WHERE key. It uses the same current store_product_id as the SET
    // clause, so the update hits the row whose key equals the model's present value.
    statement.bindStringOrNull(3, model.getStore_product_id());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      ArriveReminderCacheModel model) {
    // The delete query has a single placeholder, the primary key.
    statement.bindStringOrNull(1, model.getStore_product_id());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ArriveReminderCacheModel model) {
    // Column names here are bare. The OrDefault readers return a default value instead of failing
    // when the column is missing or null.
    model.setStore_product_id(cursor.getStringOrDefault("store_product_id"));
    model.setId(cursor.getStringOrDefault("id"));
  }

  @Override
  public final boolean exists(ArriveReminderCacheModel model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(ArriveReminderCacheModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ArriveReminderCacheModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only store_product_id forms the key, so exists, update and delete all ignore id.
    clause.and(store_product_id.eq(model.getStore_product_id()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ArriveReminderCacheModel`(`store_product_id`,`id`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op, and the key allows at most one row per
    // store_product_id.
    return "CREATE TABLE IF NOT EXISTS `ArriveReminderCacheModel`(`store_product_id` TEXT, `id` TEXT, PRIMARY KEY(`store_product_id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ArriveReminderCacheModel` WHERE `store_product_id`=?";
  }

  @Override
  public final String getTableName() {
    return "`ArriveReminderCacheModel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ArriveReminderCacheModel` SET `store_product_id`=?,`id`=? WHERE `store_product_id`=?";
  }
}
