/*
 * Maps ProductGroup objects to the `ProductGroup` table, keyed by name, and cascades writes to the
 * group's ProductInfo rows. Each save, insert, update and delete first runs the default operation
 * on the group row, then repeats it on every product returned by getItems, passing along the
 * wrapper when one is given. Loading a row also calls getItems, so each group read from the
 * database brings its products with it. The returned result always reflects the group row only.
 */
package com.prinevo.customer.bean.home;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class ProductGroup_Table extends ModelAdapter<ProductGroup> {
	public static final Property<String> name = new Property<>(ProductGroup.class, "name");

	public static final Property<String> imgUrl = new Property<>(ProductGroup.class, "imgUrl");

	public static final Property<Integer> sort_num = new Property<>(ProductGroup.class, "sort_num");

	/**
	 * Holds only three columns; items and discoveryId are not stored in this table.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name, imgUrl, sort_num};

	public ProductGroup_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<ProductGroup> getModelClass() {
		return ProductGroup.class;
	}

	@Override
	public final ProductGroup newInstance() {
		return new ProductGroup();
	}

	@Override
	public final Property getProperty(String columnName) {
		// quoteIfNeeded turns "name" into "`name`", so quoted and unquoted names both match;
		// unknown names throw.
		switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
			case "`name`":
				return name;
			case "`imgUrl`":
				return imgUrl;
			case "`sort_num`":
				return sort_num;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final void bindToInsertValues(ContentValues values, ProductGroup model) {
		values.put("`name`", model.getName());
		values.put("`imgUrl`", model.getImgUrl());
		values.put("`sort_num`", model.getSort_num());
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement sql, ProductGroup model, int start) {
		sql.bindStringOrNull(1 + start, model.getName());
		sql.bindStringOrNull(2 + start, model.getImgUrl());
		sql.bindLong(3 + start, model.getSort_num());
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement sql, ProductGroup model) {
		// Positions 1 to 3 fill the SET list. Position 4 binds name again for WHERE `name`=?, so a
		// renamed model matches the row already carrying the new name.
		sql.bindStringOrNull(1, model.getName());
		sql.bindStringOrNull(2, model.getImgUrl());
		sql.bindLong(3, model.getSort_num());
		sql.bindStringOrNull(4, model.getName());
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement sql, ProductGroup model) {
		sql.bindStringOrNull(1, model.getName());
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, ProductGroup model) {
		model.setName(cursor.getStringOrDefault("name"));
		model.setImgUrl(cursor.getStringOrDefault("imgUrl"));
		model.setSort_num(cursor.getIntOrDefault("sort_num"));
		// A model fresh from newInstance holds no items, so this call runs one ProductInfo query
		// for each loaded group.
		model.getItems();
	}

	@Override
	public final boolean exists(ProductGroup model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper databaseWrapper) {
		return SQLite.selectCountOf().from(ProductGroup.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(databaseWrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(ProductGroup model) {
		OperatorGroup clause = OperatorGroup.clause();
		clause.and(name.eq(model.getName()));
		return clause;
	}

	@Override
	public final boolean delete(ProductGroup model) {
		// The group row goes first. If the list is empty, getItems then queries ProductInfo by
		// groupName, and those rows still exist because they are only removed in the loop below.
		boolean successful = super.delete(model);
		if(model.getItems() != null) {
			for (ProductInfo productInfo : model.getItems()) {
				productInfo.delete();
			}
		}
		// Clearing the list makes a later getItems call query again instead of returning the
		// deleted objects.
		model.setItems(null);
		return successful;
	}

	@Override
	public final boolean delete(ProductGroup model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
		// Works like the delete above, but the group and its products both go through the given
		// wrapper.
		boolean successful = super.delete(model, wrapper);
		if(model.getItems() != null) {
			for (ProductInfo productInfo : model.getItems()) {
				productInfo.delete(wrapper);
			}
		}
		model.setItems(null);
		return successful;
	}

	@Override
	public final boolean save(ProductGroup model) {
		// When getItems finds nothing it returns an empty list and the loop does nothing. Each
		// product is saved separately, and a product failure does not change the returned flag.
		boolean successful = super.save(model);
		if(model.getItems() != null) {
			for (ProductInfo productInfo : model.getItems()) {
				productInfo.save();
			}
		}
		return successful;
	}

	@Override
	public final long insert(ProductGroup model) {
		// Returns the group's insert result; product inserts follow and their results are
		// discarded.
		long id = super.insert(model);
		if(model.getItems() != null) {
			for (ProductInfo productInfo : model.getItems()) {
				productInfo.insert();
			}
		}
		return id;
	}

	@Override
	public final boolean update(ProductGroup model) {
		boolean successful = super.update(model);
		if(model.getItems() != null) {
			for (ProductInfo productInfo : model.getItems()) {
				productInfo.update();
			}
		}
		return successful;
	}

	@Override
	public final boolean save(ProductGroup model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
		boolean successful = super.save(model, wrapper);
		if(model.getItems() != null) {
			for (ProductInfo productInfo : model.getItems()) {
				productInfo.save(wrapper);
			}
		}
		return successful;
	}

	@Override
	public final long insert(ProductGroup model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
		long id = super.insert(model, wrapper);
		if(model.getItems() != null) {
			for (ProductInfo productInfo : model.getItems()) {
				productInfo.insert(wrapper);
			}
		}
		return id;
	}

	@Override
	public final boolean update(ProductGroup model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
		// The group update runs first; each product is then updated on its own, without inserting
		// products that have no row yet.
		boolean successful = super.update(model, wrapper);
		if(model.getItems() != null) {
			for (ProductInfo productInfo : model.getItems()) {
				productInfo.update(wrapper);
			}
		}
		return successful;
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `ProductGroup`(`name`,`imgUrl`,`sort_num`) VALUES (?,?,?)";
	}

	@Override
	public final String getCreationQuery() {
		// name is the primary key, so inserting a second group with an existing name breaks the
		// key constraint.
		return "CREATE TABLE IF NOT EXISTS `ProductGroup`(`name` TEXT, `imgUrl` TEXT, `sort_num` INTEGER, PRIMARY KEY(`name`))";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `ProductGroup` WHERE `name`=?";
	}

	@Override
	public final String getTableName() {
		return "`ProductGroup`";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// The trailing WHERE placeholder is the fourth one bound by bindToUpdateStatement.
		return "UPDATE `ProductGroup` SET `name`=?,`imgUrl`=?,`sort_num`=? WHERE `name`=?";
	}
}
