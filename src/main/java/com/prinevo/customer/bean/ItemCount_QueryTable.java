/*
 * Reads query results into ItemCount objects through DBFlow. This is a query adapter with no
 * table, key or write statements: it only creates an instance and fills it from a cursor row.
 */
package com.prinevo.customer.bean;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ItemCount_QueryTable extends QueryModelAdapter<ItemCount> {
  public static final Property<Integer> count = new Property<Integer>(ItemCount.class, "count");

  @Override
  public final Class<ItemCount> getModelClass() {
    return ItemCount.class;
  }

  @Override
  public final ItemCount newInstance() {
    return new ItemCount();
  }

  public ItemCount_QueryTable(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ItemCount model) {
    // Read by column name; a missing or null count column yields 0.
    model.count = cursor.getIntOrDefault("count");
  }
}
