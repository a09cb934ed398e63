/*
 * DBFlow model adapter that maps SubCategory objects to the `SubCategory` SQLite table. The static
 * Property constants name each column for query building, and getProperty resolves a column name
 * to one of them. The bind methods write model fields into ContentValues or prepared statements in
 * the fixed column order of the insert and update SQL strings, and loadFromCursor reads them back.
 * The subWords List is stored as TEXT through a JsonListConverter owned by this adapter, which the
 * static subWords property reaches through FlowManager. Rows are keyed by id, which drives the
 * delete statement, the update WHERE clause and exists.
 */
package com.prinevo.customer.bean.basedata;

import android.content.ContentValues;

import com.prinevo.customer.global.JsonListConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public final class SubCategory_Table extends ModelAdapter<SubCategory> {
  public static final Property<Integer> code = new Property<>(SubCategory.class, "code");

  public static final Property<Boolean> hasSub = new Property<>(SubCategory.class, "hasSub");

  /**
   * Primary Key Group 0
   */
  public static final Property<String> id = new Property<>(SubCategory.class, "id");

  public static final Property<String> imgUrl = new Property<>(SubCategory.class, "imgUrl");

  public static final Property<Boolean> isCommend = new Property<>(SubCategory.class, "isCommend");

  public static final Property<String> name = new Property<>(SubCategory.class, "name");

  /**
   * The column is named parent_id but is filled from and read into the model's parent field;
   * getCreationQuery makes it a foreign key to the Categories table's id.
   */
  public static final Property<String> parent_id = new Property<>(SubCategory.class, "parent_id");

  public static final Property<Integer> sortNum = new Property<>(SubCategory.class, "sortNum");

  public static final Property<Long> timeUpdate = new Property<>(SubCategory.class, "timeUpdate");

  public static final Property<String> searchPlaceholder = new Property<>(SubCategory.class, "searchPlaceholder");

  /**
   * The getter fetches the adapter registered for the model class and casts it to
   * SubCategory_Table to borrow its converter instance, so it relies on that adapter being this
   * class.
   */
  public static final TypeConvertedProperty<String, List> subWords = new TypeConvertedProperty(SubCategory.class, "subWords", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((SubCategory_Table) FlowManager.getModelAdapter(modelClass)).typeConverterStringListConverter;
        }
      });

  /**
   * Converts the subWords List to and from the String held in the subWords column; one instance is
   * created per adapter in the constructor.
   */
  private final JsonListConverter typeConverterStringListConverter;

  /**
   * The order here matches the CREATE TABLE column list and the insert statement's column list.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{code,hasSub,id,imgUrl,isCommend,name,parent_id,sortNum,timeUpdate,searchPlaceholder,subWords};

  public SubCategory_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverterStringListConverter = new JsonListConverter();
  }

  @Override
  public final Class<SubCategory> getModelClass() {
    return SubCategory.class;
  }

  @Override
  public final SubCategory newInstance() {
    return new SubCategory();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "code" and "`code`" reach the same
    // case; any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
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
      case "`parent_id`": {
        return parent_id;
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
  public final void bindToInsertValues(ContentValues values, SubCategory model) {
    // SQLite has no boolean type, so the flags are stored as 1 or 0; a null subWords list is
    // stored as NULL instead of being passed to the converter.
    values.put("`code`", model.code);
    values.put("`hasSub`", model.hasSub  ? 1 : 0);
    values.put("`id`", model.id);
    values.put("`imgUrl`", model.imgUrl);
    values.put("`isCommend`", model.isCommend  ? 1 : 0);
    values.put("`name`", model.name);
    values.put("`parent_id`", model.parent);
    values.put("`sortNum`", model.sortNum);
    values.put("`timeUpdate`", model.timeUpdate);
    values.put("`searchPlaceholder`", model.searchPlaceholder);
    values.put("`subWords`", model.getSubWords() != null ? typeConverterStringListConverter.getDBValue(model.getSubWords()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SubCategory model,
      int start) {
    // start shifts every index so the caller can place these values after others; with start 0,
    // code binds to placeholder 1 and subWords to 11, matching getCompiledStatementQuery.
    statement.bindLong(1 + start, model.code);
    statement.bindLong(2 + start, model.hasSub  ? 1L : 0L);
    statement.bindStringOrNull(3 + start, model.id);
    statement.bindStringOrNull(4 + start, model.imgUrl);
    statement.bindLong(5 + start, model.isCommend  ? 1L : 0L);
    statement.bindStringOrNull(6 + start, model.name);
    statement.bindStringOrNull(7 + start, model.parent);
    statement.bindLong(8 + start, model.sortNum);
    statement.bindLong(9 + start, model.timeUpdate);
    statement.bindStringOrNull(10 + start, model.searchPlaceholder);
    statement.bindStringOrNull(11 + start, model.getSubWords() != null ? typeConverterStringListConverter.getDBValue(model.getSubWords()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SubCategory model) {
    // Indices 1 to 11 follow the SET list of getUpdateStatementQuery, and index 12 fills its WHERE
    // id.
    statement.bindLong(1, model.code);
    statement.bindLong(2, model.hasSub  ? 1L : 0L);
    statement.bindStringOrNull(3, model.id);
    statement.bindStringOrNull(4, model.imgUrl);
    statement.bindLong(5, model.isCommend  ? 1L : 0L);
    statement.bindStringOrNull(6, model.name);
    statement.bindStringOrNull(7, model.parent);
    statement.bindLong(8, model.sortNum);
    statement.bindLong(9, model.timeUpdate);
    statement.bindStringOrNull(10, model.searchPlaceholder);
    statement.bindStringOrNull(11, model.getSubWords() != null ? typeConverterStringListConverter.getDBValue(model.getSubWords()) : null);
    // SET id and WHERE id both take model.id, so an update rewrites the row with that id and never
    // moves it to another id.
    statement.bindStringOrNull(12, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SubCategory model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name comes from FlowManager at run time, and NO ACTION means deleting
    // or changing a category leaves its subcategory rows untouched.
    return "CREATE TABLE IF NOT EXISTS `SubCategory`(`code` INTEGER, `hasSub` INTEGER, `id` TEXT, `imgUrl` TEXT, `isCommend` INTEGER, `name` TEXT, `parent_id` TEXT, `sortNum` INTEGER, `timeUpdate` INTEGER, `searchPlaceholder` TEXT, `subWords` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`parent_id`) REFERENCES "+ FlowManager.getTableName(Categories.class)+ "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SubCategory model) {
    // The OrDefault getters fall back to the cursor's default value when a column is missing or
    // NULL.
    model.code = cursor.getIntOrDefault("code");
    int index_hasSub = cursor.getColumnIndex("hasSub");
    // A missing or NULL flag column reads as false rather than failing.
    if (index_hasSub != -1 && !cursor.isNull(index_hasSub)) {
      model.hasSub = cursor.getBoolean(index_hasSub);
    } else {
      model.hasSub = false;
    }
    model.id = cursor.getStringOrDefault("id");
    model.imgUrl = cursor.getStringOrDefault("imgUrl");
    int index_isCommend = cursor.getColumnIndex("isCommend");
    if (index_isCommend != -1 && !cursor.isNull(index_isCommend)) {
      model.isCommend = cursor.getBoolean(index_isCommend);
    } else {
      model.isCommend = false;
    }
    model.name = cursor.getStringOrDefault("name");
    model.parent = cursor.getStringOrDefault("parent_id");
    model.sortNum = cursor.getIntOrDefault("sortNum");
    model.timeUpdate = cursor.getLongOrDefault("timeUpdate");
    model.searchPlaceholder = cursor.getStringOrDefault("searchPlaceholder");
    int index_subWords = cursor.getColumnIndex("subWords");
    // A NULL column still goes through the converter with null, so setSubWords always receives
    // whatever getModelValue returns.
    if (index_subWords != -1 && !cursor.isNull(index_subWords)) {
      model.setSubWords(typeConverterStringListConverter.getModelValue(cursor.getString(index_subWords)));
    } else {
      model.setSubWords(typeConverterStringListConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(SubCategory model, DatabaseWrapper wrapper) {
    // Runs a count query restricted by the id clause and reports whether it found any data, that
    // is, whether a row with this id is stored.
    return SQLite.selectCountOf().from(SubCategory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SubCategory model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and((id.eq(model.id)));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SubCategory`(`code`,`hasSub`,`id`,`imgUrl`,`isCommend`,`name`,`parent_id`,`sortNum`,`timeUpdate`,`searchPlaceholder`,`subWords`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SubCategory` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`SubCategory`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SubCategory` SET `code`=?,`hasSub`=?,`id`=?,`imgUrl`=?,`isCommend`=?,`name`=?,`parent_id`=?,`sortNum`=?,`timeUpdate`=?,`searchPlaceholder`=?,`subWords`=? WHERE `id`=?";
  }
}
