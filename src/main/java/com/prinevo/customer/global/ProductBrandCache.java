/*
 * Looks up and prunes ProductBrandWrap rows stored through DBFlow. Each method loads the whole
 * table and scans it in memory. One finds the entry for a store and category pair. The other
 * deletes entries stamped on an earlier server day.
 */
package com.prinevo.customer.global;

import com.prinevo.customer.bean.ProductBrandWrap;
import com.prinevo.customer.util.DateUtils;
import com.prinevo.customer.util.ServerTimeUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * Cache for brand information
 */
public class ProductBrandCache {

    /**
     * Returns the first row matching both ids; storeId and categoryId must be non-null because
     * equals is called on them.
     */
    public static ProductBrandWrap findBrandWrap(String storeId, String categoryId) {
        List<ProductBrandWrap> brandWraps = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])
                .from(ProductBrandWrap.class)
                .queryList();

        if (brandWraps != null && brandWraps.size() > 0) {
            for (ProductBrandWrap brandWrap : brandWraps) {
                if (storeId.equals(brandWrap.getStoreId()) && categoryId.equals(brandWrap.getCategoryId())) {
                    return brandWrap;
                }
            }
        }

        return null;
    }

    public static void clearExpired() {
        List<ProductBrandWrap> brandWraps = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])
                .from(ProductBrandWrap.class)
                .queryList();

        if (brandWraps != null && brandWraps.size() > 0) {
            for (ProductBrandWrap brandWrap : brandWraps) {
                // Both times are reduced to the start of their day, so an entry stamped late
                // yesterday is removed at any hour today, while one from earlier today is kept.
                long cacheDay = DateUtils.startOfDayMillis(brandWrap.getTimeStamp());
                long today = DateUtils.startOfDayMillis(ServerTimeUtils.getServerTime(false));

                // entries older than one day are removed
                if (today - cacheDay >= 86400000L) {
                    brandWrap.delete();
                }
            }
        }
    }
}
