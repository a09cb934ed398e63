/*
 * Maps DiscoveryBriefInfo onto the SQLite table `DiscoveryBriefInfo` for DBFlow. The static
 * Property fields name the five columns for building queries, the bind methods fill the prepared
 * INSERT, UPDATE and DELETE statements returned at the bottom, and loadFromCursor turns a result
 * row back into a model. The `id` column is the primary key, and the WHERE clauses here match on
 * it. Products are kept outside this table. Each save, insert, update or delete first acts on the
 * entry row and then repeats the same action on every ProductInfo returned by getProducts, and
 * loading a row also loads its products.
 */
package com.prinevo.customer.bean.discovery;

import android.content.ContentValues;

import com.prinevo.customer.bean.home.ProductInfo;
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

public final class DiscoveryBriefInfo_Table extends ModelAdapter<DiscoveryBriefInfo> {
  public static final Property<String> id = new Property<>(DiscoveryBriefInfo.class, "id");

  public static final Property<String> name = new Property<>(DiscoveryBriefInfo.class, "name");

  public static final Property<Integer> sortNum = new Property<>(DiscoveryBriefInfo.class, "sortNum");

  public static final Property<String> imgUrl = new Property<>(DiscoveryBriefInfo.class, "imgUrl");

  public static final Property<String> summary = new Property<>(DiscoveryBriefInfo.class, "summary");

  /**
   * Kept in the same column order as the creation, insert and update queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,sortNum,imgUrl,summary};

  public DiscoveryBriefInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DiscoveryBriefInfo> getModelClass() {
    return DiscoveryBriefInfo.class;
  }

  @Override
  public final DiscoveryBriefInfo newInstance() {
    return new DiscoveryBriefInfo();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both "id" and "`id`" reach the same case. Any name outside the five
    // columns throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`name`":
        return name;
      case "`sortNum`":
        return sortNum;
      case "`imgUrl`":
        return imgUrl;
      case "`summary`":
        return summary;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DiscoveryBriefInfo model) {
    // Keys are the backtick-quoted column names, matching the table definition.
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`sortNum`", model.getSortNum());
    values.put("`imgUrl`", model.getImgUrl());
    values.put("`summary`", model.getSummary());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DiscoveryBriefInfo model, int start) {
    // The start offset lets the caller place these five values after parameters it has already
    // bound. With start 0 they fill positions 1 to 5 in the column order of
    // getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindLong(3 + start, model.getSortNum());
    statement.bindStringOrNull(4 + start, model.getImgUrl());
    statement.bindStringOrNull(5 + start, model.getSummary());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DiscoveryBriefInfo model) {
    // Positions 1 to 5 fill the SET list in column order, and position 6 fills WHERE `id`=?. The
    // row is found by the model's id, and that id is written back unchanged.
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindLong(3, model.getSortNum());
    statement.bindStringOrNull(4, model.getImgUrl());
    statement.bindStringOrNull(5, model.getSummary());
    statement.bindStringOrNull(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DiscoveryBriefInfo model) {
    // The only parameter of the DELETE query, the primary key.
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DiscoveryBriefInfo model) {
    // setId has to run before the getProducts call at the end, because the product query filters
    // on the id read here.
    model.setId(cursor.getStringOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setSortNum(cursor.getIntOrDefault("sortNum"));
    model.setImgUrl(cursor.getStringOrDefault("imgUrl"));
    model.setSummary(cursor.getStringOrDefault("summary"));
    model.getProducts(); // Setup synchronous list
  }

  @Override
  public final boolean exists(DiscoveryBriefInfo model, DatabaseWrapper databaseWrapper) {
    // True when at least one row has this model's id.
    return SQLite.selectCountOf().from(DiscoveryBriefInfo.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DiscoveryBriefInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final boolean delete(DiscoveryBriefInfo model) {
    // The entry row goes first. getProducts still finds the linked products afterwards because it
    // queries ProductInfo by sceneDiscoveryId, not through this row. The returned flag reflects
    // only the entry row; child results are discarded.
    boolean deleted = super.delete(model);
    if (model.getProducts() != null) {
      for(ProductInfo object : model.getProducts()) {
        object.delete();
      }
    }
    // Clearing the field means a later getProducts call queries again instead of handing back the
    // deleted objects.
    model.setProducts(null);
    return deleted;
  }

  @Override
  public final boolean delete(DiscoveryBriefInfo model, DatabaseWrapper databaseWrapper) {
    // Same cascade as the delete above, with the entry and every product run against the given
    // wrapper.
    boolean deleted = super.delete(model, databaseWrapper);
    if (model.getProducts() != null) {
      for(ProductInfo object : model.getProducts()) {
        object.delete(databaseWrapper);
      }
    }
    model.setProducts(null);
    return deleted;
  }

  @Override
  public final boolean save(DiscoveryBriefInfo model) {
    // The saved flag covers only the entry row; failures in the product saves are not reflected in
    // it.
    boolean saved = super.save(model);
    if (model.getProducts() != null) {
      for(ProductInfo object : model.getProducts()) {
        object.save();
      }
    }
    return saved;
  }

  @Override
  public final long insert(DiscoveryBriefInfo model) {
    // This local id hides the static id Property inside the method. The entry row's insert result
    // is returned, and the products' results are ignored.
    long id = super.insert(model);
    if (model.getProducts() != null) {
      for(ProductInfo object : model.getProducts()) {
        object.insert();
      }
    }
    return id;
  }

  @Override
  public final boolean update(DiscoveryBriefInfo model) {
    // Same pattern: update the entry, then each product, and return only the entry's result.
    boolean updated = super.update(model);
    if (model.getProducts() != null) {
      for(ProductInfo object : model.getProducts()) {
        object.update();
      }
    }
    return updated;
  }

  @Override
  public final boolean save(DiscoveryBriefInfo model, DatabaseWrapper databaseWrapper) {
    // Passing the wrapper on makes the product saves run against the same database object as the
    // entry save.
    boolean saved = super.save(model, databaseWrapper);
    if (model.getProducts() != null) {
      for(ProductInfo object : model.getProducts()) {
        object.save(databaseWrapper);
      }
    }
    return saved;
  }

  @Override
  public final long insert(DiscoveryBriefInfo model, DatabaseWrapper databaseWrapper) {
    long id = super.insert(model, databaseWrapper);
    if (model.getProducts() != null) {
      for(ProductInfo object : model.getProducts()) {
        object.insert(databaseWrapper);
      }
    }
    return id;
  }

  @Override
  public final boolean update(DiscoveryBriefInfo model, DatabaseWrapper databaseWrapper) {
    boolean updated = super.update(model, databaseWrapper);
    if (model.getProducts() != null) {
      for(ProductInfo object : model.getProducts()) {
        object.update(databaseWrapper);
      }
    }
    return updated;
  }

  @Override
  public final String getTableName() {
    return "`DiscoveryBriefInfo`";
  }

  @Override
  public final String getCreationQuery() {
    // `id` is a TEXT primary key, and there is no products column; products live in their own
    // table linked by sceneDiscoveryId.
    return "CREATE TABLE IF NOT EXISTS `DiscoveryBriefInfo`(`id` TEXT, `name` TEXT, `sortNum` INTEGER, `imgUrl` TEXT, `summary` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `DiscoveryBriefInfo`(`id`,`name`,`sortNum`,`imgUrl`,`summary`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `DiscoveryBriefInfo` SET `id`=?,`name`=?,`sortNum`=?,`imgUrl`=?,`summary`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DiscoveryBriefInfo` WHERE `id`=?";
  }
}
