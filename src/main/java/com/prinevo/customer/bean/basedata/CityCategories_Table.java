/*
 * Maps CityCategories to a two-column table keyed by zip and binds version and zip to DBFlow's
 * insert, update and delete statements. The categories list has no column; each write, delete and
 * load reaches it through getCategories, which pulls every stored category when the list is empty.
 * Each category is then handled by its own model methods, which go through the Categories adapter,
 * so a cascade started here also reaches sub categories.
 */
package com.prinevo.customer.bean.basedata;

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

public final class CityCategories_Table extends ModelAdapter<CityCategories> {

  public static final Property<Long> version = new Property<>(CityCategories.class, "version");

  /**
   * Primary Key
   **/
  public static final Property<Integer> zip = new Property<>(CityCategories.class, "zip");

  /**
   * The order matches the insert column list: version, then zip.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{version,zip};

  public CityCategories_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CityCategories> getModelClass() {
    return CityCategories.class;
  }

  @Override
  public final CityCategories newInstance() {
    return new CityCategories();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Bare names gain backticks before matching, and unknown names throw rather than returning
    // null.
    String columnStr = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnStr) {
      case "`version`": {
        return version;
      }
      case "`zip`": {
        return zip;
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
  public final void bindToInsertValues(ContentValues values, CityCategories model) {
    values.put("`version`", Long.valueOf(model.version));
    values.put("`zip`", Integer.valueOf(model.zip));
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CityCategories model, int start) {
    statement.bindLong(1 + start, model.version);
    statement.bindLong(2 + start, model.zip);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CityCategories model) {
    // Parameters 1 and 2 fill SET and parameter 3 fills WHERE; both zip slots read the same field,
    // so an update targets the row that already has the model's current zip.
    statement.bindLong(1, model.version);
    statement.bindLong(2, model.zip);
    statement.bindLong(3, model.zip);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CityCategories model) {
    statement.bindLong(1, model.zip);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CityCategories model) {
    // A missing or NULL column falls back to the default value.
    model.version = cursor.getLongOrDefault("version");
    model.zip = cursor.getIntOrDefault("zip");
    // Loads every stored Categories row, and each of those loads its sub categories, so reading
    // one CityCategories reads the whole category tree.
    model.getCategories();
  }

  @Override
  public final boolean exists(CityCategories model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(CityCategories.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CityCategories model) {
    OperatorGroup clause = OperatorGroup.clause();
    // zip alone identifies a row, and exists counts the rows that match it.
    clause.and(zip.eq(model.zip));
    return clause;
  }

  @Override
  public final boolean delete(CityCategories model) {
    // Only this row's result is returned. If categories is null or empty, getCategories loads
    // every stored category and each one is deleted along with its sub categories.
    boolean successful = super.delete(model);
    if(model.getCategories() != null) {
      for(Categories item : model.getCategories()) {
        item.delete();
      }
    }
    // Clearing the list makes the next getCategories call query again.
    model.categories = null;
    return successful;
  }

  @Override
  public final boolean delete(CityCategories model, DatabaseWrapper wrapper) {
    boolean successful = super.delete(model, wrapper);
    if(model.getCategories() != null) {
      for(Categories item : model.getCategories()) {
        item.delete(wrapper);
      }
    }
    model.categories = null;
    return successful;
  }

  @Override
  public final boolean save(CityCategories model) {
    // The row is saved first, then each category, and each category cascades to its sub
    // categories; the children's results are ignored.
    boolean successful = super.save(model);
    if(model.getCategories() != null) {
      for(Categories item : model.getCategories()) {
        item.save();
      }
    }

    return successful;
  }

  @Override
  public final long insert(CityCategories model) {
    long insertResult = super.insert(model);
    if(model.getCategories() != null) {
      for(Categories item : model.getCategories()) {
        item.insert();
      }
    }

    return insertResult;
  }

  @Override
  public final boolean update(CityCategories model) {
    boolean successful = super.update(model);
    if(model.getCategories() != null) {
      for(Categories item : model.getCategories()) {
        item.update();
      }
    }

    return successful;
  }

  @Override
  public final boolean save(CityCategories model, DatabaseWrapper wrapper) {
    // The same cascade as the overload without a wrapper, with every statement run on the given
    // wrapper.
    boolean successful = super.save(model, wrapper);
    if(model.getCategories() != null) {
      for(Categories item : model.getCategories()) {
        item.save(wrapper);
      }
    }

    return successful;
  }

  @Override
  public final long insert(CityCategories model, DatabaseWrapper wrapper) {
    long insertResult =  super.insert(model, wrapper);
    if(model.getCategories() != null) {
      for(Categories item : model.getCategories()) {
        item.insert(wrapper);
      }
    }

    return insertResult;
  }

  @Override
  public final boolean update(CityCategories model, DatabaseWrapper wrapper) {
    boolean successful = super.update(model, wrapper);
    if(model.getCategories() != null) {
      for(Categories item : model.getCategories()) {
        item.update(wrapper);
      }
    }

    return successful;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CityCategories`(`version`,`zip`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table as it is, so a schema change here does not reach
    // databases that already hold the table.
    return "CREATE TABLE IF NOT EXISTS `CityCategories`(`version` INTEGER, `zip` INTEGER, PRIMARY KEY(`zip`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CityCategories` WHERE `zip`=?";
  }

  @Override
  public final String getTableName() {
    return "`CityCategories`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CityCategories` SET `version`=?,`zip`=? WHERE `zip`=?";
  }
}
