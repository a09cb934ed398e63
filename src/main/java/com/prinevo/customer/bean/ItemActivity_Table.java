/*
 * Maps ItemActivity objects to and from the ItemActivity SQLite table for DBFlow. Static Property
 * constants name the twelve columns for building queries. The bind methods copy model getters into
 * positional statement parameters or ContentValues, and loadFromCursor copies a row back through
 * the setters. The table is keyed on the id column alone, so exists, update and delete all find a
 * row by the model's id. Column order is the same in ALL_COLUMN_PROPERTIES, the INSERT and UPDATE
 * strings and the bind indices, so adding or moving a column means changing all of them together.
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

public final class ItemActivity_Table extends ModelAdapter<ItemActivity> {
  /**
   * activity name
   */
  public static final Property<String> name = new Property<String>(ItemActivity.class, "name");

  public static final Property<String> content = new Property<String>(ItemActivity.class, "content");

  public static final Property<Integer> discountType = new Property<Integer>(ItemActivity.class, "discountType");

  public static final Property<Integer> conditionAmount = new Property<Integer>(ItemActivity.class, "conditionAmount");

  public static final Property<Integer> discountAmount = new Property<Integer>(ItemActivity.class, "discountAmount");

  public static final Property<Long> timeStart = new Property<Long>(ItemActivity.class, "timeStart");

  public static final Property<Long> timeEnd = new Property<Long>(ItemActivity.class, "timeEnd");

  public static final Property<Long> timeUpdate = new Property<Long>(ItemActivity.class, "timeUpdate");

  public static final Property<Integer> validMinuteStart = new Property<Integer>(ItemActivity.class, "validMinuteStart");

  public static final Property<Integer> validMinuteEnd = new Property<Integer>(ItemActivity.class, "validMinuteEnd");

  public static final Property<String> id = new Property<String>(ItemActivity.class, "id");

  public static final Property<String> activityDesc = new Property<String>(ItemActivity.class, "activityDesc");

  /**
   * Listed in the same order as the INSERT column list and the bind indices, so position n here is
   * placeholder n of the insert statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name,content,discountType,conditionAmount,discountAmount,timeStart,timeEnd,timeUpdate,validMinuteStart,validMinuteEnd,id,activityDesc};

  @Override
  public final Class<ItemActivity> getModelClass() {
    return ItemActivity.class;
  }

  @Override
  public final ItemActivity newInstance() {
    return new ItemActivity();
  }

  public ItemActivity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "discountType" and "`discountType`"
    // reach the same case. Any other name, including a column of a different table, falls to the
    // exception.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`name`": {
        return ItemActivity_Table.name;
      }
      case "`content`": {
        return ItemActivity_Table.content;
      }
      case "`discountType`": {
        return ItemActivity_Table.discountType;
      }
      case "`conditionAmount`": {
        return ItemActivity_Table.conditionAmount;
      }
      case "`discountAmount`": {
        return ItemActivity_Table.discountAmount;
      }
      case "`timeStart`": {
        return ItemActivity_Table.timeStart;
      }
      case "`timeEnd`": {
        return ItemActivity_Table.timeEnd;
      }
      case "`timeUpdate`": {
        return ItemActivity_Table.timeUpdate;
      }
      case "`validMinuteStart`": {
        return ItemActivity_Table.validMinuteStart;
      }
      case "`validMinuteEnd`": {
        return ItemActivity_Table.validMinuteEnd;
      }
      case "`id`": {
        return ItemActivity_Table.id;
      }
      case "`activityDesc`": {
        return ItemActivity_Table.activityDesc;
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
    return "`ItemActivity`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ItemActivity model) {
    // String getters may yield null, which is stored as SQL NULL; numeric columns are stored
    // straight from their getters.
    values.put("`name`", model.getName() != null ? model.getName() : null);
    values.put("`content`", model.getContent() != null ? model.getContent() : null);
    values.put("`discountType`", model.getDiscountType());
    values.put("`conditionAmount`", model.getConditionAmount());
    values.put("`discountAmount`", model.getDiscountAmount());
    values.put("`timeStart`", model.getTimeStart());
    values.put("`timeEnd`", model.getTimeEnd());
    values.put("`timeUpdate`", model.getTimeUpdate());
    values.put("`validMinuteStart`", model.getValidMinuteStart());
    values.put("`validMinuteEnd`", model.getValidMinuteEnd());
    values.put("`id`", model.getId() != null ? model.getId() : null);
    values.put("`activityDesc`", model.getActivityDesc() != null ? model.getActivityDesc() : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ItemActivity model, int start) {
    // Indices are shifted by start so these twelve values can follow other parameters in a larger
    // statement. With start 0 they fill placeholders 1 to 12 of getCompiledStatementQuery in
    // column order, and null strings bind as SQL NULL.
    statement.bindStringOrNull(1 + start, model.getName());
    statement.bindStringOrNull(2 + start, model.getContent());
    // Numeric getters are bound as longs, which INTEGER columns hold without narrowing.
    statement.bindLong(3 + start, model.getDiscountType());
    statement.bindLong(4 + start, model.getConditionAmount());
    statement.bindLong(5 + start, model.getDiscountAmount());
    statement.bindLong(6 + start, model.getTimeStart());
    statement.bindLong(7 + start, model.getTimeEnd());
    statement.bindLong(8 + start, model.getTimeUpdate());
    statement.bindLong(9 + start, model.getValidMinuteStart());
    statement.bindLong(10 + start, model.getValidMinuteEnd());
    statement.bindStringOrNull(11 + start, model.getId());
    statement.bindStringOrNull(12 + start, model.getActivityDesc());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ItemActivity model) {
    // Positions 1 to 12 fill the SET list and position 13 binds the id again for the WHERE clause.
    // Because both use the same id, an update writes id back to its own value and cannot move a
    // row to a new key: with id "a1" it runs SET ... `id`='a1' ... WHERE `id`='a1'.
    statement.bindStringOrNull(1, model.getName());
    statement.bindStringOrNull(2, model.getContent());
    statement.bindLong(3, model.getDiscountType());
    statement.bindLong(4, model.getConditionAmount());
    statement.bindLong(5, model.getDiscountAmount());
    statement.bindLong(6, model.getTimeStart());
    statement.bindLong(7, model.getTimeEnd());
    statement.bindLong(8, model.getTimeUpdate());
    statement.bindLong(9, model.getValidMinuteStart());
    statement.bindLong(10, model.getValidMinuteEnd());
    statement.bindStringOrNull(11, model.getId());
    statement.bindStringOrNull(12, model.getActivityDesc());
    statement.bindStringOrNull(13, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ItemActivity model) {
    // The id is the only placeholder in the DELETE string, so deletion matches on the primary key
    // alone.
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ItemActivity model) {
    // The OrDefault readers look columns up by name, so the cursor's column order does not matter.
    // A column missing from a partial projection, or holding NULL, gives the setter a default
    // value instead of throwing.
    model.setName(cursor.getStringOrDefault("name"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setDiscountType(cursor.getIntOrDefault("discountType"));
    model.setConditionAmount(cursor.getIntOrDefault("conditionAmount"));
    model.setDiscountAmount(cursor.getIntOrDefault("discountAmount"));
    model.setTimeStart(cursor.getLongOrDefault("timeStart"));
    model.setTimeEnd(cursor.getLongOrDefault("timeEnd"));
    model.setTimeUpdate(cursor.getLongOrDefault("timeUpdate"));
    model.setValidMinuteStart(cursor.getIntOrDefault("validMinuteStart"));
    model.setValidMinuteEnd(cursor.getIntOrDefault("validMinuteEnd"));
    model.setId(cursor.getStringOrDefault("id"));
    model.setActivityDesc(cursor.getStringOrDefault("activityDesc"));
  }

  @Override
  public final boolean exists(ItemActivity model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id. hasData reports whether that query found
    // anything, so a model whose id is already in the table counts as existing even if its other
    // fields differ.
    return SQLite.selectCountOf()
    .from(ItemActivity.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ItemActivity model) {
    // Only id goes into the clause, matching the table's single-column primary key.
    final OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run without error against a database that already has the table; it
    // does not add or change columns of an existing table.
    return "CREATE TABLE IF NOT EXISTS `ItemActivity`(`name` TEXT, `content` TEXT, `discountType` INTEGER, `conditionAmount` INTEGER, `discountAmount` INTEGER, `timeStart` INTEGER, `timeEnd` INTEGER, `timeUpdate` INTEGER, `validMinuteStart` INTEGER, `validMinuteEnd` INTEGER, `id` TEXT, `activityDesc` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Twelve placeholders in column order, filled by bindToInsertStatement.
    return "INSERT INTO `ItemActivity`(`name`,`content`,`discountType`,`conditionAmount`,`discountAmount`,`timeStart`,`timeEnd`,`timeUpdate`,`validMinuteStart`,`validMinuteEnd`,`id`,`activityDesc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Twelve SET placeholders plus one WHERE placeholder, 13 in all, matching the indices in
    // bindToUpdateStatement.
    return "UPDATE `ItemActivity` SET `name`=?,`content`=?,`discountType`=?,`conditionAmount`=?,`discountAmount`=?,`timeStart`=?,`timeEnd`=?,`timeUpdate`=?,`validMinuteStart`=?,`validMinuteEnd`=?,`id`=?,`activityDesc`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ItemActivity` WHERE `id`=?";
  }
}
