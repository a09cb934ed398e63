/*
 * Holds a named product group that Gson fills from JSON, DBFlow stores as a row, and Android can
 * pass in a Parcel. getItems lazily pulls the group's ProductInfo rows by matching their groupName
 * to this group's name. getItemType picks a list view type from discoveryId. Lombok supplies the
 * remaining getters and setters, such as getSort_num, which the table adapter uses.
 */
package com.prinevo.customer.bean.home;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProductGroup extends BaseModel implements Parcelable, MultiItemEntity, Serializable {

    @com.google.gson.annotations.Expose
    private String name;

    @com.google.gson.annotations.Expose
    private int sort_num;

    @com.google.gson.annotations.Expose
    private List<ProductInfo> items;

    /**
     * Read from the JSON key img_url rather than imgUrl.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "img_url")
    private String imgUrl;


    private String discoveryId;

    // Loads the group's products from the database by group name when none are held yet.
    public List<ProductInfo> getItems() {
        // An empty list is treated like null, so a group with no stored products repeats the query
        // on every call.
        if (items == null || items.isEmpty()) {
            items = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])
                    .from(ProductInfo.class)
                    .where(new SQLOperator[]{ProductInfo_Table.groupName.eq(name)})
                    .queryList();
        }
        return items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List<ProductInfo> items) {
        this.items = items;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four values back in the same order. Reading the items
        // field directly avoids the database query in getItems.
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.sort_num);
        dest.writeTypedList(this.items);
    }

    public ProductGroup() {
    }

    protected ProductGroup(Parcel in) {
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.sort_num = in.readInt();
        this.items = in.createTypedArrayList(ProductInfo.CREATOR);
    }

    @Override
    public int getItemType() {
        // Returns 0 when discoveryId is null or empty and 1 otherwise, so every unparceled group
        // gets type 0.
        if (TextUtils.isEmpty(discoveryId))
            return 0;
        else
            return 1;
    }

    public static final Parcelable.Creator<ProductGroup> CREATOR = new Parcelable.Creator<ProductGroup>() {
        @Override
        public ProductGroup createFromParcel(Parcel source) {
            return new ProductGroup(source);
        }

        @Override
        public ProductGroup[] newArray(int size) {
            return new ProductGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
