/*
 * Receives a discovery scene page from JSON and offers it read-only. Gson fills the fields from
 * the snake_case keys beside them, and the getters return them as stored, including the groups
 * list itself rather than a copy.
 */
package com.prinevo.customer.bean.discovery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 场景详情：a discovery scene page. Header image, the page colours as "#RRGGBB" strings, an HTML
 * description, the product groups and whether prices and buying are enabled.
 */
public class DiscoveryDetail {
    @Expose
    private String name;
    @Expose
    @SerializedName("img_url")
    private String imgUrl;
    /**
     * The four colour strings are returned unparsed, so the caller has to turn them into colour
     * values and deal with a missing or malformed one.
     */
    @Expose
    @SerializedName("color_background")
    private String colorBackground;
    @Expose
    @SerializedName("color_navi_background")
    private String colorNaviBackground;
    @Expose
    @SerializedName("color_navi_highlight")
    private String colorNaviHighlight;
    @Expose
    @SerializedName("color_navi_text")
    private String colorNaviText;
    @Expose
    private String detail;
    @Expose
    private ArrayList<Group> groups;
    /**
     * False when is_enabled is missing, since a boolean field defaults to false.
     */
    @Expose
    @SerializedName("is_enabled")
    private boolean isEnabled;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getColorBackground() {
        return colorBackground;
    }

    public String getColorNaviBackground() {
        return colorNaviBackground;
    }

    public String getColorNaviHighlight() {
        return colorNaviHighlight;
    }

    public String getColorNaviText() {
        return colorNaviText;
    }

    public String getDetail() {
        return detail;
    }

    public ArrayList<Group> getGroups() {
        return groups;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
