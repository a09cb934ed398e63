/*
 * Collects the filters and paging settings for a product list request. Builder starts from
 * defaults: page 1, size 20, the current service store from SessionManager, enum codes for sort,
 * tag, stock and recommend, and -1 for not_tag and is_top. Its chained setters override those
 * defaults, and build copies every value into the public fields of a new ProductReqParam that also
 * keeps the builder. getParams then turns those fields into the request map. Both classes travel
 * through a Parcel, each reading its values back in exactly the order it wrote them.
 */
package com.prinevo.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prinevo.customer.enums.ProductListRecommendType;
import com.prinevo.customer.enums.ProductListStockType;
import com.prinevo.customer.enums.ProductSortType;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.global.SessionManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ProductReqParam implements Parcelable, Serializable {

    /**
     * fromModule and fromId are carried and parcelled but never placed in the getParams map.
     */
    public int fromModule;  /* 商品列表来自哪里 */
    public String fromId;   /* 来自哪里的id */
    public String store_id;
    /**
     * Page number and page size, 1 and 20 unless set on the builder; like all these fields they
     * are public and may be changed after build, and getParams then sends the changed values.
     */
    public int p;
    public int size;
    public String name;
    public String category_id;
    public int sort;
    public int tag;
    public int not_tag;
    public int in_stock;
    public int is_commend;
    public int is_top;
    public int brandCode;


    /**
     * Builds a fresh HashMap on each call from the fields, not from the builder. Every key except
     * brands is always present, even when its value is null.
     */
    public Map<String, Object> getParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("store_id", this.store_id);
        map.put("p", this.p);
        map.put("size", this.size);
        map.put("category_id", this.category_id);
        map.put("sort", this.sort);
        map.put("name", this.name);
        map.put("tag", this.tag);
        map.put("is_commend", this.is_commend);
        map.put("is_top", this.is_top);
        map.put("in_stock", this.in_stock);
        map.put("not_tag",this.not_tag);
        // brands is only sent for a non-zero code, and as a string: brandCode 12 puts brands
        // mapped to "12", while the default 0 leaves the key out.
        if (this.brandCode != 0) map.put("brands", String.valueOf(this.brandCode));
        return map;
    }

    /**
     * The builder this object came from; getBuilder returns that same instance, so setters called
     * on it after build change what getBuilder reports but not the fields here.
     */
    private Builder mBuilder;

    public Builder getBuilder() {
        return mBuilder;
    }

    /**
     * Private, so instances come only from Builder.build or from a Parcel.
     */
    private ProductReqParam(Builder builder) {
        mBuilder = builder;
        store_id = builder.getStoreId();
        p = builder.getP();
        size = builder.getSize();
        name = builder.getName();
        category_id = builder.getCategoryId();
        sort = builder.getSort();
        tag = builder.getTag();
        not_tag = builder.getNotTag();
        in_stock = builder.getInStock();
        is_commend = builder.getIsCommend();
        is_top = builder.getIsTop();
        fromModule = builder.getFromModule();
        fromId = builder.getFromId();
        brandCode = builder.getBrandCode();
    }

    /**
     * Each setter stores its value and returns this builder so calls can chain; build may be
     * called more than once, and every result shares this builder.
     */
    public static class Builder implements Parcelable, Serializable {
        private String store_id;
        private int p = 1;
        private int size = 20;
        private String name = "";
        private String category_id = "";
        private int sort = ProductSortType.DEFAULT.getCode();
        private int tag = ProductSpreadTag.ALL.getCode();
        /**
         * not_tag and is_top default to -1, which getParams sends unchanged when they are not
         * overridden.
         */
        private int not_tag = -1;
        private int in_stock = ProductListStockType.ALL.getCode();
        private int is_commend = ProductListRecommendType.ALL.getCode();
        private int is_top = -1;

        private int fromModule;  /* 商品列表来自哪里 */
        private String fromId = "";   /* 来自哪里的id */

        private int brandCode;

        public int getBrandCode() {
            return brandCode;
        }

        public int getFromModule() {
            return fromModule;
        }

        public String getFromId() {
            return fromId;
        }


        public Builder() {
            // The store id is read from the session once, when the builder is created; a later
            // storeId call overrides it, and a builder restored from a Parcel skips this lookup.
            store_id = SessionManager.getInstance().getCurrentServiceStoreId();
        }

        public Builder storeId(String store_id) {
            this.store_id = store_id;
            return this;
        }

        public Builder fromModule(int fromModule) {
            this.fromModule = fromModule;
            return this;
        }

        public Builder fromId(String fromId) {
            this.fromId = fromId;
            return this;
        }

        public Builder page(int page) {
            this.p = page;
            return this;
        }

        public Builder brands(int brandCode) {
            this.brandCode = brandCode;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder categoryId(String categoryId) {
            this.category_id = categoryId;
            return this;
        }

        public Builder sort(int sort) {
            this.sort = sort;
            return this;
        }

        public Builder tag(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder notTag(int not_tag){
            this.not_tag = not_tag;
            return this;
        }

        public Builder inStock(int in_stock) {
            this.in_stock = in_stock;
            return this;
        }

        public Builder isCommend(int is_commend) {
            this.is_commend = is_commend;
            return this;
        }

        public Builder isTop(int is_top) {
            this.is_top = is_top;
            return this;
        }

        public String getStoreId() {
            return store_id;
        }

        public int getP() {
            return p;
        }

        public int getSize() {
            return size;
        }

        public String getName() {
            return name;
        }

        public String getCategoryId() {
            return category_id;
        }

        public int getSort() {
            return sort;
        }

        public int getTag() {
            return tag;
        }
        public int getNotTag() {
            return not_tag;
        }

        public int getInStock() {
            return in_stock;
        }

        public int getIsCommend() {
            return is_commend;
        }

        public int getIsTop() {
            return is_top;
        }

        public ProductReqParam build() {
            return new ProductReqParam(this);
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in Builder(Parcel): a field added, removed or
            // moved on one side shifts every value read after it.
            dest.writeString(this.store_id);
            dest.writeInt(this.p);
            dest.writeInt(this.size);
            dest.writeString(this.name);
            dest.writeString(this.category_id);
            dest.writeInt(this.sort);
            dest.writeInt(this.tag);
            dest.writeInt(this.not_tag);
            dest.writeInt(this.in_stock);
            dest.writeInt(this.is_commend);
            dest.writeInt(this.is_top);

            dest.writeInt(this.fromModule);
            dest.writeString(this.fromId);

            dest.writeInt(this.brandCode);
        }

        /**
         * Reads every value back unconditionally, so a parcel written by writeToParcel restores
         * the builder exactly, including fromModule, fromId and brandCode.
         */
        protected Builder(Parcel in) {
            this.store_id = in.readString();
            this.p = in.readInt();
            this.size = in.readInt();
            this.name = in.readString();
            this.category_id = in.readString();
            this.sort = in.readInt();
            this.tag = in.readInt();
            this.not_tag = in.readInt();
            this.in_stock = in.readInt();
            this.is_commend = in.readInt();
            this.is_top = in.readInt();

            this.fromModule = in.readInt();
            this.fromId = in.readString();

            this.brandCode = in.readInt();
        }

        /**
         * Used by readParcelable in ProductReqParam(Parcel) to rebuild the nested builder.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The builder goes first, nested through writeParcelable, followed by this object's own
        // fields in an order different from the builder's; ProductReqParam(Parcel) must read them
        // in this exact sequence.
        dest.writeParcelable(this.mBuilder, flags);
        dest.writeInt(this.fromModule);
        dest.writeString(this.fromId);
        dest.writeString(this.store_id);
        dest.writeInt(this.p);
        dest.writeInt(this.size);
        dest.writeString(this.name);
        dest.writeString(this.category_id);
        dest.writeInt(this.sort);
        dest.writeInt(this.tag);
        dest.writeInt(this.not_tag);
        dest.writeInt(this.in_stock);
        dest.writeInt(this.is_commend);
        dest.writeInt(this.is_top);
        dest.writeInt(this.brandCode);
    }

    protected ProductReqParam(Parcel in) {
        // Builder's class loader lets the Parcel find Builder.CREATOR for the nested object.
        this.mBuilder = in.readParcelable(Builder.class.getClassLoader());
        this.fromModule = in.readInt();
        this.fromId = in.readString();
        this.store_id = in.readString();
        this.p = in.readInt();
        this.size = in.readInt();
        this.name = in.readString();
        this.category_id = in.readString();
        this.sort = in.readInt();
        this.tag = in.readInt();
        this.not_tag = in.readInt();
        this.in_stock = in.readInt();
        this.is_commend = in.readInt();
        this.is_top = in.readInt();
        this.brandCode = in.readInt();
    }

    /**
     * Rebuilds a ProductReqParam through the protected Parcel constructor, which bypasses build.
     */
    public static final Parcelable.Creator<ProductReqParam> CREATOR = new Parcelable.Creator<ProductReqParam>() {
        @Override
        public ProductReqParam createFromParcel(Parcel source) {
            return new ProductReqParam(source);
        }

        @Override
        public ProductReqParam[] newArray(int size) {
            return new ProductReqParam[size];
        }
    };
}
