/*
 * Maps BannerData objects to and from the SQLite table `BannerData` through DBFlow's ModelAdapter
 * contract. The static Property fields name each column for typed queries. The same fifteen
 * columns appear in one fixed order across the creation, insert and update SQL, the bind methods
 * and loadFromCursor. DBFlow compiles the SQL strings returned here and then calls the matching
 * bind method to fill their placeholders, so the column order in a statement and in its binder
 * must agree. Rows are keyed by the text column id, which drives delete, the WHERE clause of
 * update and the exists check.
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

public final class BannerData_Table extends ModelAdapter<BannerData> {
	/**
	 * Primary key column; getPrimaryConditionClause, the delete statement and the update WHERE
	 * clause all match on it.
	 */
	public static final Property<String> id = new Property<>(BannerData.class, "id");

	public static final Property<String> imgUrl = new Property<>(BannerData.class, "imgUrl");

	public static final Property<String> linkId = new Property<>(BannerData.class, "linkId");

	public static final Property<Integer> linkType = new Property<>(BannerData.class, "linkType");

	public static final Property<String> title = new Property<>(BannerData.class, "title");

	public static final Property<String> linkUrl = new Property<>(BannerData.class, "linkUrl");

	public static final Property<Integer> sortNum = new Property<>(BannerData.class, "sortNum");

	public static final Property<Long> timeUpdate = new Property<>(BannerData.class, "timeUpdate");

	public static final Property<Integer> positionType = new Property<>(BannerData.class, "positionType");

	public static final Property<Long> dayTimeOpen = new Property<>(BannerData.class, "dayTimeOpen");

	public static final Property<Long> dayTimeClose = new Property<>(BannerData.class, "dayTimeClose");

	public static final Property<Long> timeOpen = new Property<>(BannerData.class, "timeOpen");

	public static final Property<Long> timeClose = new Property<>(BannerData.class, "timeClose");

	public static final Property<String> urlParams = new Property<>(BannerData.class, "urlParams");

	public static final Property<String> positionId = new Property<>(BannerData.class, "positionId");

	/**
	 * The order here matches the CREATE and INSERT column lists. getAllColumnProperties hands out
	 * this one shared array, so writing into it would change what every caller sees.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, imgUrl, linkId, linkType, title, linkUrl, sortNum, timeUpdate, positionType, dayTimeOpen, dayTimeClose, timeOpen, timeClose, urlParams, positionId};

	public BannerData_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<BannerData> getModelClass() {
		return BannerData.class;
	}

	@Override
	public final BannerData newInstance() {
		return new BannerData();
	}

	@Override
	public final Property getProperty(String columnName) {
		// quoteIfNeeded wraps an unquoted name in backticks, so both "title" and "`title`" reach
		// the `title` case; any name outside these fifteen columns throws.
		switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
			case "`id`":
				return id;
			case "`imgUrl`":
				return imgUrl;
			case "`linkId`":
				return linkId;
			case "`linkType`":
				return linkType;
			case "`title`":
				return title;
			case "`linkUrl`":
				return linkUrl;
			case "`sortNum`":
				return sortNum;
			case "`timeUpdate`":
				return timeUpdate;
			case "`positionType`":
				return positionType;
			case "`dayTimeOpen`":
				return dayTimeOpen;
			case "`dayTimeClose`":
				return dayTimeClose;
			case "`timeOpen`":
				return timeOpen;
			case "`timeClose`":
				return timeClose;
			case "`urlParams`":
				return urlParams;
			case "`positionId`":
				return positionId;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final void bindToInsertValues(ContentValues values, BannerData model) {
		// Fills ContentValues for the ContentValues-based insert path rather than the compiled
		// statement; keys keep the backtick quoting used by the SQL strings.
		values.put("`id`", model.getId());
		values.put("`imgUrl`", model.getImgUrl());
		values.put("`linkId`", model.getLinkId());
		values.put("`linkType`", model.getLinkType());
		values.put("`title`", model.getTitle());
		values.put("`linkUrl`", model.getLinkUrl());
		values.put("`sortNum`", model.getSortNum());
		values.put("`timeUpdate`", model.getTimeUpdate());
		values.put("`positionType`", model.getPositionType());
		values.put("`dayTimeOpen`", model.getDayTimeOpen());
		values.put("`dayTimeClose`", model.getDayTimeClose());
		values.put("`timeOpen`", model.getTimeOpen());
		values.put("`timeClose`", model.getTimeClose());
		values.put("`urlParams`", model.getUrlParams());
		values.put("`positionId`", model.getPositionId());
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement sql, BannerData model, int start) {
		// Placeholder index is column position plus start. With start 0, id goes to ?1 and
		// positionId to ?15, matching getCompiledStatementQuery; a nonzero start lets these values
		// follow earlier bindings in a larger statement. Integer columns go through bindLong,
		// which widens int values.
		sql.bindStringOrNull(1 + start, model.getId());
		sql.bindStringOrNull(2 + start, model.getImgUrl());
		sql.bindStringOrNull(3 + start, model.getLinkId());
		sql.bindLong(4 + start, model.getLinkType());
		sql.bindStringOrNull(5 + start, model.getTitle());
		sql.bindStringOrNull(6 + start, model.getLinkUrl());
		sql.bindLong(7 + start, model.getSortNum());
		sql.bindLong(8 + start, model.getTimeUpdate());
		sql.bindLong(9 + start, model.getPositionType());
		sql.bindLong(10 + start, model.getDayTimeOpen());
		sql.bindLong(11 + start, model.getDayTimeClose());
		sql.bindLong(12 + start, model.getTimeOpen());
		sql.bindLong(13 + start, model.getTimeClose());
		sql.bindStringOrNull(14 + start, model.getUrlParams());
		sql.bindStringOrNull(15 + start, model.getPositionId());
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement sql, BannerData model) {
		// Indices 1 to 15 fill the SET list of getUpdateStatementQuery in column order.
		sql.bindStringOrNull(1, model.getId());
		sql.bindStringOrNull(2, model.getImgUrl());
		sql.bindStringOrNull(3, model.getLinkId());
		sql.bindLong(4, model.getLinkType());
		sql.bindStringOrNull(5, model.getTitle());
		sql.bindStringOrNull(6, model.getLinkUrl());
		sql.bindLong(7, model.getSortNum());
		sql.bindLong(8, model.getTimeUpdate());
		sql.bindLong(9, model.getPositionType());
		sql.bindLong(10, model.getDayTimeOpen());
		sql.bindLong(11, model.getDayTimeClose());
		sql.bindLong(12, model.getTimeOpen());
		sql.bindLong(13, model.getTimeClose());
		sql.bindStringOrNull(14, model.getUrlParams());
		sql.bindStringOrNull(15, model.getPositionId());
		// The sixteenth placeholder is the WHERE `id`=? clause, bound from the same current id. A
		// model whose id was changed therefore matches the row that already has the new id, not
		// the old one.
		sql.bindStringOrNull(16, model.getId());
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement sql, BannerData model) {
		// Binds the only placeholder of getDeleteStatementQuery.
		sql.bindStringOrNull(1, model.getId());
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, BannerData model) {
		// Columns are read by name, not index, so the cursor's column order does not matter. The
		// OrDefault getters fall back to a default when a column is missing or NULL, so a partial
		// projection still loads.
		model.setId(cursor.getStringOrDefault("id"));
		model.setImgUrl(cursor.getStringOrDefault("imgUrl"));
		model.setLinkId(cursor.getStringOrDefault("linkId"));
		model.setLinkType(cursor.getIntOrDefault("linkType"));
		model.setTitle(cursor.getStringOrDefault("title"));
		model.setLinkUrl(cursor.getStringOrDefault("linkUrl"));
		model.setSortNum(cursor.getIntOrDefault("sortNum"));
		model.setTimeUpdate(cursor.getLongOrDefault("timeUpdate"));
		model.setPositionType(cursor.getIntOrDefault("positionType"));
		model.setDayTimeOpen(cursor.getLongOrDefault("dayTimeOpen"));
		model.setDayTimeClose(cursor.getLongOrDefault("dayTimeClose"));
		model.setTimeOpen(cursor.getLongOrDefault("timeOpen"));
		model.setTimeClose(cursor.getLongOrDefault("timeClose"));
		model.setUrlParams(cursor.getStringOrDefault("urlParams"));
		model.setPositionId(cursor.getStringOrDefault("positionId"));
	}

	@Override
	public final boolean exists(BannerData model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper databaseWrapper) {
		// Runs a COUNT query restricted by getPrimaryConditionClause, so existence is decided by
		// id alone.
		return SQLite.selectCountOf().from(BannerData.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(databaseWrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(BannerData model) {
		// Builds an AND group holding only the condition id = model id.
		OperatorGroup clause = OperatorGroup.clause();
		clause.and(id.eq(model.getId()));
		return clause;
	}

	@Override
	public final String getCompiledStatementQuery() {
		// Has fifteen placeholders in the same column order as indices 1 to 15 of
		// bindToInsertStatement.
		return "INSERT INTO `BannerData`(`id`,`imgUrl`,`linkId`,`linkType`,`title`,`linkUrl`,`sortNum`,`timeUpdate`,`positionType`,`dayTimeOpen`,`dayTimeClose`,`timeOpen`,`timeClose`,`urlParams`,`positionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCreationQuery() {
		// IF NOT EXISTS leaves an existing table untouched, so a column added to this string does
		// not appear in a table that was already created.
		return "CREATE TABLE IF NOT EXISTS `BannerData`(`id` TEXT, `imgUrl` TEXT, `linkId` TEXT, `linkType` INTEGER, `title` TEXT, `linkUrl` TEXT, `sortNum` INTEGER, `timeUpdate` INTEGER, `positionType` INTEGER, `dayTimeOpen` INTEGER, `dayTimeClose` INTEGER, `timeOpen` INTEGER, `timeClose` INTEGER, `urlParams` TEXT, `positionId` TEXT, PRIMARY KEY(`id`))";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `BannerData` WHERE `id`=?";
	}

	@Override
	public final String getTableName() {
		// Returned already quoted, matching the quoting inside the SQL strings.
		return "`BannerData`";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// Has sixteen placeholders, the fifteen SET values followed by the WHERE id, bound in that
		// order by bindToUpdateStatement.
		return "UPDATE `BannerData` SET `id`=?,`imgUrl`=?,`linkId`=?,`linkType`=?,`title`=?,`linkUrl`=?,`sortNum`=?,`timeUpdate`=?,`positionType`=?,`dayTimeOpen`=?,`dayTimeClose`=?,`timeOpen`=?,`timeClose`=?,`urlParams`=?,`positionId`=? WHERE `id`=?";
	}
}
