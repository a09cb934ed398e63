package com.prinevo.customer.bean.home;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.f.a.a.a_2;
import com.raizlabs.android.dbflow.f.a.a.c_2;
import com.raizlabs.android.dbflow.f.a.v;
import com.raizlabs.android.dbflow.f.a.x;
import com.raizlabs.android.dbflow.f.a.y;
import com.raizlabs.android.dbflow.g.b.g;
import com.raizlabs.android.dbflow.g.b.j;
import com.raizlabs.android.dbflow.g.i;

/**
 * Table adapter for BannerData, keyed by `id`. The property list, every binding method,
 * loadFromCursor and all of the SQL strings name the same fifteen columns in the same order.
 * Adding, renaming or moving a column means editing every one of them together.
 */
public final class BannerData_Table extends i<BannerData> {
	public static final c_2<String> id = new c_2<>(BannerData.class, "id");

	public static final c_2<String> imgUrl = new c_2<>(BannerData.class, "imgUrl");

	public static final c_2<String> linkId = new c_2<>(BannerData.class, "linkId");

	public static final c_2<Integer> linkType = new c_2<>(BannerData.class, "linkType");

	public static final c_2<String> title = new c_2<>(BannerData.class, "title");

	public static final c_2<String> linkUrl = new c_2<>(BannerData.class, "linkUrl");

	public static final c_2<Integer> sortNum = new c_2<>(BannerData.class, "sortNum");

	public static final c_2<Long> timeUpdate = new c_2<>(BannerData.class, "timeUpdate");

	public static final c_2<Integer> positionType = new c_2<>(BannerData.class, "positionType");

	public static final c_2<Long> dayTimeOpen = new c_2<>(BannerData.class, "dayTimeOpen");

	public static final c_2<Long> dayTimeClose = new c_2<>(BannerData.class, "dayTimeClose");

	public static final c_2<Long> timeOpen = new c_2<>(BannerData.class, "timeOpen");

	public static final c_2<Long> timeClose = new c_2<>(BannerData.class, "timeClose");

	public static final c_2<String> urlParams = new c_2<>(BannerData.class, "urlParams");

	public static final c_2<String> positionId = new c_2<>(BannerData.class, "positionId");

