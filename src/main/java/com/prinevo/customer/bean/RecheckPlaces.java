package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevo.customer.bean.basedata.Place;

import java.util.ArrayList;

/**
 * Answer to re-checking the current place against the device position: the nearby places,
 * nearest first, and whether the user should be asked to pick one.
 */
public class RecheckPlaces {
    @Expose
    @SerializedName("need_recheck")
    private boolean needRecheck;
    @Expose
    private ArrayList<Place> places;

    public boolean isNeedRecheck() {
        return needRecheck;
    }

    public ArrayList<Place> getPlaces() {
        return places;
    }
}
