package com.prinevo.customer.bean;

import com.raizlabs.android.dbflow.annotation.ColumnIgnore;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * Local cache entry of the brands of one store and category, kept for a day. The key
 * storeIdAndCategoryId is set by the caller. The brands are not a column: ProductBrandWrap_Table
 * saves and deletes them as ProductBrand rows whose productBrandWrapId is this key.
 */
public class ProductBrandWrap extends BaseModel {
    private String storeId;
    private String categoryId;
    private String storeIdAndCategoryId;
    private long timeStamp;
    @ColumnIgnore
    private List<ProductBrand> brands;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getStoreIdAndCategoryId() {
        return storeIdAndCategoryId;
    }

    public void setStoreIdAndCategoryId(String storeIdAndCategoryId) {
        this.storeIdAndCategoryId = storeIdAndCategoryId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<ProductBrand> getBrands() {
        return brands;
    }

    public void setBrands(List<ProductBrand> brands) {
        this.brands = brands;
    }

    /**
     * The brands in memory, or, when there are none, the ProductBrand rows stored under this key,
     * which are then kept in memory.
     */
    public List<ProductBrand> getBindBrands() {
        if (brands == null || brands.isEmpty()) {
            brands = SQLite.select().from(ProductBrand.class)
                    .where(ProductBrand_Table.productBrandWrapId.eq(storeIdAndCategoryId))
                    .queryList();
        }
        return brands;
    }

    /**
     * Links every brand in memory to this wrap. Call it after setStoreIdAndCategoryId and
     * setBrands, before saving.
     */
    public void bindProductBrand() {
        if (brands != null) {
            for (ProductBrand brand : brands) {
                brand.setProductBrandWrapId(storeIdAndCategoryId);
            }
        }
    }
}
