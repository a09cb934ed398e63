/*
 * Maps Batch to the SQLite table Batch through DBFlow's ModelAdapter, with batchId as the primary
 * key. The static Property fields name the eleven columns for typed queries. The bind methods copy
 * Batch getters into the placeholders of the insert, update and delete SQL below, and
 * loadFromCursor copies a row back into a Batch created by newInstance. ALL_COLUMN_PROPERTIES, the
 * insert and update SQL and the bind indices share one column order. Adding a column therefore
 * means changing all of them together, plus getProperty, loadFromCursor and the creation query.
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

public final class Batch_Table extends ModelAdapter<Batch> {
  /**
   * Primary Key
   */
  public static final Property<String> batchId = new Property<>(Batch.class, "batchId");

  public static final Property<Integer> spreadTag = new Property<>(Batch.class, "spreadTag");

  public static final Property<Integer> selectCount = new Property<>(Batch.class, "selectCount");

  public static final Property<String> spreadTagDesc = new Property<>(Batch.class, "spreadTagDesc");

  public static final Property<Integer> stockQuantity = new Property<>(Batch.class, "stockQuantity");

  public static final Property<Integer> price = new Property<>(Batch.class, "price");

  public static final Property<Long> timeExpired = new Property<>(Batch.class, "timeExpired");

  public static final Property<Long> timeEarliestDelivery = new Property<>(Batch.class, "timeEarliestDelivery");

  public static final Property<Long> timeLastDelivery = new Property<>(Batch.class, "timeLastDelivery");

  public static final Property<String> description = new Property<>(Batch.class, "description");

  public static final Property<String> storeProductId = new Property<>(Batch.class, "storeProductId");

  /**
   * This column order is used throughout the adapter; selectCount comes third here, unlike its
   * position among Batch's fields.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{batchId,spreadTag,selectCount,spreadTagDesc,stockQuantity,price,timeExpired,timeEarliestDelivery,timeLastDelivery,description,storeProductId};

  public Batch_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Batch> getModelClass() {
    return Batch.class;
  }

  @Override
  public final Batch newInstance() {
    // Returns a fresh Batch for loadFromCursor to fill, using Batch's public no-argument
    // constructor.
    return new Batch();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so price and `price` both match; unknown names
    // throw IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`batchId`":
        return batchId;
      case "`spreadTag`":
        return spreadTag;
      case "`selectCount`":
        return selectCount;
      case "`spreadTagDesc`":
        return spreadTagDesc;
      case "`stockQuantity`":
        return stockQuantity;
      case "`price`":
        return price;
      case "`timeExpired`":
        return timeExpired;
      case "`timeEarliestDelivery`":
        return timeEarliestDelivery;
      case "`timeLastDelivery`":
        return timeLastDelivery;
      case "`description`":
        return description;
      case "`storeProductId`":
        return storeProductId;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Batch model) {
    // Keys carry backticks to match the quoted column names, and int and long values are autoboxed
    // by the ContentValues.put overloads.
    values.put("`batchId`", model.getBatchId());
    values.put("`spreadTag`", model.getSpreadTag());
    values.put("`selectCount`", model.getSelectCount());
    values.put("`spreadTagDesc`", model.getSpreadTagDesc());
    values.put("`stockQuantity`", model.getStockQuantity());
    values.put("`price`", model.getPrice());
    values.put("`timeExpired`", model.getTimeExpired());
    values.put("`timeEarliestDelivery`", model.getTimeEarliestDelivery());
    values.put("`timeLastDelivery`", model.getTimeLastDelivery());
    values.put("`description`", model.getDescription());
    values.put("`storeProductId`", model.getStoreProductId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Batch model, int start) {
    // start offsets each placeholder. With start 0, batchId binds ?1 and storeProductId binds ?11,
    // matching the eleven placeholders of getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getBatchId());
    // int fields are bound with bindLong, widened to long, and SQLite stores them in the INTEGER
    // columns.
    statement.bindLong(2 + start, model.getSpreadTag());
    statement.bindLong(3 + start, model.getSelectCount());
    statement.bindStringOrNull(4 + start, model.getSpreadTagDesc());
    statement.bindLong(5 + start, model.getStockQuantity());
    statement.bindLong(6 + start, model.getPrice());
    // The three time fields are already longs and go through bindLong unchanged.
    statement.bindLong(7 + start, model.getTimeExpired());
    statement.bindLong(8 + start, model.getTimeEarliestDelivery());
    statement.bindLong(9 + start, model.getTimeLastDelivery());
    statement.bindStringOrNull(10 + start, model.getDescription());
    statement.bindStringOrNull(11 + start, model.getStoreProductId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Batch model) {
    // Indices 1 to 11 follow the SET clause order of getUpdateStatementQuery.
    statement.bindStringOrNull(1, model.getBatchId());
    statement.bindLong(2, model.getSpreadTag());
    statement.bindLong(3, model.getSelectCount());
    statement.bindStringOrNull(4, model.getSpreadTagDesc());
    statement.bindLong(5, model.getStockQuantity());
    statement.bindLong(6, model.getPrice());
    statement.bindLong(7, model.getTimeExpired());
    statement.bindLong(8, model.getTimeEarliestDelivery());
    statement.bindLong(9, model.getTimeLastDelivery());
    statement.bindStringOrNull(10, model.getDescription());
    statement.bindStringOrNull(11, model.getStoreProductId());
    // The twelfth placeholder is the WHERE batchId. It reuses the model's current batchId, so the
    // update targets the row already holding that id.
    statement.bindStringOrNull(12, model.getBatchId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Batch model) {
    // Binds the single placeholder of getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.getBatchId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Batch model) {
    // Cursor lookups use bare column names. Each OrDefault reader returns a default value instead
    // of failing when a column is missing or null.
    model.setBatchId(cursor.getStringOrDefault("batchId"));
    // getIntOrDefault serves the int columns and getLongOrDefault the three time columns, matching
    // the setters' parameter types.
    model.setSpreadTag(cursor.getIntOrDefault("spreadTag"));
    model.setSelectCount(cursor.getIntOrDefault("selectCount"));
    model.setSpreadTagDesc(cursor.getStringOrDefault("spreadTagDesc"));
    model.setStockQuantity(cursor.getIntOrDefault("stockQuantity"));
    model.setPrice(cursor.getIntOrDefault("price"));
    model.setTimeExpired(cursor.getLongOrDefault("timeExpired"));
    model.setTimeEarliestDelivery(cursor.getLongOrDefault("timeEarliestDelivery"));
    model.setTimeLastDelivery(cursor.getLongOrDefault("timeLastDelivery"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setStoreProductId(cursor.getStringOrDefault("storeProductId"));
  }

  @Override
  public final boolean exists(Batch model, DatabaseWrapper wrapper) {
    // Counts the rows matching the batchId clause and reports whether the count found any data.
    return SQLite.selectCountOf().from(Batch.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Batch model) {
    OperatorGroup clause = OperatorGroup.clause();
    // storeProductId is not part of the key, so exists, update and delete match on batchId alone.
    clause.and(batchId.eq(model.getBatchId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has eleven placeholders, which bindToInsertStatement binds in this column order.
    return "INSERT INTO `Batch`(`batchId`,`spreadTag`,`selectCount`,`spreadTagDesc`,`stockQuantity`,`price`,`timeExpired`,`timeEarliestDelivery`,`timeLastDelivery`,`description`,`storeProductId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // int and long fields become INTEGER and strings become TEXT; IF NOT EXISTS makes repeated
    // creation a no-op.
    return "CREATE TABLE IF NOT EXISTS `Batch`(`batchId` TEXT, `spreadTag` INTEGER, `selectCount` INTEGER, `spreadTagDesc` TEXT, `stockQuantity` INTEGER, `price` INTEGER, `timeExpired` INTEGER, `timeEarliestDelivery` INTEGER, `timeLastDelivery` INTEGER, `description` TEXT, `storeProductId` TEXT, PRIMARY KEY(`batchId`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by primary key only, with bindToDeleteStatement supplying batchId.
    return "DELETE FROM `Batch` WHERE `batchId`=?";
  }

  @Override
  public final String getTableName() {
    return "`Batch`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // SET rewrites all eleven columns, batchId included, using the same value that appears in the
    // WHERE clause.
    return "UPDATE `Batch` SET `batchId`=?,`spreadTag`=?,`selectCount`=?,`spreadTagDesc`=?,`stockQuantity`=?,`price`=?,`timeExpired`=?,`timeEarliestDelivery`=?,`timeLastDelivery`=?,`description`=?,`storeProductId`=? WHERE `batchId`=?";
  }
}
