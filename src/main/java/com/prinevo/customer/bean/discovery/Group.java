package com.prinevo.customer.bean.discovery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product group of a discovery scene: its title, its items and the optional "more" button
 * (label, parameter and link) shown below them.
 */
public class Group {
    @Expose
    private String name;
    @Expose
    private List<GroupItem> items;
    @Expose
    @SerializedName("more_btn_open")
    private boolean moreBtnOpen;
    @Expose
    @SerializedName("more_btn_name")
    private String moreBtnName;
    @Expose
    @SerializedName("more_btn_parameter")
    private String moreBtnParameter;
    @Expose
    @SerializedName("more_btn_href")
    private String moreBtnHref;

    public String getName() {
        return name;
    }

    public List<GroupItem> getItems() {
        return items;
    }

    public boolean isMoreBtnOpen() {
        return moreBtnOpen;
    }

    public String getMoreBtnName() {
        return moreBtnName;
    }

    public String getMoreBtnParameter() {
        return moreBtnParameter;
    }

    public String getMoreBtnHref() {
        return moreBtnHref;
    }
}
