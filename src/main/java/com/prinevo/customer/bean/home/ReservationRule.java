/*
 * Reservation settings read from JSON and passed between components as a Parcel. Only the four
 * JSON fields are parcelled, and the stock lower limit is stored as received but exposed negated.
 */
package com.prinevo.customer.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class ReservationRule extends BaseModel implements Parcelable, Serializable {
    @SerializedName("reserve_days")
    @Expose
    private int reserveDays;
    @SerializedName("division_min")
    @Expose
    private int divisionMin;
    @SerializedName("earliest_send_min")
    @Expose
    private int earliestSendMin;
    @SerializedName("stock_lower_limit")
    @Expose
    private int stockLowerLimit;

    /**
     * Has no Expose annotation and is not written to the Parcel, so an unparcelled rule always has
     * id 0.
     */
    private long id;

    public int getReserveDays() {
        return reserveDays;
    }

    public void setReserveDays(int reserveDays) {
        this.reserveDays = reserveDays;
    }

    public int getDivisionMin() {
        return divisionMin;
    }

    public void setDivisionMin(int divisionMin) {
        this.divisionMin = divisionMin;
    }

    public int getEarliestSendMin() {
        return earliestSendMin;
    }

    public void setEarliestSendMin(int earliestSendMin) {
        this.earliestSendMin = earliestSendMin;
    }

    /**
     * 以负数形式返回库存下限
     */
    public int getStockLowerLimit() {
        // Negates the stored value, so a received 5 is returned as -5 and a received 0 as 0.
        // Callers receive the sign-flipped figure.
        return -stockLowerLimit;
    }

    public void setStockLowerLimit(int stockLowerLimit) {
        this.stockLowerLimit = stockLowerLimit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.reserveDays);
        dest.writeInt(this.divisionMin);
        dest.writeInt(this.earliestSendMin);
        // Writes the raw stored limit, not the getter's negated value, so a Parcel round trip
        // keeps the sign unchanged.
        dest.writeInt(this.stockLowerLimit);
    }

    public ReservationRule() {
    }

    /**
     * Reads the four ints in the same order writeToParcel wrote them. Changing that order on one
     * side only swaps values between fields.
     */
    protected ReservationRule(Parcel in) {
        this.reserveDays = in.readInt();
        this.divisionMin = in.readInt();
        this.earliestSendMin = in.readInt();
        this.stockLowerLimit = in.readInt();
    }

    public static final Parcelable.Creator<ReservationRule> CREATOR = new Parcelable.Creator<ReservationRule>() {
        @Override
        public ReservationRule createFromParcel(Parcel source) {
            return new ReservationRule(source);
        }

        @Override
        public ReservationRule[] newArray(int size) {
            return new ReservationRule[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
