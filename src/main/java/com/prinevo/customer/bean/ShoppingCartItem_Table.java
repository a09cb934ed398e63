/*
 * Maps ShoppingCartItem objects to rows of the ShoppingCartItem SQLite table and back for the
 * DBFlow library, and keeps an in-memory model cache keyed by the id column in step with each
 * load, insert, update, save and delete. Writes go through the bind methods, which fill
 * ContentValues or prepared-statement slots in the fixed column order of the SQL strings near the
 * end of the class. Reads go through loadFromCursor, which copies each column into the model and
 * fetches the linked ReservationRule with a second query. Two list-valued columns are turned into
 * text and back by one converter instance held by the adapter. After the row itself is handled,
 * the insert, update, save and delete overrides pass each entry of the item's sell-batch list to
 * the matching operation.
 */
package com.prinevo.customer.bean;

import android.content.ContentValues;

import com.prinevo.customer.bean.home.ReservationRule;
import com.prinevo.customer.bean.home.ReservationRule_Table;
import com.prinevo.customer.global.JsonListConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.sql.saveable.CacheableListModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public final class ShoppingCartItem_Table extends ModelAdapter<ShoppingCartItem> {

  /**
   * One converter instance serves both list columns. The static properties below can reach it only
   * through the adapter instance that FlowManager registers, because a static field cannot see an
   * instance field.
   */
  private final JsonListConverter typeConverterStringListConverter = new JsonListConverter();

  /**
   * Each Property names one column for building typed queries such as id.eq(5). The quoted name
   * must match the column text used in the SQL strings and in the getProperty cases, or queries
   * built from it point at a column that does not exist.
   */
  public static final Property<Long> id = new Property<Long>(ShoppingCartItem.class, "id");

  public static final Property<String> productId = new Property<String>(ShoppingCartItem.class, "productId");

  public static final Property<String> storeProductId = new Property<String>(ShoppingCartItem.class, "storeProductId");

  public static final Property<String> productName = new Property<String>(ShoppingCartItem.class, "productName");

  public static final Property<Integer> count = new Property<Integer>(ShoppingCartItem.class, "count");

  public static final Property<Integer> storeCount = new Property<Integer>(ShoppingCartItem.class, "storeCount");

  public static final Property<Integer> price = new Property<Integer>(ShoppingCartItem.class, "price");

  public static final Property<Integer> fromModule = new Property<Integer>(ShoppingCartItem.class, "fromModule");

  public static final Property<String> fromId = new Property<String>(ShoppingCartItem.class, "fromId");

  public static final Property<Boolean> isReserve = new Property<Boolean>(ShoppingCartItem.class, "isReserve");

  /**
   * Holds only the id of the linked ReservationRule. The rule object itself is rebuilt by a
   * separate query in loadFromCursor and reloadRelationships.
   */
  public static final Property<Long> reservationRule_id = new Property<Long>(ShoppingCartItem.class, "reservationRule_id");

  public static final Property<String> storageCondition = new Property<String>(ShoppingCartItem.class, "storageCondition");

  public static final Property<String> customTagBackgroundColor = new Property<String>(ShoppingCartItem.class, "customTagBackgroundColor");

  public static final Property<String> customTagText = new Property<String>(ShoppingCartItem.class, "customTagText");

  public static final Property<Boolean> customTagIsEnabled = new Property<Boolean>(ShoppingCartItem.class, "customTagIsEnabled");

  public static final Property<String> productDesc = new Property<String>(ShoppingCartItem.class, "productDesc");

  /**
   * The getter looks up the converter only when a query has to turn a list into its stored text.
   * The cast succeeds only while the adapter registered for the table is this class.
   */
  public static final TypeConvertedProperty<String, List> orderRemarks = new TypeConvertedProperty<String, List>(ShoppingCartItem.class, "orderRemarks", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(
      Class<?> table) {
      // FlowManager.getModelAdapter returns the registered adapter for the table class, so every
      // query shares the one converter field rather than creating a new converter.
      return ((ShoppingCartItem_Table) FlowManager.getModelAdapter(table)).typeConverterStringListConverter;
    }
  });

  public static final Property<String> batchId = new Property<String>(ShoppingCartItem.class, "batchId");

  public static final Property<String> spec = new Property<String>(ShoppingCartItem.class, "spec");

  public static final Property<String> subTitle = new Property<String>(ShoppingCartItem.class, "subTitle");

  public static final Property<String> mainImage = new Property<String>(ShoppingCartItem.class, "mainImage");

  public static final Property<Integer> spreadTag = new Property<Integer>(ShoppingCartItem.class, "spreadTag");

  public static final Property<String> spreadTagDesc = new Property<String>(ShoppingCartItem.class, "spreadTagDesc");

  public static final Property<Integer> oldCount = new Property<Integer>(ShoppingCartItem.class, "oldCount");

  public static final Property<Integer> oldPrice = new Property<Integer>(ShoppingCartItem.class, "oldPrice");

  public static final Property<Boolean> isSoldOut = new Property<Boolean>(ShoppingCartItem.class, "isSoldOut");

  public static final Property<Boolean> isSelected = new Property<Boolean>(ShoppingCartItem.class, "isSelected");

  public static final Property<Long> timeExpired = new Property<Long>(ShoppingCartItem.class, "timeExpired");

  public static final Property<Long> timeEarliestDelivery = new Property<Long>(ShoppingCartItem.class, "timeEarliestDelivery");

  public static final Property<Long> timeLastDelivery = new Property<Long>(ShoppingCartItem.class, "timeLastDelivery");

  public static final Property<String> description = new Property<String>(ShoppingCartItem.class, "description");

  public static final Property<String> curActivityId = new Property<String>(ShoppingCartItem.class, "curActivityId");

  /**
   * Uses the same lookup as orderRemarks, so both list columns are stored in one text format by
   * one converter.
   */
  public static final TypeConvertedProperty<String, List> activityIds = new TypeConvertedProperty<String, List>(ShoppingCartItem.class, "activityIds", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(
        Class<?> table) {
      return ((ShoppingCartItem_Table) FlowManager.getModelAdapter(table)).typeConverterStringListConverter;
    }
  });

  public static final Property<Integer> giftCount = new Property<Integer>(ShoppingCartItem.class, "giftCount");

  /**
   * The 34 entries follow the column order of getCreationQuery and getCompiledStatementQuery, and
   * getAllColumnProperties hands out this array. A column added to the table must also be added
   * here, to getProperty and to every bind method and SQL string.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,productId,storeProductId,productName,count,storeCount,price,fromModule,fromId,isReserve,reservationRule_id,storageCondition,customTagBackgroundColor,customTagText,customTagIsEnabled,productDesc,orderRemarks,batchId,spec,subTitle,mainImage,spreadTag,spreadTagDesc,oldCount,oldPrice,isSoldOut,isSelected,timeExpired,timeEarliestDelivery,timeLastDelivery,description,curActivityId,activityIds,giftCount};

  public ShoppingCartItem_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final Class<ShoppingCartItem> getModelClass() {
    return ShoppingCartItem.class;
  }

  @Override
  public final ShoppingCartItem newInstance() {
    return new ShoppingCartItem();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks and leaves an already quoted name alone. As a
    // result, getProperty("price") and getProperty("`price`") both reach the "`price`" case and
    // return price.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`productId`": {
        return productId;
      }
      case "`storeProductId`": {
        return storeProductId;
      }
      case "`productName`": {
        return productName;
      }
      case "`count`": {
        return count;
      }
      case "`storeCount`": {
        return storeCount;
      }
      case "`price`": {
        return price;
      }
      case "`fromModule`": {
        return fromModule;
      }
      case "`fromId`": {
        return fromId;
      }
      case "`isReserve`": {
        return isReserve;
      }
      case "`reservationRule_id`": {
        return reservationRule_id;
      }
      case "`storageCondition`": {
        return storageCondition;
      }
      case "`customTagBackgroundColor`": {
        return customTagBackgroundColor;
      }
      case "`customTagText`": {
        return customTagText;
      }
      case "`customTagIsEnabled`": {
        return customTagIsEnabled;
      }
      case "`productDesc`": {
        return productDesc;
      }
      case "`orderRemarks`": {
        return orderRemarks;
      }
      case "`batchId`": {
        return batchId;
      }
      case "`spec`": {
        return spec;
      }
      case "`subTitle`": {
        return subTitle;
      }
      case "`mainImage`": {
        return mainImage;
      }
      case "`spreadTag`": {
        return spreadTag;
      }
      case "`spreadTagDesc`": {
        return spreadTagDesc;
      }
      case "`oldCount`": {
        return oldCount;
      }
      case "`oldPrice`": {
        return oldPrice;
      }
      case "`isSoldOut`": {
        return isSoldOut;
      }
      case "`isSelected`": {
        return isSelected;
      }
      case "`timeExpired`": {
        return timeExpired;
      }
      case "`timeEarliestDelivery`": {
        return timeEarliestDelivery;
      }
      case "`timeLastDelivery`": {
        return timeLastDelivery;
      }
      case "`description`": {
        return description;
      }
      case "`curActivityId`": {
        return curActivityId;
      }
      case "`activityIds`": {
        return activityIds;
      }
      case "`giftCount`": {
        return giftCount;
      }
      // Any name that is not one of the 34 columns ends here, including one in a different case
      // such as "Price", because the switch compares exact strings. No lookup returns null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(ShoppingCartItem model, Number id) {
    // Called after an insert with the row id SQLite assigned. longValue() accepts whichever Number
    // type the saver supplies; for example, an Integer 7 is stored as 7L.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(ShoppingCartItem model) {
    // The saver reads this value to tell a model still at id 0, which has no row yet, from one
    // that already has a key.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Names the column SQLite fills on insert, which is the INTEGER PRIMARY KEY AUTOINCREMENT
    // column declared in getCreationQuery.
    return "id";
  }

  /**
   * IF NOT EXISTS lets this statement run on an already created database without failing. A table
   * that already exists keeps its old columns, because the statement never alters one.
   */
  @Override
  public final String getCreationQuery() {
    // The text from FlowManager.getTableName(ReservationRule.class) is spliced in as the referenced table.
    // With NO ACTION on update and delete, changes to a rule row do not cascade into cart rows.
    return "CREATE TABLE IF NOT EXISTS `ShoppingCartItem`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `productId` TEXT, `storeProductId` TEXT, `productName` TEXT, `count` INTEGER, `storeCount` INTEGER, `price` INTEGER, `fromModule` INTEGER, `fromId` TEXT, `isReserve` INTEGER, `reservationRule_id` INTEGER, `storageCondition` TEXT, `customTagBackgroundColor` TEXT, `customTagText` TEXT, `customTagIsEnabled` INTEGER, `productDesc` TEXT, `orderRemarks` TEXT, `batchId` TEXT, `spec` TEXT, `subTitle` TEXT, `mainImage` TEXT, `spreadTag` INTEGER, `spreadTagDesc` TEXT, `oldCount` INTEGER, `oldPrice` INTEGER, `isSoldOut` INTEGER, `isSelected` INTEGER, `timeExpired` INTEGER, `timeEarliestDelivery` INTEGER, `timeLastDelivery` INTEGER, `description` TEXT, `curActivityId` TEXT, `activityIds` TEXT, `giftCount` INTEGER, FOREIGN KEY(`reservationRule_id`) REFERENCES " + FlowManager.getTableName(ReservationRule.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Leaves out id so SQLite assigns it. Each boolean is written as 1 or 0, a missing
   * ReservationRule becomes SQL NULL in reservationRule_id, and a list field is sent through the
   * converter only when it is non-null, so a null list is stored as NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ShoppingCartItem model) {
    values.put("`productId`", model.getProductId());
    values.put("`storeProductId`", model.getStoreProductId());
    values.put("`productName`", model.getProductName());
    // The int and long getters are boxed by ContentValues.put, so numeric columns always receive a
    // number here, never NULL.
    values.put("`count`", model.getCount());
    values.put("`storeCount`", model.getStoreCount());
    values.put("`price`", model.getPrice());
    values.put("`fromModule`", model.getFromModule());
    values.put("`fromId`", model.getFromId());
    values.put("`isReserve`", model.isReserve() ? 1 : 0);
    if (model.getReservationRule() != null) {
      values.put("`reservationRule_id`", model.getReservationRule().getId());
    } else {
      values.putNull("`reservationRule_id`");
    }
    values.put("`storageCondition`", model.getStorageCondition());
    values.put("`customTagBackgroundColor`", model.getCustomTagBackgroundColor());
    values.put("`customTagText`", model.getCustomTagText());
    values.put("`customTagIsEnabled`", model.isCustomTagIsEnabled() ? 1 : 0);
    values.put("`productDesc`", model.getProductDesc());
    values.put("`orderRemarks`", model.getOrderRemarks() != null ? typeConverterStringListConverter.getDBValue(model.getOrderRemarks()) : null);
    values.put("`batchId`", model.getBatchId());
    values.put("`spec`", model.getSpec());
    values.put("`subTitle`", model.getSubTitle());
    values.put("`mainImage`", model.getMainImage());
    values.put("`spreadTag`", model.getSpreadTag());
    values.put("`spreadTagDesc`", model.getSpreadTagDesc());
    values.put("`oldCount`", model.getOldCount());
    values.put("`oldPrice`", model.getOldPrice());
    values.put("`isSoldOut`", model.isSoldOut() ? 1 : 0);
    values.put("`isSelected`", model.isSelected() ? 1 : 0);
    values.put("`timeExpired`", model.getTimeExpired());
    values.put("`timeEarliestDelivery`", model.getTimeEarliestDelivery());
    values.put("`timeLastDelivery`", model.getTimeLastDelivery());
    values.put("`description`", model.getDescription());
    values.put("`curActivityId`", model.getCurActivityId());
    values.put("`activityIds`", model.getActivityIds() != null ? typeConverterStringListConverter.getDBValue(model.getActivityIds()) : null);
    values.put("`giftCount`", model.getGiftCount());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ShoppingCartItem model) {
    // Puts id first and then the same 33 values as an insert, giving the full set of 34 columns
    // for writes that must carry the existing key.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Binds the 33 non-id columns in the order of getInsertStatementQuery, shifted by start. With
   * start 0, productId lands in slot 1 and giftCount in slot 33; with start 1, they land in slots
   * 2 and 34, after the id slot.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ShoppingCartItem model, int start) {
    statement.bindStringOrNull(1 + start, model.getProductId());
    statement.bindStringOrNull(2 + start, model.getStoreProductId());
    statement.bindStringOrNull(3 + start, model.getProductName());
    statement.bindLong(4 + start, model.getCount());
    statement.bindLong(5 + start, model.getStoreCount());
    statement.bindLong(6 + start, model.getPrice());
    statement.bindLong(7 + start, model.getFromModule());
    statement.bindStringOrNull(8 + start, model.getFromId());
    statement.bindLong(9 + start, model.isReserve() ? 1L : 0L);
    // The foreign key slot gets NULL when there is no rule, which keeps the statement's slot count
    // the same in both branches.
    if (model.getReservationRule() != null) {
      statement.bindLong(10 + start, model.getReservationRule().getId());
    } else {
      statement.bindNull(10 + start);
    }
    statement.bindStringOrNull(11 + start, model.getStorageCondition());
    statement.bindStringOrNull(12 + start, model.getCustomTagBackgroundColor());
    statement.bindStringOrNull(13 + start, model.getCustomTagText());
    statement.bindLong(14 + start, model.isCustomTagIsEnabled() ? 1L : 0L);
    statement.bindStringOrNull(15 + start, model.getProductDesc());
    // A null list is bound as NULL instead of being passed to the converter.
    statement.bindStringOrNull(16 + start, model.getOrderRemarks() != null ? typeConverterStringListConverter.getDBValue(model.getOrderRemarks()) : null);
    statement.bindStringOrNull(17 + start, model.getBatchId());
    statement.bindStringOrNull(18 + start, model.getSpec());
    statement.bindStringOrNull(19 + start, model.getSubTitle());
    statement.bindStringOrNull(20 + start, model.getMainImage());
    statement.bindLong(21 + start, model.getSpreadTag());
    statement.bindStringOrNull(22 + start, model.getSpreadTagDesc());
    statement.bindLong(23 + start, model.getOldCount());
    statement.bindLong(24 + start, model.getOldPrice());
    statement.bindLong(25 + start, model.isSoldOut() ? 1L : 0L);
    statement.bindLong(26 + start, model.isSelected() ? 1L : 0L);
    statement.bindLong(27 + start, model.getTimeExpired());
    statement.bindLong(28 + start, model.getTimeEarliestDelivery());
    statement.bindLong(29 + start, model.getTimeLastDelivery());
    statement.bindStringOrNull(30 + start, model.getDescription());
    statement.bindStringOrNull(31 + start, model.getCurActivityId());
    statement.bindStringOrNull(32 + start, model.getActivityIds() != null ? typeConverterStringListConverter.getDBValue(model.getActivityIds()) : null);
    statement.bindLong(33 + start, model.getGiftCount());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ShoppingCartItem model) {
    // Slot 1 takes id and bindToInsertStatement fills slots 2 to 34. Together they match the 34
    // placeholders of getCompiledStatementQuery, whose first column is id.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ShoppingCartItem model) {
    // Slots 1 to 34 fill the SET list in column order, id included, and slot 35 fills WHERE
    // `id`=?. The same id value is therefore bound twice. With an id that has no row, the update
    // changes nothing.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getProductId());
    statement.bindStringOrNull(3, model.getStoreProductId());
    statement.bindStringOrNull(4, model.getProductName());
    statement.bindLong(5, model.getCount());
    statement.bindLong(6, model.getStoreCount());
    statement.bindLong(7, model.getPrice());
    statement.bindLong(8, model.getFromModule());
    statement.bindStringOrNull(9, model.getFromId());
    statement.bindLong(10, model.isReserve() ? 1L : 0L);
    if (model.getReservationRule() != null) {
      statement.bindLong(11, model.getReservationRule().getId());
    } else {
      statement.bindNull(11);
    }
    statement.bindStringOrNull(12, model.getStorageCondition());
    statement.bindStringOrNull(13, model.getCustomTagBackgroundColor());
    statement.bindStringOrNull(14, model.getCustomTagText());
    statement.bindLong(15, model.isCustomTagIsEnabled() ? 1L : 0L);
    statement.bindStringOrNull(16, model.getProductDesc());
    statement.bindStringOrNull(17, model.getOrderRemarks() != null ? typeConverterStringListConverter.getDBValue(model.getOrderRemarks()) : null);
    statement.bindStringOrNull(18, model.getBatchId());
    statement.bindStringOrNull(19, model.getSpec());
    statement.bindStringOrNull(20, model.getSubTitle());
    statement.bindStringOrNull(21, model.getMainImage());
    statement.bindLong(22, model.getSpreadTag());
    statement.bindStringOrNull(23, model.getSpreadTagDesc());
    statement.bindLong(24, model.getOldCount());
    statement.bindLong(25, model.getOldPrice());
    statement.bindLong(26, model.isSoldOut() ? 1L : 0L);
    statement.bindLong(27, model.isSelected() ? 1L : 0L);
    statement.bindLong(28, model.getTimeExpired());
    statement.bindLong(29, model.getTimeEarliestDelivery());
    statement.bindLong(30, model.getTimeLastDelivery());
    statement.bindStringOrNull(31, model.getDescription());
    statement.bindStringOrNull(32, model.getCurActivityId());
    statement.bindStringOrNull(33, model.getActivityIds() != null ? typeConverterStringListConverter.getDBValue(model.getActivityIds()) : null);
    statement.bindLong(34, model.getGiftCount());
    statement.bindLong(35, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ShoppingCartItem model) {
    // Only the key is bound, for the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean cachingEnabled() {
    // Turns on the model cache that the load, write and delete overrides keep up to date and that
    // the cacheable loaders and savers below read.
    return true;
  }

  @Override
  public final void loadFromCursor(com.raizlabs.android.dbflow.structure.database.FlowCursor cursor,
      ShoppingCartItem model) {
    // The OrDefault reads return the type's default when the column is missing from the cursor or
    // is NULL: 0 for numbers and null for strings. For example, a row with NULL in count loads as
    // count 0.
    model.setId(cursor.getLongOrDefault("id"));
    model.setProductId(cursor.getStringOrDefault("productId"));
    model.setStoreProductId(cursor.getStringOrDefault("storeProductId"));
    model.setProductName(cursor.getStringOrDefault("productName"));
    model.setCount(cursor.getIntOrDefault("count"));
    model.setStoreCount(cursor.getIntOrDefault("storeCount"));
    model.setPrice(cursor.getIntOrDefault("price"));
    model.setFromModule(cursor.getIntOrDefault("fromModule"));
    model.setFromId(cursor.getStringOrDefault("fromId"));
    // Booleans are read by index with an explicit check, so a NULL or absent column maps to false
    // instead of reaching getBoolean.
    int index_isReserve = cursor.getColumnIndex("isReserve");
    if (index_isReserve != -1 && !cursor.isNull(index_isReserve)) {
      model.setReserve(cursor.getBoolean(index_isReserve));
    } else {
      model.setReserve(false);
    }

    int index_reservationRule_id = cursor.getColumnIndex("reservationRule_id");
    if (index_reservationRule_id != -1 && !cursor.isNull(index_reservationRule_id)) {
      // This runs one extra query for each cart row, selecting the rule by its id. If no rule row
      // has that id, querySingle yields null and the item ends up with no rule even though the
      // column held a value.
      model.setReservationRule(
          (ReservationRule) SQLite.select(new IProperty[0]).from(ReservationRule.class).where(new SQLOperator[0]).and(ReservationRule_Table.id.eq(cursor.getLong(index_reservationRule_id))).querySingle());
    } else {
      model.setReservationRule(null);
    }

    model.setStorageCondition(cursor.getStringOrDefault("storageCondition"));
    model.setCustomTagBackgroundColor(cursor.getStringOrDefault("customTagBackgroundColor"));
    model.setCustomTagText(cursor.getStringOrDefault("customTagText"));
    int index_customTagIsEnabled = cursor.getColumnIndex("customTagIsEnabled");
    if (index_customTagIsEnabled != -1 && !cursor.isNull(index_customTagIsEnabled)) {
      model.setCustomTagIsEnabled(cursor.getBoolean(index_customTagIsEnabled));
    } else {
      model.setCustomTagIsEnabled(false);
    }

    model.setProductDesc(cursor.getStringOrDefault("productDesc"));
    int index_orderRemarks = cursor.getColumnIndex("orderRemarks");
    if (index_orderRemarks != -1 && !cursor.isNull(index_orderRemarks)) {
      model.setOrderRemarks(typeConverterStringListConverter.getModelValue(cursor.getString(index_orderRemarks)));
    } else {
      // When the column is NULL or missing, the converter is still called with null, so whatever
      // it returns for null becomes the list.
      model.setOrderRemarks(typeConverterStringListConverter.getModelValue((String) null));
    }

    model.setBatchId(cursor.getStringOrDefault("batchId"));
    model.setSpec(cursor.getStringOrDefault("spec"));
    model.setSubTitle(cursor.getStringOrDefault("subTitle"));
    model.setMainImage(cursor.getStringOrDefault("mainImage"));
    model.setSpreadTag(cursor.getIntOrDefault("spreadTag"));
    model.setSpreadTagDesc(cursor.getStringOrDefault("spreadTagDesc"));
    model.setOldCount(cursor.getIntOrDefault("oldCount"));
    model.setOldPrice(cursor.getIntOrDefault("oldPrice"));
    int index_isSoldOut = cursor.getColumnIndex("isSoldOut");
    if (index_isSoldOut != -1 && !cursor.isNull(index_isSoldOut)) {
      model.setSoldOut(cursor.getBoolean(index_isSoldOut));
    } else {
      model.setSoldOut(false);
    }

    int index_isSelected = cursor.getColumnIndex("isSelected");
    if (index_isSelected != -1 && !cursor.isNull(index_isSelected)) {
      model.setSelected(cursor.getBoolean(index_isSelected));
    } else {
      model.setSelected(false);
    }

    // The three time columns are read as longs, and a NULL in any of them loads as 0.
    model.setTimeExpired(cursor.getLongOrDefault("timeExpired"));
    model.setTimeEarliestDelivery(cursor.getLongOrDefault("timeEarliestDelivery"));
    model.setTimeLastDelivery(cursor.getLongOrDefault("timeLastDelivery"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setCurActivityId(cursor.getStringOrDefault("curActivityId"));
    int index_activityIds = cursor.getColumnIndex("activityIds");
    if (index_activityIds != -1 && !cursor.isNull(index_activityIds)) {
      model.setActivityIds(typeConverterStringListConverter.getModelValue(cursor.getString(index_activityIds)));
    } else {
      model.setActivityIds(typeConverterStringListConverter.getModelValue((String) null));
    }

    model.setGiftCount(cursor.getIntOrDefault("giftCount"));
    model.getSellBatches();
  }

  @Override
  public final boolean exists(ShoppingCartItem model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // A model whose id is 0 or below counts as never stored, and no query runs. Otherwise a COUNT
    // over the primary-key clause decides; for id 12, it counts rows where id = 12 and returns
    // true only if that row exists.
    return model.getId() > 0 && SQLite.selectCountOf().from(ShoppingCartItem.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ShoppingCartItem model) {
    // Builds the key condition for this model. Since id is the only key, the group holds one
    // condition, for example id = 12.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(ShoppingCartItem_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Object getCachingColumnValueFromModel(ShoppingCartItem model) {
    // The cache key is the id boxed as a Long, so a model's key changes when insert gives it a
    // generated id.
    return model.getId();
  }

  @Override
  public final Object getCachingColumnValueFromCursor(
      com.raizlabs.android.dbflow.structure.database.FlowCursor cursor) {
    // Reads the same key straight from a cursor row, which lets the cacheable loaders check the
    // cache before building a new model.
    return cursor.getLong(cursor.getColumnIndex("id"));
  }

  @Override
  public final Object getCachingId(ShoppingCartItem model) {
    return getCachingColumnValueFromModel(model);
  }

  @Override
  public final String[] createCachingColumns() {
    // id is the only caching column, matching the single-key loaders below.
    return new String[] {"`id`"};
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final SingleModelLoader createSingleModelLoader() {
    // These loaders look up each row's id in the model cache and reuse the cached object when
    // there is one. Repeated queries for the same id can therefore return the same
    // ShoppingCartItem instance.
    return new com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableModelLoader<ShoppingCartItem>(getModelClass());
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.queriable.ListModelLoader createListModelLoader() {
    return new com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableListModelLoader<ShoppingCartItem>(getModelClass());
  }

  @Override
  public final ModelSaver<ShoppingCartItem> createSingleModelSaver() {
    // Uses getAutoIncrementingId to choose between getCompiledStatementQuery, when the model
    // already has an id, and getInsertStatementQuery, when SQLite must assign one. It then passes
    // the new id to updateAutoIncrement.
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<ShoppingCartItem>();
  }

  @Override
  protected CacheableListModelSaver<ShoppingCartItem> createListModelSaver() {
    // Wraps the single-model saver so that saving a list also updates the model cache for each
    // item.
    return new CacheableListModelSaver<ShoppingCartItem>(getModelSaver());
  }

  @Override
  public final void load(ShoppingCartItem model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // The cache entry is added after the base load has filled the model from the database, so it
    // is filed under the loaded id.
    super.load(model, wrapper);
    getModelCache().addModel(getCachingId(model), model);
  }

  @Override
  public final boolean update(ShoppingCartItem model) {
    // The row is written first and cached second; then each sell batch is updated on its own. The
    // returned flag reflects only the cart row, not the batches.
    boolean retValue = super.update(model);
    getModelCache().addModel(getCachingId(model), model);
    if (model.getSellBatches() != null) {
      for (Batch item : model.getSellBatches()) {
        item.update();
      }
    }
    return retValue;
  }

  @Override
  public final long insert(ShoppingCartItem model) {
    // Caching follows the insert because the cache key is the generated id that the saver writes
    // back into the model. Caching earlier would file a new model under 0.
    long retValue = super.insert(model);
    getModelCache().addModel(getCachingId(model), model);
    // insert
    if (model.getSellBatches() != null) {
      for (Batch item : model.getSellBatches()) {
        item.insert();
      }
    }
    return retValue;
  }

  @Override
  public final boolean save(ShoppingCartItem model) {
    // Save either inserts or updates the row. The cache entry and each sell batch's own save
    // follow, and the result again covers only the cart row.
    boolean retValue = super.save(model);
    getModelCache().addModel(getCachingId(model), model);
    if (model.getSellBatches() != null) {
      for (Batch item : model.getSellBatches()) {
        item.save();
      }
    }
    return retValue;
  }

  @Override
  public final long insert(ShoppingCartItem model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Follows the same steps as insert(model), but every write, the batches' included, goes
    // through the given wrapper, so they all run on the caller's database connection.
    long retValue = super.insert(model, wrapper);
    getModelCache().addModel(getCachingId(model), model);
    // insert
    if (model.getSellBatches() != null) {
      for (Batch item : model.getSellBatches()) {
        item.insert(wrapper);
      }
    }
    return retValue;
  }

  @Override
  public final boolean update(ShoppingCartItem model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Same order as update(model), with the row and each batch written through the supplied
    // wrapper.
    boolean retValue = super.update(model, wrapper);
    getModelCache().addModel(getCachingId(model), model);
    if (model.getSellBatches() != null) {
      for (Batch item : model.getSellBatches()) {
        item.update(wrapper);
      }
    }
    return retValue;
  }

  @Override
  public final boolean save(ShoppingCartItem model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Same order as save(model), with the row and each batch saved through the supplied wrapper.
    boolean retValue = super.save(model, wrapper);
    getModelCache().addModel(getCachingId(model), model);
    if (model.getSellBatches() != null) {
      for (Batch item : model.getSellBatches()) {
        item.save(wrapper);
      }
    }
    return retValue;
  }

  @Override
  public final boolean delete(ShoppingCartItem model) {
    // The cache entry is removed first, so no cached copy outlives the row. The base delete then
    // removes the row, each sell batch is deleted, and the list is cleared so a later save of this
    // object does not write those batches again.
    getModelCache().removeModel(getCachingId(model));
    boolean deleted = super.delete(model);
    if (model.getSellBatches() != null) {
      for (Batch item : model.getSellBatches()) {
        item.delete();
      }
    }
    model.setSellBatches(null);
    return deleted;
  }

  @Override
  public final boolean delete(ShoppingCartItem model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Same steps as delete(model), with the row and batch deletes sent through the supplied
    // wrapper.
    getModelCache().removeModel(getCachingId(model));
    boolean deleted = super.delete(model, wrapper);
    if (model.getSellBatches() != null) {
      for (Batch item : model.getSellBatches()) {
        item.delete(wrapper);
      }
    }
    model.setSellBatches(null);
    return deleted;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This full-row insert lists id first and is used when the model already carries an id; its 34
    // placeholders match bindToStatement.
    return "INSERT INTO `ShoppingCartItem`(`id`,`productId`,`storeProductId`,`productName`,`count`,`storeCount`,`price`,`fromModule`,`fromId`,`isReserve`,`reservationRule_id`,`storageCondition`,`customTagBackgroundColor`,`customTagText`,`customTagIsEnabled`,`productDesc`,`orderRemarks`,`batchId`,`spec`,`subTitle`,`mainImage`,`spreadTag`,`spreadTagDesc`,`oldCount`,`oldPrice`,`isSoldOut`,`isSelected`,`timeExpired`,`timeEarliestDelivery`,`timeLastDelivery`,`description`,`curActivityId`,`activityIds`,`giftCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ShoppingCartItem` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so SQLite assigns the next AUTOINCREMENT value. Its 33 placeholders match
    // bindToInsertStatement with start 0.
    return "INSERT INTO `ShoppingCartItem`(`productId`,`storeProductId`,`productName`,`count`,`storeCount`,`price`,`fromModule`,`fromId`,`isReserve`,`reservationRule_id`,`storageCondition`,`customTagBackgroundColor`,`customTagText`,`customTagIsEnabled`,`productDesc`,`orderRemarks`,`batchId`,`spec`,`subTitle`,`mainImage`,`spreadTag`,`spreadTagDesc`,`oldCount`,`oldPrice`,`isSoldOut`,`isSelected`,`timeExpired`,`timeEarliestDelivery`,`timeLastDelivery`,`description`,`curActivityId`,`activityIds`,`giftCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`ShoppingCartItem`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET list includes id, so the statement has 35 placeholders in total, filled by
    // bindToUpdateStatement.
    return "UPDATE `ShoppingCartItem` SET `id`=?,`productId`=?,`storeProductId`=?,`productName`=?,`count`=?,`storeCount`=?,`price`=?,`fromModule`=?,`fromId`=?,`isReserve`=?,`reservationRule_id`=?,`storageCondition`=?,`customTagBackgroundColor`=?,`customTagText`=?,`customTagIsEnabled`=?,`productDesc`=?,`orderRemarks`=?,`batchId`=?,`spec`=?,`subTitle`=?,`mainImage`=?,`spreadTag`=?,`spreadTagDesc`=?,`oldCount`=?,`oldPrice`=?,`isSoldOut`=?,`isSelected`=?,`timeExpired`=?,`timeEarliestDelivery`=?,`timeLastDelivery`=?,`description`=?,`curActivityId`=?,`activityIds`=?,`giftCount`=? WHERE `id`=?";
  }

  @Override
  public final void saveForeignKeys(ShoppingCartItem model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Saves the linked rule through the same wrapper, so its row is written alongside the cart row
    // that refers to it. With no rule, nothing happens and the column stays NULL.
    if(model.getReservationRule() != null){
      model.getReservationRule().save(wrapper);
    }
  }

  @Override
  public final void reloadRelationships(ShoppingCartItem model,
      com.raizlabs.android.dbflow.structure.database.FlowCursor cursor) {
    // Refreshes only the rule link from a cursor, using the same lookup as loadFromCursor, and
    // leaves every other field of the model as it was.
    int index_reservationRule_id = cursor.getColumnIndex("reservationRule_id");
    if (index_reservationRule_id != -1 && !cursor.isNull(index_reservationRule_id)) {
      model.setReservationRule(
          (ReservationRule) SQLite.select(new IProperty[0]).from(ReservationRule.class).where(new SQLOperator[0]).and(ReservationRule_Table.id.eq(cursor.getLong(index_reservationRule_id))).querySingle());
    } else {
      model.setReservationRule(null);
    }
  }
}
