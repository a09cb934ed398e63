/*
 * Wraps one home page tab: a recommend tab built from a plain name or a ProductGroup, or a
 * category tab built from a Categories, with the tab name taken from that source. It is Parcelable
 * so a tab can be put into an Intent or Bundle. writeToParcel and the Parcel constructor share one
 * field order, and a change to either must be made in both.
 */
package com.prinevo.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prinevo.customer.bean.basedata.Categories;
import com.prinevo.customer.bean.home.ProductGroup;

/**
 * 首页数据，包装类
 */

public class HomePageData implements Parcelable {
    /** 首页返回数据 */
    public static final int TYPE_RECOMMEND = 0;
    /** 分类返回数据 */
    public static final int TYPE_CATEGORY = 1;
    /** TAB 名称 */
    private String mTabName;
    /** TAB 中所含的商品组 */
    private ProductGroup mProductGroup;
    /** TAB 的分类 */
    private Categories mCategory;
    /** TAB 的类型 */
    private int mType;

    /**
     * Name-only recommend tab; the category and product group stay null and are written to the
     * parcel as nulls.
     */
    public HomePageData(String tabName) {
        this.mTabName = tabName;
        this.mType = TYPE_RECOMMEND;
    }

    public HomePageData(ProductGroup productGroup) {
        // The name is read from the group, so a null group throws NullPointerException here.
        this.mTabName = productGroup.getName();
        this.mType = TYPE_RECOMMEND;
        this.mProductGroup = productGroup;
    }

    public HomePageData(Categories category) {
        this.mType = TYPE_CATEGORY;
        // Each pair of spaces becomes one space in a single pass, so "A  B" becomes "A B" but "A
        // B" (four spaces) becomes "A  B". A null category name throws here.
        this.mTabName = category.getName().replace("  "," ");
        this.mCategory = category;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public Categories getCategory() {
        return mCategory;
    }

    public void setCategory(Categories category) {
        this.mCategory = category;
    }

    public static final Creator<HomePageData> CREATOR = new Creator<HomePageData>() {
        @Override
        public HomePageData createFromParcel(Parcel in) {
            return new HomePageData(in);
        }

        @Override
        public HomePageData[] newArray(int size) {
            return new HomePageData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Category and product group may be null; writeParcelable stores a null marker that
        // readParcelable turns back into null.
        parcel.writeInt(this.mType);
        parcel.writeParcelable(this.mCategory,i);
        parcel.writeString(this.mTabName);
        parcel.writeParcelable(this.mProductGroup,i);
    }

    /**
     * Reads must follow the write order exactly: int type first, then the category, the tab name
     * and the product group.
     */
    protected HomePageData(Parcel in) {
        this.mType = in.readInt();
        // The class loader is passed so the Categories type can be found when the parcel is read
        // in another component.
        this.mCategory = (Categories) in.readParcelable(Categories.class.getClassLoader());
        this.mTabName = in.readString();
        this.mProductGroup = in.readParcelable(ProductGroup.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    public String getTabName() {
        return mTabName;
    }

    public void setTabName(String tabName) {
        this.mTabName = tabName;
    }

    public ProductGroup getProductGroup() {
        return mProductGroup;
    }

    public void setProductGroup(ProductGroup productGroup) {
        this.mProductGroup = productGroup;
    }
}
