/*
 * Maps ProductInfo objects to and from the `ProductInfo` SQLite table for DBFlow's ModelAdapter
 * machinery. Static Property fields name the 33 columns for query building. The bind methods copy
 * model fields into ContentValues or into positional statement arguments, and loadFromCursor
 * copies a result row back into a model. The two list fields travel as TEXT through one shared
 * JsonListConverter, and the reservation rule is stored only as its id in reservationRule_id, then
 * reloaded with a separate query by that id. The save, insert, update and delete overrides run the
 * base operation on the product row first, then repeat it on each Batch in the model's sell-batch
 * list.
 */
package com.prinevo.customer.bean.home;

import android.content.ContentValues;

import com.prinevo.customer.bean.Batch;
import com.prinevo.customer.global.JsonListConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

/**
 * One adapter instance serves a database definition; the list converter lives on that instance, so
 * the static list-column properties reach it through FlowManager rather than directly.
 */
public final class ProductInfo_Table extends ModelAdapter<ProductInfo> {
    /**
     * Each Property names one column and is what query builders use, for example
     * ProductInfo_Table.productId.eq(id); Boolean properties such as isCommend are stored as
     * INTEGER 1 or 0 by the bind methods.
     */
    public static final Property<String> productId = new Property<>(ProductInfo.class,
                                                                                 "productId");

    public static final Property<String> groupName = new Property<>(ProductInfo.class,
                                                                             "groupName");

    public static final Property<String> sceneDiscoveryId = new Property<>(ProductInfo.class, "sceneDiscoveryId");

    public static final Property<String> storeProductId = new Property<>(ProductInfo.class, "storeProductId");

    public static final Property<String> storeId = new Property<>(ProductInfo.class, "storeId");

    public static final Property<String> storeName = new Property<>(ProductInfo.class, "storeName");

    /**
     * price and marketPrice are Integer properties in INTEGER columns; no unit or scale is applied
     * anywhere in this adapter.
     */
    public static final Property<Integer> price = new Property<>(ProductInfo.class, "price");

    public static final Property<Integer> stockQuantity = new Property<>(ProductInfo.class, "stockQuantity");

    public static final Property<Integer> spreadTag = new Property<>(ProductInfo.class, "spreadTag");

    public static final Property<Boolean> isCommend = new Property<>(ProductInfo.class, "isCommend");

    public static final Property<String> name = new Property<>(ProductInfo.class, "name");

    public static final Property<String> subTitle = new Property<>(ProductInfo.class, "subTitle");

    public static final Property<String> spec = new Property<>(ProductInfo.class, "spec");

    public static final Property<String> mainImage = new Property<>(ProductInfo.class, "mainImage");

    public static final Property<Integer> marketPrice = new Property<>(ProductInfo.class, "marketPrice");

    public static final Property<String> origin = new Property<>(ProductInfo.class, "origin");

    public static final Property<Boolean> isArriveReminder = new Property<>(ProductInfo.class, "isArriveReminder");

    public static final Property<String> arriveReminderId = new Property<>(ProductInfo.class, "arriveReminderId");

    public static final Property<String> storageCondition = new Property<>(ProductInfo.class, "storageCondition");

    public static final Property<String> customTagBackgroundColor = new Property<>(ProductInfo.class, "customTagBackgroundColor");

    public static final Property<String> customTagText = new Property<>(ProductInfo.class, "customTagText");

    public static final Property<Boolean> customTagIsEnabled = new Property<>(ProductInfo.class, "customTagIsEnabled");

    public static final Property<String> productDesc = new Property<>(ProductInfo.class, "productDesc");

