package com.prinevo.customer.bean;

import android.content.ContentValues;

import com.prinevo.customer.bean.home.ReservationRule;
import com.prinevo.customer.bean.home.ReservationRule_Table;
import com.prinevo.customer.global.JsonListConverter;
import com.raizlabs.android.dbflow.b.h;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.a.a.a_2;
import com.raizlabs.android.dbflow.f.a.a.c_2;
import com.raizlabs.android.dbflow.f.a.a.e_2;
import com.raizlabs.android.dbflow.f.a.v;
import com.raizlabs.android.dbflow.f.a.x;
import com.raizlabs.android.dbflow.f.a.y;
import com.raizlabs.android.dbflow.f.c.j;
import com.raizlabs.android.dbflow.f.d.b_2;
import com.raizlabs.android.dbflow.f.d.d_2;
import com.raizlabs.android.dbflow.g.b.g;
import com.raizlabs.android.dbflow.g.i;

import java.util.List;

/**
 * Maps ShoppingCartItem to the ShoppingCartItem table: 34 columns, id as the autoincrement key,
 * one foreign key to ReservationRule. Sell batches are cascaded by hand in the write and delete
 * overrides below.
 */
public final class ShoppingCartItem_Table extends i<ShoppingCartItem> {

  private final JsonListConverter typeConverterStringListConverter = new JsonListConverter();

  public static final c_2<Long> id = new c_2<Long>(ShoppingCartItem.class, "id");

  public static final c_2<String> productId = new c_2<String>(ShoppingCartItem.class, "productId");

  public static final c_2<String> storeProductId = new c_2<String>(ShoppingCartItem.class, "storeProductId");

  public static final c_2<String> productName = new c_2<String>(ShoppingCartItem.class, "productName");

  public static final c_2<Integer> count = new c_2<Integer>(ShoppingCartItem.class, "count");

  public static final c_2<Integer> storeCount = new c_2<Integer>(ShoppingCartItem.class, "storeCount");

  public static final c_2<Integer> price = new c_2<Integer>(ShoppingCartItem.class, "price");

  public static final c_2<Integer> fromModule = new c_2<Integer>(ShoppingCartItem.class, "fromModule");

  public static final c_2<String> fromId = new c_2<String>(ShoppingCartItem.class, "fromId");

  public static final c_2<Boolean> isReserve = new c_2<Boolean>(ShoppingCartItem.class, "isReserve");

  public static final c_2<Long> reservationRule_id = new c_2<Long>(ShoppingCartItem.class, "reservationRule_id");

  public static final c_2<String> storageCondition = new c_2<String>(ShoppingCartItem.class, "storageCondition");

  public static final c_2<String> customTagBackgroundColor = new c_2<String>(ShoppingCartItem.class, "customTagBackgroundColor");

  public static final c_2<String> customTagText = new c_2<String>(ShoppingCartItem.class, "customTagText");

  public static final c_2<Boolean> customTagIsEnabled = new c_2<Boolean>(ShoppingCartItem.class, "customTagIsEnabled");

  public static final c_2<String> productDesc = new c_2<String>(ShoppingCartItem.class, "productDesc");

  /**
   * Converter-backed column. The converter is an instance field, so the lookup goes through the
   * adapter that FlowManager holds for the given table class instead of a static reference.
   */
  public static final e_2<String, List> orderRemarks = new e_2<String, List>(ShoppingCartItem.class, "orderRemarks", true,
    new e_2.a_2() {
    @Override
    public h getTypeConverter(
      Class<?> table) {
      // The cast holds only while the adapter kept for ShoppingCartItem is this class.
      return ((ShoppingCartItem_Table) FlowManager.j(table)).typeConverterStringListConverter;
    }
  });

  public static final c_2<String> batchId = new c_2<String>(ShoppingCartItem.class, "batchId");

  public static final c_2<String> spec = new c_2<String>(ShoppingCartItem.class, "spec");

  public static final c_2<String> subTitle = new c_2<String>(ShoppingCartItem.class, "subTitle");

