/*
 * A stateless marker whose only behavior is reporting the DIVIDER_OF_STOCK item type to a
 * multi-type list adapter. Parcelable is implemented without fields: writing stores nothing and
 * the Parcel constructor reads nothing, so a parcelled instance comes back as a fresh empty
 * marker.
 */
package com.prinevo.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinevo.customer.enums.ItemType;

/**
 * Description：庫存充足但無法滿足配送日期信息
 */
public class StockDividerItemEntity implements Parcelable, MultiItemEntity {

    @Override
    public int getItemType() {
        return ItemType.DIVIDER_OF_STOCK.getType();
    }

    public StockDividerItemEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * If fields are ever added, they must be written here and read in the Parcel constructor in
     * the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected StockDividerItemEntity(Parcel in) {
    }

    public static final Parcelable.Creator<StockDividerItemEntity> CREATOR = new Creator<StockDividerItemEntity>() {
        @Override
        public StockDividerItemEntity createFromParcel(Parcel source) {
            return new StockDividerItemEntity(source);
        }

        @Override
        public StockDividerItemEntity[] newArray(int size) {
            return new StockDividerItemEntity[size];
        }
    };
}