    /**
     * orderRemarks is a List on the model but a TEXT column; the getter asks FlowManager for the
     * adapter registered for the table class and casts it to this type to reach its private
     * converter, so this static field does not need an adapter instance when it is built.
     */
    public static final TypeConvertedProperty<String, List> orderRemarks = new TypeConvertedProperty<String, List>(ProductInfo.class, "orderRemarks", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(
                Class<?> table) {
                return ((ProductInfo_Table)FlowManager.getModelAdapter(table)).typeConverterStringListConverter;
            }
        });

    public static final Property<String> detail = new Property<>(ProductInfo.class, "detail");

    public static final Property<Boolean> isLike = new Property<>(ProductInfo.class, "isLike");

    public static final Property<Integer> purchaseType = new Property<>(ProductInfo.class, "purchaseType");

    /**
     * Holds only the id of the linked ReservationRule; the object itself is saved by
     * saveForeignKeys and reloaded by id in loadFromCursor.
     */
    public static final Property<Long> reservationRule_id = new Property<>(ProductInfo.class, "reservationRule_id");

    public static final Property<Integer> buyQuantity = new Property<>(ProductInfo.class, "buyQuantity");

    /**
     * activityIds resolves its converter the same way as orderRemarks and ends up with the same
     * converter instance.
     */
    public static final TypeConvertedProperty<String, List> activityIds = new TypeConvertedProperty<String, List>(ProductInfo.class, "activityIds", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> table) {
                    return ((ProductInfo_Table)FlowManager.getModelAdapter(table)).typeConverterStringListConverter;
                }
            });

    public static final Property<String> shareUrl = new Property<>(ProductInfo.class, "shareUrl");

    public static final Property<String> shareTitle = new Property<>(ProductInfo.class, "shareTitle");

    public static final Property<String> shareContent = new Property<>(ProductInfo.class, "shareContent");

    /**
     * 33 entries in the same order as the columns in getCreationQuery and the INSERT and UPDATE
     * strings, with the two list columns appearing as their type-converted properties.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{productId, groupName, sceneDiscoveryId, storeProductId, storeId, storeName, price, stockQuantity, spreadTag, isCommend, name, subTitle, spec, mainImage, marketPrice, origin, isArriveReminder, arriveReminderId, storageCondition, customTagBackgroundColor, customTagText, customTagIsEnabled, productDesc, orderRemarks, detail, isLike, purchaseType, reservationRule_id, buyQuantity, activityIds, shareUrl, shareTitle, shareContent};

    /**
     * Shared by both list columns; it turns a List into the TEXT stored in the row and turns that
     * text back into a List in loadFromCursor.
     */
    private final JsonListConverter typeConverterStringListConverter = new JsonListConverter();

    /**
     * The definition identifies the database this table belongs to and is handed to the base
     * adapter.
     */
    public ProductInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Lets the framework match this adapter to the ProductInfo model class.
     */
    @Override
    public final Class<ProductInfo> getModelClass() {
        return ProductInfo.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "price" and "`price`" reach the
        // "`price`" case; any name not listed, such as a column of another table, throws
        // IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`productId`":
                return productId;
            case "`groupName`":
                return groupName;
            case "`sceneDiscoveryId`":
                return sceneDiscoveryId;
            case "`storeProductId`":
                return storeProductId;
            case "`storeId`":
                return storeId;
            case "`storeName`":
                return storeName;
            case "`price`":
                return price;
            case "`stockQuantity`":
                return stockQuantity;
            case "`spreadTag`":
                return spreadTag;
            case "`isCommend`":
                return isCommend;
            case "`name`":
                return name;
            case "`subTitle`":
                return subTitle;
            case "`spec`":
                return spec;
            case "`mainImage`":
                return mainImage;
            case "`marketPrice`":
                return marketPrice;
            case "`origin`":
                return origin;
            case "`isArriveReminder`":
                return isArriveReminder;
            case "`arriveReminderId`":
                return arriveReminderId;
            case "`storageCondition`":
                return storageCondition;
            case "`customTagBackgroundColor`":
                return customTagBackgroundColor;
            case "`customTagText`":
                return customTagText;
            case "`customTagIsEnabled`":
                return customTagIsEnabled;
            case "`productDesc`":
                return productDesc;
            case "`orderRemarks`":
                return orderRemarks;
            case "`detail`":
                return detail;
            case "`isLike`":
                return isLike;
            case "`purchaseType`":
                return purchaseType;
            case "`reservationRule_id`":
                return reservationRule_id;
            case "`buyQuantity`":
                return buyQuantity;
            case "`activityIds`":
                return activityIds;
            case "`shareUrl`":
                return shareUrl;
            case "`shareTitle`":
                return shareTitle;
            case "`shareContent`":
                return shareContent;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted so it can be spliced directly into SQL text, as in the statement strings
        // below.
        return "`ProductInfo`";
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void saveForeignKeys(ProductInfo model, DatabaseWrapper wrapper) {

        // Only a non-null rule is saved, and it goes through the caller's wrapper so it uses the
        // same connection; its id is the value the bind methods write into reservationRule_id.
        if (model.getReservationRule() != null) {
            model.getReservationRule().save(wrapper);
        }
    }

    @Override
    public final ProductInfo newInstance() {
        // Rows are loaded by creating a blank model here and filling it in loadFromCursor.
        return new ProductInfo();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void bindToInsertValues(ContentValues contentValues, ProductInfo model) {

        // Keys carry backticks to match the quoted column names; a null from a String getter is
        // stored as SQL NULL.
        contentValues.put("`productId`", model.getProductId());
        contentValues.put("`groupName`", model.getGroupName());
        contentValues.put("`sceneDiscoveryId`", model.getSceneDiscoveryId());
        contentValues.put("`storeProductId`", model.getStoreProductId());
        contentValues.put("`storeId`", model.getStoreId());
        contentValues.put("`storeName`", model.getStoreName());
        contentValues.put("`price`", model.getPrice());
        contentValues.put("`stockQuantity`", model.getStockQuantity());
        contentValues.put("`spreadTag`", model.getSpreadTag());
        // Booleans become 1 or 0 because the column type is INTEGER; loadFromCursor turns them
        // back with getBoolean.
        contentValues.put("`isCommend`", model.isCommend() ? 1 : 0);
        contentValues.put("`name`", model.getName());
        contentValues.put("`subTitle`", model.getSubTitle());
        contentValues.put("`spec`", model.getSpec());
        contentValues.put("`mainImage`", model.getMainImage());
        contentValues.put("`marketPrice`", model.getMarketPrice());
        contentValues.put("`origin`", model.getOrigin());
        contentValues.put("`isArriveReminder`", model.isArriveReminder() ? 1 : 0);
        contentValues.put("`arriveReminderId`", model.getArriveReminderId());
        contentValues.put("`storageCondition`", model.getStorageCondition());
        contentValues.put("`customTagBackgroundColor`", model.getCustomTagBackgroundColor());
        contentValues.put("`customTagText`", model.getCustomTagText());
        contentValues.put("`customTagIsEnabled`", model.isCustomTagIsEnabled() ? 1 : 0);
        contentValues.put("`productDesc`", model.getProductDesc());
        // A null list stays SQL NULL rather than being serialized, so the converter only ever
        // receives a real list here.
        contentValues.put("`orderRemarks`", model.getOrderRemarks() != null ? typeConverterStringListConverter.serialize(model.getOrderRemarks()) : null);
        contentValues.put("`detail`", model.getDetail());
        contentValues.put("`isLike`", model.isLike() ? 1 : 0);
        contentValues.put("`purchaseType`", model.getPurchaseType());
        // With no rule, the key is put as an explicit NULL, so every ContentValues built here
        // carries all 33 columns.
        if (model.getReservationRule() != null) {
            contentValues.put("`reservationRule_id`", model.getReservationRule().getId());
        } else {
            contentValues.putNull("`reservationRule_id`");
        }
        contentValues.put("`buyQuantity`", model.getBuyQuantity());
        contentValues.put("`activityIds`", model.getActivityIds() != null ? typeConverterStringListConverter.serialize(model.getActivityIds()) : null);
        contentValues.put("`shareUrl`", model.getShareUrl());
        contentValues.put("`shareTitle`", model.getShareTitle());
        contentValues.put("`shareContent`", model.getShareContent());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ProductInfo model, int start) {

        // start shifts every placeholder index so these 33 values can follow others in a larger
        // statement; with start 0, productId goes to ?1 and shareContent to ?33, matching the
        // column order of getCompiledStatementQuery.
        statement.bindStringOrNull(1 + start, model.getProductId());
        statement.bindStringOrNull(2 + start, model.getGroupName());
        statement.bindStringOrNull(3 + start, model.getSceneDiscoveryId());
        statement.bindStringOrNull(4 + start, model.getStoreProductId());
        statement.bindStringOrNull(5 + start, model.getStoreId());
        statement.bindStringOrNull(6 + start, model.getStoreName());
        // Integer fields are bound with bindLong, which widens each int; moving a column here
        // requires the same move in the INSERT text.
        statement.bindLong(7 + start, model.getPrice());
        statement.bindLong(8 + start, model.getStockQuantity());
        statement.bindLong(9 + start, model.getSpreadTag());
        statement.bindLong(10 + start, model.isCommend() ? 1L : 0L);
        statement.bindStringOrNull(11 + start, model.getName());
        statement.bindStringOrNull(12 + start, model.getSubTitle());
        statement.bindStringOrNull(13 + start, model.getSpec());
        statement.bindStringOrNull(14 + start, model.getMainImage());
        statement.bindLong(15 + start, model.getMarketPrice());
        statement.bindStringOrNull(16 + start, model.getOrigin());
        statement.bindLong(17 + start, model.isArriveReminder() ? 1L : 0L);
        statement.bindStringOrNull(18 + start, model.getArriveReminderId());
        statement.bindStringOrNull(19 + start, model.getStorageCondition());
        statement.bindStringOrNull(20 + start, model.getCustomTagBackgroundColor());
        statement.bindStringOrNull(21 + start, model.getCustomTagText());
        statement.bindLong(22 + start, model.isCustomTagIsEnabled() ? 1L : 0L);
        statement.bindStringOrNull(23 + start, model.getProductDesc());
        // The list is serialized on every bind, so the ContentValues, insert and update paths all
        // store the same text for the same list.
        statement.bindStringOrNull(24 + start, model.getOrderRemarks() != null ? typeConverterStringListConverter.serialize(model.getOrderRemarks()) : null);
        statement.bindStringOrNull(25 + start, model.getDetail());
        statement.bindLong(26 + start, model.isLike() ? 1L : 0L);
        statement.bindLong(27 + start, model.getPurchaseType());
        // Index 28 is the foreign key column; it gets the rule's id, or NULL when the model has no
        // rule.
        if (model.getReservationRule() != null) {
            statement.bindLong(28 + start, model.getReservationRule().getId());
        } else {
            statement.bindNull(28 + start);
        }
        statement.bindLong(29 + start, model.getBuyQuantity());
        statement.bindStringOrNull(30 + start, model.getActivityIds() != null ? typeConverterStringListConverter.serialize(model.getActivityIds()) : null);
        statement.bindStringOrNull(31 + start, model.getShareUrl());
        statement.bindStringOrNull(32 + start, model.getShareTitle());
        statement.bindStringOrNull(33 + start, model.getShareContent());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ProductInfo model) {

        // Positions 1 to 33 fill the SET list of getUpdateStatementQuery in column order, and
        // position 34 fills its WHERE clause.
        statement.bindStringOrNull(1, model.getProductId());
        statement.bindStringOrNull(2, model.getGroupName());
        statement.bindStringOrNull(3, model.getSceneDiscoveryId());
        statement.bindStringOrNull(4, model.getStoreProductId());
        statement.bindStringOrNull(5, model.getStoreId());
        statement.bindStringOrNull(6, model.getStoreName());
        statement.bindLong(7, model.getPrice());
        statement.bindLong(8, model.getStockQuantity());
        statement.bindLong(9, model.getSpreadTag());
        statement.bindLong(10, model.isCommend() ? 1L : 0L);
        statement.bindStringOrNull(11, model.getName());
        statement.bindStringOrNull(12, model.getSubTitle());
        statement.bindStringOrNull(13, model.getSpec());
        statement.bindStringOrNull(14, model.getMainImage());
        statement.bindLong(15, model.getMarketPrice());
        statement.bindStringOrNull(16, model.getOrigin());
        statement.bindLong(17, model.isArriveReminder() ? 1L : 0L);
        statement.bindStringOrNull(18, model.getArriveReminderId());
        statement.bindStringOrNull(19, model.getStorageCondition());
        statement.bindStringOrNull(20, model.getCustomTagBackgroundColor());
        statement.bindStringOrNull(21, model.getCustomTagText());
        statement.bindLong(22, model.isCustomTagIsEnabled() ? 1L : 0L);
        statement.bindStringOrNull(23, model.getProductDesc());
        statement.bindStringOrNull(24, model.getOrderRemarks() != null ? typeConverterStringListConverter.serialize(model.getOrderRemarks()) : null);
        statement.bindStringOrNull(25, model.getDetail());
        statement.bindLong(26, model.isLike() ? 1L : 0L);
        statement.bindLong(27, model.getPurchaseType());
        if (model.getReservationRule() != null) {
            statement.bindLong(28, model.getReservationRule().getId());
        } else {
            statement.bindNull(28);
        }
        statement.bindLong(29, model.getBuyQuantity());
        statement.bindStringOrNull(30, model.getActivityIds() != null ? typeConverterStringListConverter.serialize(model.getActivityIds()) : null);
        statement.bindStringOrNull(31, model.getShareUrl());
        statement.bindStringOrNull(32, model.getShareTitle());
        statement.bindStringOrNull(33, model.getShareContent());
        // The WHERE value is the model's current productId, the same value written at position 1,
        // so the update targets the row keyed by the id now on the model; a row under an id the
        // model held earlier is not touched.
        statement.bindStringOrNull(34, model.getProductId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ProductInfo model) {

        // Only the key is bound, filling the single placeholder in getDeleteStatementQuery.
        statement.bindStringOrNull(1, model.getProductId());
    }

    @Override
    public final String getCreationQuery() {
        // productId is the primary key, so two models with the same id map to one row; the foreign
        // key has NO ACTION on update and delete, so changes to a ReservationRule row do not
        // cascade to products that point at it.
        return "CREATE TABLE IF NOT EXISTS `ProductInfo`(`productId` TEXT, `groupName` TEXT, `sceneDiscoveryId` TEXT, `storeProductId` TEXT, `storeId` TEXT, `storeName` TEXT, `price` INTEGER, `stockQuantity` INTEGER, `spreadTag` INTEGER, `isCommend` INTEGER, `name` TEXT, `subTitle` TEXT, `spec` TEXT, `mainImage` TEXT, `marketPrice` INTEGER, `origin` TEXT, `isArriveReminder` INTEGER, `arriveReminderId` TEXT, `storageCondition` TEXT, `customTagBackgroundColor` TEXT, `customTagText` TEXT, `customTagIsEnabled` INTEGER, `productDesc` TEXT, `orderRemarks` TEXT, `detail` TEXT, `isLike` INTEGER, `purchaseType` INTEGER, `reservationRule_id` INTEGER, `buyQuantity` INTEGER, `activityIds` TEXT, `shareUrl` TEXT, `shareTitle` TEXT, `shareContent` TEXT, PRIMARY KEY(`productId`), FOREIGN KEY(`reservationRule_id`) REFERENCES " +
                FlowManager.getTableName(ReservationRule.class) +
                "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ProductInfo model) {

        // Values are read by column name, not position, so any SELECT that includes these columns
        // works; per FlowCursor, a missing or NULL text column yields null and a missing or NULL
        // integer column yields 0.
        model.setProductId(cursor.getStringOrDefault("productId"));
        model.setGroupName(cursor.getStringOrDefault("groupName"));
        model.setSceneDiscoveryId(cursor.getStringOrDefault("sceneDiscoveryId"));
        model.setStoreProductId(cursor.getStringOrDefault("storeProductId"));
        model.setStoreId(cursor.getStringOrDefault("storeId"));
        model.setStoreName(cursor.getStringOrDefault("storeName"));
        model.setPrice(cursor.getIntOrDefault("price"));
        model.setStockQuantity(cursor.getIntOrDefault("stockQuantity"));
        model.setSpreadTag(cursor.getIntOrDefault("spreadTag"));
        // Booleans need an explicit check because both a missing column (index -1) and NULL must
        // fall back to false; a query that selects only productId, for example, leaves isCommend
        // false.
        int index_isCommend = cursor.getColumnIndex("isCommend");
        if (index_isCommend != -1 && !cursor.isNull(index_isCommend)) {
            model.setCommend(cursor.getBoolean(index_isCommend));
        } else {
            model.setCommend(false);
        }
        model.setName(cursor.getStringOrDefault("name"));
        model.setSubTitle(cursor.getStringOrDefault("subTitle"));
        model.setSpec(cursor.getStringOrDefault("spec"));
        model.setMainImage(cursor.getStringOrDefault("mainImage"));
        model.setMarketPrice(cursor.getIntOrDefault("marketPrice"));
        model.setOrigin(cursor.getStringOrDefault("origin"));
        int index_isArriveReminder = cursor.getColumnIndex("isArriveReminder");
        if (index_isArriveReminder != -1 && !cursor.isNull(index_isArriveReminder)) {
            model.setArriveReminder(cursor.getBoolean(index_isArriveReminder));
        } else {
            model.setArriveReminder(false);
        }
        model.setArriveReminderId(cursor.getStringOrDefault("arriveReminderId"));
        model.setStorageCondition(cursor.getStringOrDefault("storageCondition"));
        model.setCustomTagBackgroundColor(cursor.getStringOrDefault("customTagBackgroundColor"));
        model.setCustomTagText(cursor.getStringOrDefault("customTagText"));
        int index_customTagIsEnabled = cursor.getColumnIndex("customTagIsEnabled");
        if (index_customTagIsEnabled != -1 && !cursor.isNull(index_customTagIsEnabled)) {
            model.setCustomTagIsEnabled(cursor.getBoolean(index_customTagIsEnabled));
        } else {
            model.setCustomTagIsEnabled(false);
        }
        model.setProductDesc(cursor.getStringOrDefault("productDesc"));
        // A NULL or absent list column is still passed through the converter as null, so the model
        // receives whatever the converter returns for null rather than a fixed value.
        int index_orderRemarks = cursor.getColumnIndex("orderRemarks");
        if (index_orderRemarks != -1 && !cursor.isNull(index_orderRemarks)) {
            // The stored text goes to the converter unchanged; it is the same text serialize
            // produced in the bind methods.
            model.setOrderRemarks(typeConverterStringListConverter.deserialize(cursor.getString(index_orderRemarks)));
        } else {
            model.setOrderRemarks(typeConverterStringListConverter.deserialize((String) null));
        }
        model.setDetail(cursor.getStringOrDefault("detail"));
        int index_isLike = cursor.getColumnIndex("isLike");
        if (index_isLike != -1 && !cursor.isNull(index_isLike)) {
            model.setLike(cursor.getBoolean(index_isLike));
        } else {
            model.setLike(false);
        }
        model.setPurchaseType(cursor.getIntOrDefault("purchaseType"));

        // The rule is not joined into this row's query; a non-null id triggers a second query on
        // the ReservationRule table, so loading n products that have rules runs n extra queries.
        int index_reservationRule_id = cursor.getColumnIndex("reservationRule_id");
        if (index_reservationRule_id != -1 && !cursor.isNull(index_reservationRule_id)) {
            // querySingle returns null when no ReservationRule row has the id, so an id with no
            // matching row leaves the model with a null rule, just as a NULL column does; the
            // query runs without the cursor's wrapper.
            model.setReservationRule(
                    SQLite.select(
                            new IProperty[0])
                            .from(ReservationRule.class)
                            .where(new SQLOperator[0])
                            .and(ReservationRule_Table.id.eq(cursor.getLong(index_reservationRule_id)))
                            .querySingle());
        } else {
            model.setReservationRule(null);
        }

        model.setBuyQuantity(cursor.getIntOrDefault("buyQuantity"));
        int index_activityIds = cursor.getColumnIndex("activityIds");
        if (index_activityIds != -1 && !cursor.isNull(index_activityIds)) {
            model.setActivityIds(typeConverterStringListConverter.deserialize(cursor.getString(index_activityIds)));
        } else {
            model.setActivityIds(typeConverterStringListConverter.deserialize((String) null));
        }
        model.setShareUrl(cursor.getStringOrDefault("shareUrl"));
        model.setShareTitle(cursor.getStringOrDefault("shareTitle"));
        model.setShareContent(cursor.getStringOrDefault("shareContent"));

        model.getSellBatches();
    }

    @Override
    public final boolean exists(ProductInfo model, DatabaseWrapper wrapper) {
        // Counts the rows matching getPrimaryConditionClause on the caller's wrapper and reports
        // true when at least one row has the model's productId.
        return SQLite.selectCountOf().from(ProductInfo.class)
            .where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ProductInfo model) {
        // The clause holds one equality on productId, the primary key, which is the same value the
        // delete and update statements bind in their WHERE.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(productId.eq(model.getProductId()));
        return clause;
    }

    /**
     * Deletes the model and its associated sell batches, then clears the batches on the model.
     * @param model The model to delete.
     */
    @Override
    public final boolean delete(ProductInfo model) {
        // The product row is deleted before its batches; the returned flag covers only that row,
        // so the batch deletions run even when it is false.
        boolean deleted = super.delete(model);

        // A null list means there is nothing to cascade to; no batches are looked up from the
        // database here.
        if (model.getSellBatches() != null) {
            for (Batch model2 : model.getSellBatches()) {
                model2.delete();
            }
        }
        // The list is cleared even when nothing was deleted, so a later save of this same model
        // writes no batches.
        model.setSellBatches(null);
        return deleted;
    }

    /**
     * Deletes the model and its associated sell batches, then clears the batches on the model.
     * @param model The model to delete.
     */
    @Override
    public final boolean delete(ProductInfo model, DatabaseWrapper wrapper) {
        // Same order as the other delete, but the product and every batch go through the caller's
        // wrapper, so they run on one connection and can share its transaction.
        boolean deleted = super.delete(model, wrapper);

        if (model.getSellBatches() != null) {
            for (Batch model2 : model.getSellBatches()) {
                model2.delete(wrapper);
            }
        }
        model.setSellBatches(null);
        return deleted;
    }

    @Override
    public final boolean save(ProductInfo model) {
        // The product is saved first, then each batch in list order; the result is the product's
        // alone, and a batch that fails to save does not change it.
        boolean saved = super.save(model);

        if (model.getSellBatches() != null) {
            for (Batch model2 : model.getSellBatches()) {
                model2.save();
            }
        }
        return saved;
    }

    @Override
    public final long insert(ProductInfo model) {
        // The row id returned is the product's; each batch insert result is discarded.
        long rowId = super.insert(model);

        if (model.getSellBatches() != null) {
            for (Batch model2 : model.getSellBatches()) {
                model2.insert();
            }
        }
        return rowId;
    }

    @Override
    public final boolean update(ProductInfo model) {
        // Each batch is updated rather than saved, so, unlike save, a batch that has no row yet is
        // not created here.
        boolean updated = super.update(model);

        if (model.getSellBatches() != null) {
            for (Batch model2 : model.getSellBatches()) {
                model2.update();
            }
        }

        return updated;
    }

    @Override
    public final boolean save(ProductInfo model, DatabaseWrapper wrapper) {
        // Wrapper form of save: the product and then each batch, all on the given wrapper,
        // returning only the product's result.
        boolean saved = super.save(model, wrapper);

        if (model.getSellBatches() != null) {
            for (Batch model2 : model.getSellBatches()) {
                model2.save(wrapper);
            }
        }

        return saved;
    }

    @Override
    public final long insert(ProductInfo model, DatabaseWrapper wrapper) {
        // Wrapper form of insert: the product's row id is returned, and the batches are inserted
        // through the same wrapper.
        long rowId = super.insert(model, wrapper);

        if (model.getSellBatches() != null) {
            for (Batch model2 : model.getSellBatches()) {
                model2.insert(wrapper);
            }
        }
        return rowId;
    }

    @Override
    public final boolean update(ProductInfo model, DatabaseWrapper wrapper) {
        // Wrapper form of update: the product is updated first, then each batch through the same
        // wrapper.
        boolean updated = super.update(model, wrapper);

        if (model.getSellBatches() != null) {
            for (Batch model2 : model.getSellBatches()) {
                model2.update(wrapper);
            }
        }

        return updated;
    }
    @Override
    public final String getCompiledStatementQuery() {
        // 33 columns and 33 placeholders in the order bindToInsertStatement uses; adding a column
        // means changing this list, the VALUES count, every bind method and ALL_COLUMN_PROPERTIES
        // together.
        return "INSERT INTO `ProductInfo`(`productId`,`groupName`,`sceneDiscoveryId`,`storeProductId`,`storeId`,`storeName`,`price`,`stockQuantity`,`spreadTag`,`isCommend`,`name`,`subTitle`,`spec`,`mainImage`,`marketPrice`,`origin`,`isArriveReminder`,`arriveReminderId`,`storageCondition`,`customTagBackgroundColor`,`customTagText`,`customTagIsEnabled`,`productDesc`,`orderRemarks`,`detail`,`isLike`,`purchaseType`,`reservationRule_id`,`buyQuantity`,`activityIds`,`shareUrl`,`shareTitle`,`shareContent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // One placeholder, filled with productId by bindToDeleteStatement.
        return "DELETE FROM `ProductInfo` WHERE `productId`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // 34 placeholders, 33 in SET and the key in WHERE, filled by bindToUpdateStatement in that
        // order.
        return "UPDATE `ProductInfo` SET `productId`=?,`groupName`=?,`sceneDiscoveryId`=?,`storeProductId`=?,`storeId`=?,`storeName`=?,`price`=?,`stockQuantity`=?,`spreadTag`=?,`isCommend`=?,`name`=?,`subTitle`=?,`spec`=?,`mainImage`=?,`marketPrice`=?,`origin`=?,`isArriveReminder`=?,`arriveReminderId`=?,`storageCondition`=?,`customTagBackgroundColor`=?,`customTagText`=?,`customTagIsEnabled`=?,`productDesc`=?,`orderRemarks`=?,`detail`=?,`isLike`=?,`purchaseType`=?,`reservationRule_id`=?,`buyQuantity`=?,`activityIds`=?,`shareUrl`=?,`shareTitle`=?,`shareContent`=? WHERE `productId`=?";
    }
}