  public static final c_2<String> mainImage = new c_2<String>(ShoppingCartItem.class, "mainImage");

  public static final c_2<Integer> spreadTag = new c_2<Integer>(ShoppingCartItem.class, "spreadTag");

  public static final c_2<String> spreadTagDesc = new c_2<String>(ShoppingCartItem.class, "spreadTagDesc");

  public static final c_2<Integer> oldCount = new c_2<Integer>(ShoppingCartItem.class, "oldCount");

  public static final c_2<Integer> oldPrice = new c_2<Integer>(ShoppingCartItem.class, "oldPrice");

  public static final c_2<Boolean> isSoldOut = new c_2<Boolean>(ShoppingCartItem.class, "isSoldOut");

  public static final c_2<Boolean> isSelected = new c_2<Boolean>(ShoppingCartItem.class, "isSelected");

  public static final c_2<Long> timeExpired = new c_2<Long>(ShoppingCartItem.class, "timeExpired");

  public static final c_2<Long> timeEarliestDelivery = new c_2<Long>(ShoppingCartItem.class, "timeEarliestDelivery");

  public static final c_2<Long> timeLastDelivery = new c_2<Long>(ShoppingCartItem.class, "timeLastDelivery");

  public static final c_2<String> description = new c_2<String>(ShoppingCartItem.class, "description");

  public static final c_2<String> curActivityId = new c_2<String>(ShoppingCartItem.class, "curActivityId");

  public static final e_2<String, List> activityIds = new e_2<String, List>(ShoppingCartItem.class, "activityIds", true,
    new e_2.a_2() {
    @Override
    public h getTypeConverter(
        Class<?> table) {
      return ((ShoppingCartItem_Table) FlowManager.j(table)).typeConverterStringListConverter;
    }
  });

  public static final c_2<Integer> giftCount = new c_2<Integer>(ShoppingCartItem.class, "giftCount");

