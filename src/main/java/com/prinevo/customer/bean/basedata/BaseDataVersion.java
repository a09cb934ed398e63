/*
 * Carries values that Gson decodes from JSON and, through DBFlow's BaseModel, stores its scalar
 * fields as a row of the BaseDataVersion table. Fields marked @ColumnIgnore hold nested objects
 * that stay in memory on this object and are not written to that table. The fields are
 * package-private, so the table adapter in the same package reads and writes them directly without
 * going through the accessors.
 */
package com.prinevo.customer.bean.basedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevo.customer.bean.UserToken;
import com.raizlabs.android.dbflow.annotation.ColumnIgnore;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class BaseDataVersion extends BaseModel implements Serializable {

    @Expose
    int zip;
    @Expose
    @ColumnIgnore
    Place place;

    @Expose
    @ColumnIgnore
    @SerializedName("user_token")
    UserToken userToken;

    /**
     * The capitalised JSON keys here and on the next field differ from the snake_case keys used
     * elsewhere, so they must match the JSON exactly.
     */
    @Expose
    @SerializedName("LogisticsFee")
    int logisticsFee;

    @Expose
    @SerializedName("LogisticsFeeExemptionConditions")
    int logisticsFeeExemptionConditions;

    @Expose
    @ColumnIgnore
    @SerializedName("app_ver")
    AppVer appVer;

    @Expose
    @ColumnIgnore
    @SerializedName("city_categories")
    CityCategories cityCategories;

    @Expose
    @SerializedName("server_time")
    long serverTime;

    /**
     * Starts true on objects built with the no-arg constructor. A stored row with a NULL isNovice,
     * however, is read back as false.
     */
    @Expose
    @SerializedName("is_novice")
    boolean isNovice = true;

    @Expose
    @SerializedName("discount_limit_use_count")
    int discountLimitUseCount;

    @Expose
    @SerializedName("default_search_placeholder")
    String defaultSearchPlaceholder;

    public Place getPlace() {
        return place;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public UserToken getUserToken() {
        return userToken;
    }

    public void setUserToken(UserToken userToken) {
        this.userToken = userToken;
    }

    public int getLogisticsFee() {
        return logisticsFee;
    }

    public void setLogisticsFee(int logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public int getLogisticsFeeExemptionConditions() {
        return logisticsFeeExemptionConditions;
    }

    public void setLogisticsFeeExemptionConditions(int logisticsFeeExemptionConditions) {
        this.logisticsFeeExemptionConditions = logisticsFeeExemptionConditions;
    }

    public AppVer getAppVer() {
        return appVer;
    }

    public void setAppVer(AppVer appVer) {
        this.appVer = appVer;
    }

    public CityCategories getCityCategories() {
        return cityCategories;
    }

    public void setCityCategories(CityCategories cityCategories) {
        this.cityCategories = cityCategories;
    }

    public int getZip() {
        return zip;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public boolean isNovice() {
        return isNovice;
    }

    /**
     * The setter is named setIsNovice and the getter isNovice(), so the two do not form a matching
     * bean-style pair.
     */
    public void setIsNovice(boolean novice) {
        isNovice = novice;
    }

    public int getDiscountLimitUseCount() {
        return discountLimitUseCount;
    }

    public void setDiscountLimitUseCount(int discountLimitUseCount) {
        this.discountLimitUseCount = discountLimitUseCount;
    }

    public String getDefaultSearchPlaceholder() {
        return defaultSearchPlaceholder;
    }

    public void setDefaultSearchPlaceholder(String defaultSearchPlaceholder) {
        this.defaultSearchPlaceholder = defaultSearchPlaceholder;
    }
}
