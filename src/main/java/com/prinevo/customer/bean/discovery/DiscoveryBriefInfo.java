/*
 * Holds one discovery entry (id, name, sort order, image link, summary) that Gson fills from JSON
 * through the @Expose fields, that DBFlow stores through BaseModel, and that Android passes
 * between components as a Parcelable. The products list is not one of the entry's stored columns.
 * getProducts fills it on demand by querying ProductInfo rows whose sceneDiscoveryId equals this
 * entry's id, so id must be set before the first call. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and CREATOR is what Android calls to rebuild
 * instances.
 */
package com.prinevo.customer.bean.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.bean.home.ProductInfo_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class DiscoveryBriefInfo extends BaseModel implements Parcelable {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    @SerializedName("sort_num")
    private int sortNum;
    @Expose
    @SerializedName("img_url")
    private String imgUrl;
    @Expose
    private String summary;
    /**
     * Comes from JSON or a parcel, or is filled by getProducts. DiscoveryBriefInfo_Table walks
     * this list to cascade saves and deletes to each product.
     */
    @Expose
    private List<ProductInfo> products;

    // Loads the products linked to this entry from the database when none are set
    public List<ProductInfo> getProducts() {
        // A null list and an empty list both trigger the query. An entry with no linked products
        // therefore queries the database again on every call. The query result replaces the field
        // and is returned.
        if (products == null || products.isEmpty()) {
            products = SQLite.select().from(ProductInfo.class)
                    .where(ProductInfo_Table.sceneDiscoveryId.eq(id))
                    .queryList();
        }
        return products;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setProducts(List<ProductInfo> products) {
        this.products = products;
    }

    public DiscoveryBriefInfo() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order and value types here must match the reads in the Parcel constructor one
        // for one, or later fields are read from the wrong bytes.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.sortNum);
        dest.writeString(this.imgUrl);
        dest.writeString(this.summary);
        // A null list is written as a marker that createTypedArrayList reads back as null, so null
        // survives the round trip.
        dest.writeTypedList(this.products);
    }

    protected DiscoveryBriefInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.sortNum = in.readInt();
        this.imgUrl = in.readString();
        this.summary = in.readString();
        this.products = in.createTypedArrayList(ProductInfo.CREATOR);
    }

    public static final Parcelable.Creator<DiscoveryBriefInfo> CREATOR = new Parcelable.Creator<DiscoveryBriefInfo>() {
        @Override
        public DiscoveryBriefInfo createFromParcel(Parcel source) {
            return new DiscoveryBriefInfo(source);
        }

        @Override
        public DiscoveryBriefInfo[] newArray(int size) {
            return new DiscoveryBriefInfo[size];
        }
    };
}