	/**
	 * The order must match the column lists in getCompiledStatementQuery and getCreationQuery.
	 */
	public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, imgUrl, linkId, linkType, title, linkUrl, sortNum, timeUpdate, positionType, dayTimeOpen, dayTimeClose, timeOpen, timeClose, urlParams, positionId};

	public BannerData_Table(com.raizlabs.android.dbflow.config.c_2 databaseDefinition) {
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
	public final c_2 getProperty(String columnName) {
		switch (com.raizlabs.android.dbflow.f.c_2.f(columnName)) {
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
	public final a_2[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final void bindToInsertValues(ContentValues values, BannerData model) {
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
	public final void bindToInsertStatement(g sql, BannerData model, int start) {
		sql.b(1 + start, model.getId());
		sql.b(2 + start, model.getImgUrl());
		sql.b(3 + start, model.getLinkId());
		sql.a(4 + start, model.getLinkType());
		sql.b(5 + start, model.getTitle());
		sql.b(6 + start, model.getLinkUrl());
		sql.a(7 + start, model.getSortNum());
		sql.a(8 + start, model.getTimeUpdate());
		sql.a(9 + start, model.getPositionType());
		sql.a(10 + start, model.getDayTimeOpen());
		sql.a(11 + start, model.getDayTimeClose());
		sql.a(12 + start, model.getTimeOpen());
		sql.a(13 + start, model.getTimeClose());
		sql.b(14 + start, model.getUrlParams());
		sql.b(15 + start, model.getPositionId());
	}

	@Override
	public final void bindToUpdateStatement(g sql, BannerData model) {
		sql.b(1, model.getId());
		sql.b(2, model.getImgUrl());
		sql.b(3, model.getLinkId());
		sql.a(4, model.getLinkType());
		sql.b(5, model.getTitle());
		sql.b(6, model.getLinkUrl());
		sql.a(7, model.getSortNum());
		sql.a(8, model.getTimeUpdate());
		sql.a(9, model.getPositionType());
		sql.a(10, model.getDayTimeOpen());
		sql.a(11, model.getDayTimeClose());
		sql.a(12, model.getTimeOpen());
		sql.a(13, model.getTimeClose());
		sql.b(14, model.getUrlParams());
		sql.b(15, model.getPositionId());
		// Placeholder 16 is the WHERE `id`=? clause, so the row is located by the model's current
		// id. That is the same value just written to the SET list.
		sql.b(16, model.getId());
	}

	@Override
	public final void bindToDeleteStatement(g sql, BannerData model) {
		// Only the key is bound, matching the single placeholder in getDeleteStatementQuery.
		sql.b(1, model.getId());
	}

	@Override
	public final void loadFromCursor(j cursor, BannerData model) {
		model.setId(cursor.a("id"));
		model.setImgUrl(cursor.a("imgUrl"));
		model.setLinkId(cursor.a("linkId"));
		model.setLinkType(cursor.b("linkType"));
		model.setTitle(cursor.a("title"));
		model.setLinkUrl(cursor.a("linkUrl"));
		model.setSortNum(cursor.b("sortNum"));
		model.setTimeUpdate(cursor.e("timeUpdate"));
		model.setPositionType(cursor.b("positionType"));
		model.setDayTimeOpen(cursor.e("dayTimeOpen"));
		model.setDayTimeClose(cursor.e("dayTimeClose"));
		model.setTimeOpen(cursor.e("timeOpen"));
		model.setTimeClose(cursor.e("timeClose"));
		model.setUrlParams(cursor.a("urlParams"));
		model.setPositionId(cursor.a("positionId"));
	}

	@Override
	public final boolean exists(BannerData model, com.raizlabs.android.dbflow.g.b.i databaseWrapper) {
		// The select filters only on the primary key clause, so any stored row with the same id
		// counts as existing, whatever its other fields hold.
		return y.b().a(BannerData.class).a(new x[]{getPrimaryConditionClause(model)}).f(databaseWrapper);
	}

	@Override
	public final v getPrimaryConditionClause(BannerData model) {
		// The key is `id` alone, the same as PRIMARY KEY(`id`) in getCreationQuery and the WHERE
		// clauses of the update and delete queries.
		v clause = v.i();
		clause.b(id.b(model.getId()));
		return clause;
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `BannerData`(`id`,`imgUrl`,`linkId`,`linkType`,`title`,`linkUrl`,`sortNum`,`timeUpdate`,`positionType`,`dayTimeOpen`,`dayTimeClose`,`timeOpen`,`timeClose`,`urlParams`,`positionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCreationQuery() {
		// IF NOT EXISTS leaves an existing table untouched. A column added here will not appear in
		// a table that was already created.
		return "CREATE TABLE IF NOT EXISTS `BannerData`(`id` TEXT, `imgUrl` TEXT, `linkId` TEXT, `linkType` INTEGER, `title` TEXT, `linkUrl` TEXT, `sortNum` INTEGER, `timeUpdate` INTEGER, `positionType` INTEGER, `dayTimeOpen` INTEGER, `dayTimeClose` INTEGER, `timeOpen` INTEGER, `timeClose` INTEGER, `urlParams` TEXT, `positionId` TEXT, PRIMARY KEY(`id`))";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `BannerData` WHERE `id`=?";
	}

	@Override
	public final String getTableName() {
		return "`BannerData`";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `BannerData` SET `id`=?,`imgUrl`=?,`linkId`=?,`linkType`=?,`title`=?,`linkUrl`=?,`sortNum`=?,`timeUpdate`=?,`positionType`=?,`dayTimeOpen`=?,`dayTimeClose`=?,`timeOpen`=?,`timeClose`=?,`urlParams`=?,`positionId`=? WHERE `id`=?";
	}
}
