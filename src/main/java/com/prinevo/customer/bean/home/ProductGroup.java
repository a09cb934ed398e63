package com.prinevo.customer.bean.home;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.b.a.a.a.c.c_2;
import com.raizlabs.android.dbflow.f.a.x;
import com.raizlabs.android.dbflow.f.a.y;
import com.raizlabs.android.dbflow.g.b_2;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Product group that is also stored through ProductGroup_Table, keyed by name. Its products live
 * in the ProductInfo table, linked by group name.
 */
@Getter
@Setter
public class ProductGroup extends b_2 implements Parcelable, c_2, Serializable {

    @com.google.gson.a.a_2
    private String name;

    @com.google.gson.a.a_2
    private int sort_num;

    @com.google.gson.a.a_2
    private List<ProductInfo> items;

    @com.google.gson.a.a_2
    @com.google.gson.a.c_2(a = "img_url")
    private String imgUrl;


    /**
     * This field is not written to or read from the parcel. Only getItemType reads it.
     */
    private String discoveryId;

    // Loads the group's products from the database by group name when none are held yet.
    public List<ProductInfo> getItems() {
        // An empty list counts the same as null, so a group with no products queries the database
        // on every call.
        if (items == null || items.isEmpty()) {
            items = y.a(new com.raizlabs.android.dbflow.f.a.a.a_2[0])
                    .a(ProductInfo.class)
                    .a(new x[]{ProductInfo_Table.groupName.b(name)})
                    .d();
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
