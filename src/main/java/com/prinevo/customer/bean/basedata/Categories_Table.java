/*
 * Maps Categories to the Categories table for DBFlow. It exposes each column as a query property,
 * binds model fields to the insert, update and delete statements, fills models from cursor rows,
 * and supplies the SQL for each statement. id is the primary key, booleans are stored as 0 or 1,
 * and subWords is stored as TEXT through a JsonListConverter. The sub category list has no column;
 * instead, each delete, save, insert and update of a category is followed by the same operation on
 * each of its sub categories, and each load fetches them through getSubCategory.
 */
package com.prinevo.customer.bean.basedata;

import android.content.ContentValues;

import com.prinevo.customer.global.JsonListConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public final class Categories_Table extends ModelAdapter<Categories> {

  public static final Property<Integer> code = new Property<>(Categories.class, "code");

  public static final Property<Boolean> hasSub = new Property<>(Categories.class, "hasSub");

  /**
   * Primary Key
   **/
  public static final Property<String> id = new Property<>(Categories.class, "id");

  public static final Property<String> imgUrl = new Property<>(Categories.class, "imgUrl");

  public static final Property<Boolean> isCommend = new Property<>(Categories.class, "isCommend");

  public static final Property<String> name = new Property<>(Categories.class, "name");

  public static final Property<Integer> sortNum = new Property<>(Categories.class, "sortNum");

  public static final Property<Long> timeUpdate = new Property<>(Categories.class, "timeUpdate");

  public static final Property<String> searchPlaceholder = new Property<>(Categories.class, "searchPlaceholder");

  /**
   * The converter is an instance field of the adapter, so this static property finds it by asking
   * FlowManager for the adapter registered for the model class and casting that adapter to
   * Categories_Table.
   */
  public static final TypeConvertedProperty<String, List> subWords = new TypeConvertedProperty<>(Categories.class, "subWords", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          return ((Categories_Table) FlowManager.getModelAdapter(modelClass)).typeConverterStringListConverter;
        }
      });

  /**
   * The order matches the column list of getCompiledStatementQuery, with subWords last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{code,hasSub,id,imgUrl,isCommend,name,sortNum,timeUpdate,searchPlaceholder,subWords};

  /**
   * Turns the subWords list into its TEXT form on every bind and back into a list in
   * loadFromCursor.
   */
  private final JsonListConverter typeConverterStringListConverter = new JsonListConverter();

  public Categories_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Categories> getModelClass() {
    return Categories.class;
  }

  @Override
  public final Categories newInstance() {
    return new Categories();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Bare names are wrapped in backticks, so "code" and "`code`" reach the same case; any name
    // outside these ten columns throws.
    String columnStr = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnStr) {
      case "`code`": {
        return code;
      }
      case "`hasSub`": {
        return hasSub;
      }
      case "`id`": {
        return id;
      }
      case "`imgUrl`": {
        return imgUrl;
      }
      case "`isCommend`": {
        return isCommend;
      }
      case "`name`": {
        return name;
      }
      case "`sortNum`": {
        return sortNum;
      }
      case "`timeUpdate`": {
        return timeUpdate;
      }
      case "`searchPlaceholder`": {
        return searchPlaceholder;
      }
      case "`subWords`": {
        return subWords;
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
  public final void bindToInsertValues(ContentValues values, Categories model) {
    values.put("`code`", Integer.valueOf(model.code));
    values.put("`hasSub`", Integer.valueOf(model.hasSub ? 1 : 0));
    values.put("`id`", model.id);
    values.put("`imgUrl`", model.imgUrl);
    values.put("`isCommend`", Integer.valueOf(model.isCommend ? 1 : 0));
    values.put("`name`", model.name);
    values.put("`sortNum`", Integer.valueOf(model.sortNum));
    values.put("`timeUpdate`", Long.valueOf(model.timeUpdate));
    values.put("`searchPlaceholder`", model.searchPlaceholder);
    // A null list is stored as SQL NULL and is not passed to the converter.
    values.put("`subWords`", model.getSubWords() != null ? typeConverterStringListConverter.getDBValue(model.getSubWords()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Categories model, int start) {
    // start is added to every position, so with start 0 code binds to 1 and subWords to 10,
    // matching the placeholders of getCompiledStatementQuery.
    statement.bindLong(1 + start, model.code);
    statement.bindLong(2 + start, model.hasSub ? 1L : 0L);
    statement.bindStringOrNull(3 + start, model.id);
    statement.bindStringOrNull(4 + start, model.imgUrl);
    statement.bindLong(5 + start, model.isCommend ? 1L : 0L);
    statement.bindStringOrNull(6 + start, model.name);
    statement.bindLong(7 + start, model.sortNum);
    statement.bindLong(8 + start, model.timeUpdate);
    statement.bindStringOrNull(9 + start, model.searchPlaceholder);
    statement.bindStringOrNull(10 + start, model.getSubWords() != null ? typeConverterStringListConverter.getDBValue(model.getSubWords()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Categories model) {
    // Parameters 1 to 10 fill the SET list of getUpdateStatementQuery in order, and parameter 11
    // fills its WHERE clause.
    statement.bindLong(1, model.code);
    statement.bindLong(2, model.hasSub ? 1L : 0L);
    statement.bindStringOrNull(3, model.id);
    statement.bindStringOrNull(4, model.imgUrl);
    statement.bindLong(5, model.isCommend ? 1L : 0L);
    statement.bindStringOrNull(6, model.name);
    statement.bindLong(7, model.sortNum);
    statement.bindLong(8, model.timeUpdate);
    statement.bindStringOrNull(9, model.searchPlaceholder);
    statement.bindStringOrNull(10, model.getSubWords() != null ? typeConverterStringListConverter.getDBValue(model.getSubWords()) : null);
    // The WHERE clause uses the model's current id, so changing id and then updating targets the
    // row that already has the new id, not the old row.
    statement.bindStringOrNull(11, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Categories model) {
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Categories model) {
    // Each OrDefault read falls back to a default when the column is missing from the cursor or
    // holds NULL.
    model.code = cursor.getIntOrDefault("code");
    int indexhasSub = cursor.getColumnIndex("hasSub");
    // An index of -1 means the cursor has no hasSub column; that case and a NULL value both give
    // false.
    if(indexhasSub != -1 && !cursor.isNull(indexhasSub)) {
      model.hasSub = cursor.getBoolean(indexhasSub);
    } else {
      model.hasSub = false;
    }
    model.id = cursor.getStringOrDefault("id");
    model.imgUrl = cursor.getStringOrDefault("imgUrl");
    int indexisCommend = cursor.getColumnIndex("isCommend");
    if(indexisCommend != -1 && !cursor.isNull(indexisCommend)) {
      model.isCommend = cursor.getBoolean(indexisCommend);
    } else {
      model.isCommend = false;
    }
    model.name = cursor.getStringOrDefault("name");
    model.sortNum = cursor.getIntOrDefault("sortNum");
    model.timeUpdate = cursor.getLongOrDefault("timeUpdate");
    model.searchPlaceholder = cursor.getStringOrDefault("searchPlaceholder");
    int indexsubWords = cursor.getColumnIndex("subWords");
    if(indexsubWords != -1 && !cursor.isNull(indexsubWords)) {
      model.setSubWords(typeConverterStringListConverter.getModelValue(cursor.getString(indexsubWords)));
    } else {
      // A missing or NULL column is still passed to the converter as a null string, so the
      // converter decides the resulting list.
      model.setSubWords(typeConverterStringListConverter.getModelValue((String) null));
    }
    // Fills the sub category list at once; on a fresh model the list is null, so this runs one
    // extra SubCategory query for every loaded row.
    model.getSubCategory();
  }

  @Override
  public final boolean exists(Categories model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(Categories.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Categories model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id identifies a row, and exists builds its count query from this clause.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final boolean delete(Categories model) {
    // The returned flag reflects only the category row; results of deleting sub categories are
    // ignored.
    boolean successful = super.delete(model);
    // getSubCategory may query here: if the list is null or empty, it loads the rows with this
    // parent_id, so stored children are deleted even when the model never held them in memory.
    if(model.getSubCategory() != null) {
      for(SubCategory item : model.getSubCategory()) {
        item.delete();
      }
    }
    // Clearing the list makes the next getSubCategory call read from the database instead of
    // returning the deleted objects.
    model.subCategory = null;
    return successful;
  }

  @Override
  public final boolean delete(Categories model, DatabaseWrapper wrapper) {
    boolean successful = super.delete(model, wrapper);
    if(model.getSubCategory() != null) {
      for(SubCategory item : model.getSubCategory()) {
        item.delete(wrapper);
      }
    }
    model.subCategory = null;
    return successful;
  }

  @Override
  public final boolean save(Categories model) {
    // The parent is saved first, then each sub category, and only the parent's result is returned;
    // an empty list is first filled from the database, so the stored children are saved again too.
    boolean successful = super.save(model);
    if(model.getSubCategory() != null) {
      for(SubCategory item : model.getSubCategory()) {
        item.save();
      }
    }

    return successful;
  }

  @Override
  public final long insert(Categories model) {
    // Only the parent's insert result is returned; the children's insert results are not checked.
    long insertResult = super.insert(model);
    if(model.getSubCategory() != null) {
      for(SubCategory item : model.getSubCategory()) {
        item.insert();
      }
    }

    return insertResult;
  }

  @Override
  public final boolean update(Categories model) {
    boolean successful = super.update(model);
    if(model.getSubCategory() != null) {
      for(SubCategory item : model.getSubCategory()) {
        item.update();
      }
    }

    return successful;
  }

  /**
   * The same cascade as save(Categories), but every statement runs on the given wrapper.
   */
  @Override
  public final boolean save(Categories model, DatabaseWrapper wrapper) {
    boolean successful = super.save(model, wrapper);
    if(model.getSubCategory() != null) {
      for(SubCategory item : model.getSubCategory()) {
        item.save(wrapper);
      }
    }

    return successful;
  }

  @Override
  public final long insert(Categories model, DatabaseWrapper wrapper) {
    long insertResult = super.insert(model, wrapper);
    if(model.getSubCategory() != null) {
      for(SubCategory item : model.getSubCategory()) {
        item.insert(wrapper);
      }
    }

    return insertResult;
  }

  @Override
  public final boolean update(Categories model, DatabaseWrapper wrapper) {
    boolean successful = super.update(model, wrapper);
    if(model.getSubCategory() != null) {
      for(SubCategory item : model.getSubCategory()) {
        item.update(wrapper);
      }
    }

    return successful;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The placeholder order here is the contract that bindToInsertStatement follows.
    return "INSERT INTO `Categories`(`code`,`hasSub`,`id`,`imgUrl`,`isCommend`,`name`,`sortNum`,`timeUpdate`,`searchPlaceholder`,`subWords`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so a column added here does not reach
    // databases that already hold the table.
    return "CREATE TABLE IF NOT EXISTS `Categories`(`code` INTEGER, `hasSub` INTEGER, `id` TEXT, `imgUrl` TEXT, `isCommend` INTEGER, `name` TEXT, `sortNum` INTEGER, `timeUpdate` INTEGER, `searchPlaceholder` TEXT, `subWords` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Categories` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`Categories`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears in both SET and WHERE, and both are bound from the same field.
    return "UPDATE `Categories` SET `code`=?,`hasSub`=?,`id`=?,`imgUrl`=?,`isCommend`=?,`name`=?,`sortNum`=?,`timeUpdate`=?,`searchPlaceholder`=?,`subWords`=? WHERE `id`=?";
  }
}