  /**
   * Same column order as the creation query. getAllColumnProperties returns this shared array, so
   * callers must not modify it.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,productId,storeProductId,productName,count,storeCount,price,fromModule,fromId,isReserve,reservationRule_id,storageCondition,customTagBackgroundColor,customTagText,customTagIsEnabled,productDesc,orderRemarks,batchId,spec,subTitle,mainImage,spreadTag,spreadTagDesc,oldCount,oldPrice,isSoldOut,isSelected,timeExpired,timeEarliestDelivery,timeLastDelivery,description,curActivityId,activityIds,giftCount};

  public ShoppingCartItem_Table(com.raizlabs.android.dbflow.config.c_2 holder) {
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
  public final c_2 getProperty(String columnName) {
    // The name is normalised first, because every case label is the backquoted form. Names that
    // match no case throw, so a typo fails loudly and never falls back to another column.
    columnName = com.raizlabs.android.dbflow.f.c_2.f(columnName);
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
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(ShoppingCartItem model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(ShoppingCartItem model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // The text from FlowManager.a(ReservationRule.class) is spliced in as the referenced table.
    // With NO ACTION on update and delete, changes to a rule row do not cascade into cart rows.
    return "CREATE TABLE IF NOT EXISTS `ShoppingCartItem`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `productId` TEXT, `storeProductId` TEXT, `productName` TEXT, `count` INTEGER, `storeCount` INTEGER, `price` INTEGER, `fromModule` INTEGER, `fromId` TEXT, `isReserve` INTEGER, `reservationRule_id` INTEGER, `storageCondition` TEXT, `customTagBackgroundColor` TEXT, `customTagText` TEXT, `customTagIsEnabled` INTEGER, `productDesc` TEXT, `orderRemarks` TEXT, `batchId` TEXT, `spec` TEXT, `subTitle` TEXT, `mainImage` TEXT, `spreadTag` INTEGER, `spreadTagDesc` TEXT, `oldCount` INTEGER, `oldPrice` INTEGER, `isSoldOut` INTEGER, `isSelected` INTEGER, `timeExpired` INTEGER, `timeEarliestDelivery` INTEGER, `timeLastDelivery` INTEGER, `description` TEXT, `curActivityId` TEXT, `activityIds` TEXT, `giftCount` INTEGER, FOREIGN KEY(`reservationRule_id`) REFERENCES " + FlowManager.a(ReservationRule.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ShoppingCartItem model) {
    values.put("`productId`", model.getProductId());
    values.put("`storeProductId`", model.getStoreProductId());
    values.put("`productName`", model.getProductName());
    values.put("`count`", model.getCount());
    values.put("`storeCount`", model.getStoreCount());
    values.put("`price`", model.getPrice());
    values.put("`fromModule`", model.getFromModule());
    values.put("`fromId`", model.getFromId());
    values.put("`isReserve`", model.isReserve() ? 1 : 0);
    // With no rule, the foreign key column is stored as NULL rather than left out, so an update
    // clears a previously stored rule.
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
    // A null list is stored as SQL NULL instead of being passed to the converter.
    values.put("`orderRemarks`", model.getOrderRemarks() != null ? typeConverterStringListConverter.a(model.getOrderRemarks()) : null);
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
    values.put("`activityIds`", model.getActivityIds() != null ? typeConverterStringListConverter.a(model.getActivityIds()) : null);
    values.put("`giftCount`", model.getGiftCount());
  }

  /**
   * Unlike bindToInsertValues, this includes id, for writes that target an existing row.
   */
  @Override
  public final void bindToContentValues(ContentValues values, ShoppingCartItem model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Binds 33 values at 1+start through 33+start, in the same column order as
   * getInsertStatementQuery, which leaves out id so the AUTOINCREMENT key is assigned on insert.
   * With start 0, productId goes to 1 and giftCount to 33. Adding, removing or reordering a column
   * means changing this method, both INSERT strings, the UPDATE string and bindToUpdateStatement
   * together.
   */
  @Override
  public final void bindToInsertStatement(g statement, ShoppingCartItem model, int start) {
    statement.b(1 + start, model.getProductId());
    statement.b(2 + start, model.getStoreProductId());
    statement.b(3 + start, model.getProductName());
    statement.a(4 + start, model.getCount());
    statement.a(5 + start, model.getStoreCount());
    statement.a(6 + start, model.getPrice());
    statement.a(7 + start, model.getFromModule());
    statement.b(8 + start, model.getFromId());
    statement.a(9 + start, model.isReserve() ? 1L : 0L);
    if (model.getReservationRule() != null) {
      statement.a(10 + start, model.getReservationRule().getId());
    } else {
      statement.a(10 + start);
    }
    statement.b(11 + start, model.getStorageCondition());
    statement.b(12 + start, model.getCustomTagBackgroundColor());
    statement.b(13 + start, model.getCustomTagText());
    statement.a(14 + start, model.isCustomTagIsEnabled() ? 1L : 0L);
    statement.b(15 + start, model.getProductDesc());
    statement.b(16 + start, model.getOrderRemarks() != null ? typeConverterStringListConverter.a(model.getOrderRemarks()) : null);
    statement.b(17 + start, model.getBatchId());
    statement.b(18 + start, model.getSpec());
    statement.b(19 + start, model.getSubTitle());
    statement.b(20 + start, model.getMainImage());
    statement.a(21 + start, model.getSpreadTag());
    statement.b(22 + start, model.getSpreadTagDesc());
    statement.a(23 + start, model.getOldCount());
    statement.a(24 + start, model.getOldPrice());
    statement.a(25 + start, model.isSoldOut() ? 1L : 0L);
    statement.a(26 + start, model.isSelected() ? 1L : 0L);
    statement.a(27 + start, model.getTimeExpired());
    statement.a(28 + start, model.getTimeEarliestDelivery());
    statement.a(29 + start, model.getTimeLastDelivery());
    statement.b(30 + start, model.getDescription());
    statement.b(31 + start, model.getCurActivityId());
    statement.b(32 + start, model.getActivityIds() != null ? typeConverterStringListConverter.a(model.getActivityIds()) : null);
    statement.a(33 + start, model.getGiftCount());
  }

  /**
   * Puts id at position 1 and reuses the insert binder with start 1, so productId lands at 2 and
   * giftCount at 34. That matches the 34 placeholders of getCompiledStatementQuery, which lists id
   * first.
   */
  @Override
  public final void bindToStatement(g statement, ShoppingCartItem model) {
    statement.a(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Binds 35 values: id and the 33 other columns for the 34 SET placeholders, then id again at 35
   * for the WHERE clause. Both id bindings read the same getter, so the row is rewritten under the
   * key it already has.
   */
  @Override
  public final void bindToUpdateStatement(g statement, ShoppingCartItem model) {
    statement.a(1, model.getId());
    statement.b(2, model.getProductId());
    statement.b(3, model.getStoreProductId());
    statement.b(4, model.getProductName());
    statement.a(5, model.getCount());
    statement.a(6, model.getStoreCount());
    statement.a(7, model.getPrice());
    statement.a(8, model.getFromModule());
    statement.b(9, model.getFromId());
    statement.a(10, model.isReserve() ? 1L : 0L);
    if (model.getReservationRule() != null) {
      statement.a(11, model.getReservationRule().getId());
    } else {
      statement.a(11);
    }
    statement.b(12, model.getStorageCondition());
    statement.b(13, model.getCustomTagBackgroundColor());
    statement.b(14, model.getCustomTagText());
    statement.a(15, model.isCustomTagIsEnabled() ? 1L : 0L);
    statement.b(16, model.getProductDesc());
    statement.b(17, model.getOrderRemarks() != null ? typeConverterStringListConverter.a(model.getOrderRemarks()) : null);
    statement.b(18, model.getBatchId());
    statement.b(19, model.getSpec());
    statement.b(20, model.getSubTitle());
    statement.b(21, model.getMainImage());
    statement.a(22, model.getSpreadTag());
    statement.b(23, model.getSpreadTagDesc());
    statement.a(24, model.getOldCount());
    statement.a(25, model.getOldPrice());
    statement.a(26, model.isSoldOut() ? 1L : 0L);
    statement.a(27, model.isSelected() ? 1L : 0L);
    statement.a(28, model.getTimeExpired());
    statement.a(29, model.getTimeEarliestDelivery());
    statement.a(30, model.getTimeLastDelivery());
    statement.b(31, model.getDescription());
    statement.b(32, model.getCurActivityId());
    statement.b(33, model.getActivityIds() != null ? typeConverterStringListConverter.a(model.getActivityIds()) : null);
    statement.a(34, model.getGiftCount());
    statement.a(35, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(g statement, ShoppingCartItem model) {
    statement.a(1, model.getId());
  }

  @Override
  public final boolean cachingEnabled() {
    return true;
  }

  @Override
  public final void loadFromCursor(com.raizlabs.android.dbflow.g.b.j cursor,
      ShoppingCartItem model) {
    model.setId(cursor.e("id"));
    model.setProductId(cursor.a("productId"));
    model.setStoreProductId(cursor.a("storeProductId"));
    model.setProductName(cursor.a("productName"));
    model.setCount(cursor.b("count"));
    model.setStoreCount(cursor.b("storeCount"));
    model.setPrice(cursor.b("price"));
    model.setFromModule(cursor.b("fromModule"));
    model.setFromId(cursor.a("fromId"));
    // Booleans are stored as 1 or 0 in INTEGER columns. A missing column or a NULL cell reads back
    // as false, so false and "never written" look the same to callers.
    int index_isReserve = cursor.getColumnIndex("isReserve");
    if (index_isReserve != -1 && !cursor.isNull(index_isReserve)) {
      model.setReserve(cursor.i(index_isReserve));
    } else {
      model.setReserve(false);
    }

    // The rule is kept in this row only as its id. Each loaded row runs its own lookup on
    // ReservationRule_Table.id with that value. A missing column or a NULL id leaves the rule
    // null. reloadRelationships repeats this block, so the two must stay in step.
    int index_reservationRule_id = cursor.getColumnIndex("reservationRule_id");
    if (index_reservationRule_id != -1 && !cursor.isNull(index_reservationRule_id)) {
      model.setReservationRule(
          (ReservationRule) y.a(new a_2[0]).a(ReservationRule.class).a(new x[0]).a(ReservationRule_Table.id.b(cursor.getLong(index_reservationRule_id))).e());
    } else {
      model.setReservationRule(null);
    }

    model.setStorageCondition(cursor.a("storageCondition"));
    model.setCustomTagBackgroundColor(cursor.a("customTagBackgroundColor"));
    model.setCustomTagText(cursor.a("customTagText"));
    int index_customTagIsEnabled = cursor.getColumnIndex("customTagIsEnabled");
    if (index_customTagIsEnabled != -1 && !cursor.isNull(index_customTagIsEnabled)) {
      model.setCustomTagIsEnabled(cursor.i(index_customTagIsEnabled));
    } else {
      model.setCustomTagIsEnabled(false);
    }

    model.setProductDesc(cursor.a("productDesc"));
    // A non-null list is stored as text by the converter and read back through it. A NULL cell or
    // missing column passes a null String to the converter, so the resulting list is whatever the
    // converter returns for null.
    int index_orderRemarks = cursor.getColumnIndex("orderRemarks");
    if (index_orderRemarks != -1 && !cursor.isNull(index_orderRemarks)) {
      model.setOrderRemarks(typeConverterStringListConverter.a(cursor.getString(index_orderRemarks)));
    } else {
      model.setOrderRemarks(typeConverterStringListConverter.a((String) null));
    }

    model.setBatchId(cursor.a("batchId"));
    model.setSpec(cursor.a("spec"));
    model.setSubTitle(cursor.a("subTitle"));
    model.setMainImage(cursor.a("mainImage"));
    model.setSpreadTag(cursor.b("spreadTag"));
    model.setSpreadTagDesc(cursor.a("spreadTagDesc"));
    model.setOldCount(cursor.b("oldCount"));
    model.setOldPrice(cursor.b("oldPrice"));
    int index_isSoldOut = cursor.getColumnIndex("isSoldOut");
    if (index_isSoldOut != -1 && !cursor.isNull(index_isSoldOut)) {
      model.setSoldOut(cursor.i(index_isSoldOut));
    } else {
      model.setSoldOut(false);
    }

    int index_isSelected = cursor.getColumnIndex("isSelected");
    if (index_isSelected != -1 && !cursor.isNull(index_isSelected)) {
      model.setSelected(cursor.i(index_isSelected));
    } else {
      model.setSelected(false);
    }

    model.setTimeExpired(cursor.e("timeExpired"));
    model.setTimeEarliestDelivery(cursor.e("timeEarliestDelivery"));
    model.setTimeLastDelivery(cursor.e("timeLastDelivery"));
    model.setDescription(cursor.a("description"));
    model.setCurActivityId(cursor.a("curActivityId"));
    int index_activityIds = cursor.getColumnIndex("activityIds");
    if (index_activityIds != -1 && !cursor.isNull(index_activityIds)) {
      model.setActivityIds(typeConverterStringListConverter.a(cursor.getString(index_activityIds)));
    } else {
      model.setActivityIds(typeConverterStringListConverter.a((String) null));
    }

    model.setGiftCount(cursor.b("giftCount"));
    // The return value is discarded; the call is made only for its effect on the model, after
    // every column has been set.
    model.getSellBatches();
  }

  /**
   * An id of 0 or below counts as not stored and returns false before any query runs. Only a
   * positive id leads to a lookup by primary key through wrapper.
   */
  @Override
  public final boolean exists(ShoppingCartItem model,
      com.raizlabs.android.dbflow.g.b.i wrapper) {
    return model.getId() > 0 && y.b().a(ShoppingCartItem.class).a(new x[]{getPrimaryConditionClause(model)}).f(wrapper);
  }

  @Override
  public final v getPrimaryConditionClause(ShoppingCartItem model) {
    v clause = v.i();
    clause.b(ShoppingCartItem_Table.id.b(model.getId()));
    return clause;
  }

  /**
   * The cache is keyed by the row id alone, the single column in createCachingColumns. Two models
   * with the same id share one cache slot.
   */
  @Override
  public final Object getCachingColumnValueFromModel(ShoppingCartItem model) {
    return model.getId();
  }

  /**
   * Reads the id column by index, so the cursor must include id in its projection for the cache
   * lookup to work.
   */
  @Override
  public final Object getCachingColumnValueFromCursor(
      com.raizlabs.android.dbflow.g.b.j cursor) {
    return cursor.getLong(cursor.getColumnIndex("id"));
  }

  @Override
  public final Object getCachingId(ShoppingCartItem model) {
    return getCachingColumnValueFromModel(model);
  }

  @Override
  public final String[] createCachingColumns() {
    return new String[] {"`id`"};
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final j createSingleModelLoader() {
    return new com.raizlabs.android.dbflow.f.c.i<ShoppingCartItem>(getModelClass());
  }

  @Override
  public final com.raizlabs.android.dbflow.f.c.d_2 createListModelLoader() {
    return new com.raizlabs.android.dbflow.f.c.h<ShoppingCartItem>(getModelClass());
  }

  @Override
  public final d_2<ShoppingCartItem> createSingleModelSaver() {
    return new com.raizlabs.android.dbflow.f.d.a_2<ShoppingCartItem>();
  }

  @Override
  protected b_2<ShoppingCartItem> createListModelSaver() {
    return new b_2<ShoppingCartItem>(getModelSaver());
  }

  /**
   * After a load the model is registered under its caching id, so later reads of that id can be
   * served from the cache.
   */
  @Override
  public final void load(ShoppingCartItem model, com.raizlabs.android.dbflow.g.b.i wrapper) {
    super.load(model, wrapper);
    getModelCache().a(getCachingId(model), model);
  }

  /**
   * Sell batches are not columns of this table, so they are written only through these overrides.
   * In each one the cart row is written first, then the cache entry under getCachingId, then every
   * batch. A null list skips the batches. The return value comes from the cart row alone.
   */
  @Override
  public final boolean update(ShoppingCartItem model) {
    boolean retValue = super.update(model);
    getModelCache().a(getCachingId(model), model);
    if (model.getSellBatches() != null) {
      for (Batch item : model.getSellBatches()) {
        item.update();
      }
    }
    return retValue;
  }

  /**
   * The cache key is read after super.insert, so it is the id the model holds once the row is
   * written.
   */
  @Override
  public final long insert(ShoppingCartItem model) {
    long retValue = super.insert(model);
    getModelCache().a(getCachingId(model), model);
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
    boolean retValue = super.save(model);
    getModelCache().a(getCachingId(model), model);
    if (model.getSellBatches() != null) {
      for (Batch item : model.getSellBatches()) {
        item.save();
      }
    }
    return retValue;
  }

  @Override
  public final long insert(ShoppingCartItem model, com.raizlabs.android.dbflow.g.b.i wrapper) {
    long retValue = super.insert(model, wrapper);
    getModelCache().a(getCachingId(model), model);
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
      com.raizlabs.android.dbflow.g.b.i wrapper) {
    boolean retValue = super.update(model, wrapper);
    getModelCache().a(getCachingId(model), model);
    if (model.getSellBatches() != null) {
      for (Batch item : model.getSellBatches()) {
        item.update(wrapper);
      }
    }
    return retValue;
  }

  @Override
  public final boolean save(ShoppingCartItem model, com.raizlabs.android.dbflow.g.b.i wrapper) {
    boolean retValue = super.save(model, wrapper);
    getModelCache().a(getCachingId(model), model);
    if (model.getSellBatches() != null) {
      for (Batch item : model.getSellBatches()) {
        item.save(wrapper);
      }
    }
    return retValue;
  }

  /**
   * Clears the cache entry first and then deletes the row and each sell batch. The list is then
   * set to null, so a later save or update on the same model does not write the deleted batches
   * back. The result reflects only the cart row; batch results are ignored.
   */
  @Override
  public final boolean delete(ShoppingCartItem model) {
    getModelCache().a(getCachingId(model));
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
  public final boolean delete(ShoppingCartItem model, com.raizlabs.android.dbflow.g.b.i wrapper) {
    getModelCache().a(getCachingId(model));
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
    return "INSERT INTO `ShoppingCartItem`(`id`,`productId`,`storeProductId`,`productName`,`count`,`storeCount`,`price`,`fromModule`,`fromId`,`isReserve`,`reservationRule_id`,`storageCondition`,`customTagBackgroundColor`,`customTagText`,`customTagIsEnabled`,`productDesc`,`orderRemarks`,`batchId`,`spec`,`subTitle`,`mainImage`,`spreadTag`,`spreadTagDesc`,`oldCount`,`oldPrice`,`isSoldOut`,`isSelected`,`timeExpired`,`timeEarliestDelivery`,`timeLastDelivery`,`description`,`curActivityId`,`activityIds`,`giftCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ShoppingCartItem` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ShoppingCartItem`(`productId`,`storeProductId`,`productName`,`count`,`storeCount`,`price`,`fromModule`,`fromId`,`isReserve`,`reservationRule_id`,`storageCondition`,`customTagBackgroundColor`,`customTagText`,`customTagIsEnabled`,`productDesc`,`orderRemarks`,`batchId`,`spec`,`subTitle`,`mainImage`,`spreadTag`,`spreadTagDesc`,`oldCount`,`oldPrice`,`isSoldOut`,`isSelected`,`timeExpired`,`timeEarliestDelivery`,`timeLastDelivery`,`description`,`curActivityId`,`activityIds`,`giftCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`ShoppingCartItem`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ShoppingCartItem` SET `id`=?,`productId`=?,`storeProductId`=?,`productName`=?,`count`=?,`storeCount`=?,`price`=?,`fromModule`=?,`fromId`=?,`isReserve`=?,`reservationRule_id`=?,`storageCondition`=?,`customTagBackgroundColor`=?,`customTagText`=?,`customTagIsEnabled`=?,`productDesc`=?,`orderRemarks`=?,`batchId`=?,`spec`=?,`subTitle`=?,`mainImage`=?,`spreadTag`=?,`spreadTagDesc`=?,`oldCount`=?,`oldPrice`=?,`isSoldOut`=?,`isSelected`=?,`timeExpired`=?,`timeEarliestDelivery`=?,`timeLastDelivery`=?,`description`=?,`curActivityId`=?,`activityIds`=?,`giftCount`=? WHERE `id`=?";
  }

  /**
   * Saves the referenced rule through the same wrapper, so the id bound into reservationRule_id
   * points to a stored row. A null rule is skipped and stored as NULL.
   */
  @Override
  public final void saveForeignKeys(ShoppingCartItem model,
      com.raizlabs.android.dbflow.g.b.i wrapper) {
    if(model.getReservationRule() != null){
      model.getReservationRule().save(wrapper);
    }
  }

  @Override
  public final void reloadRelationships(ShoppingCartItem model,
      com.raizlabs.android.dbflow.g.b.j cursor) {
    int index_reservationRule_id = cursor.getColumnIndex("reservationRule_id");
    if (index_reservationRule_id != -1 && !cursor.isNull(index_reservationRule_id)) {
      model.setReservationRule(
          (ReservationRule) y.a(new a_2[0]).a(ReservationRule.class).a(new x[0]).a(ReservationRule_Table.id.b(cursor.getLong(index_reservationRule_id))).e());
    } else {
      model.setReservationRule(null);
    }
  }
}
