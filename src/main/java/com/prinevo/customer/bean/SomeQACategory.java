/*
 * Holds one help question category as parsed by Gson: its id, display name, sort number, enabled
 * and deleted flags, two creator and updater flags, and the QAItem entries under it. There is no
 * logic; each accessor reads or writes exactly one field.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SomeQACategory {

    @Expose
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("sort_num")
    private int sortNum;

    @Expose
    @SerializedName("is_deleted")
    private boolean isDeleted;

    @Expose
    @SerializedName("is_enabled")
    private boolean isEnabled;

    @Expose
    @SerializedName("user_name_create")
    private boolean userNameCreate;

    @Expose
    @SerializedName("user_name_update")
    private boolean userNameUpdate;

    /**
     * Stays null when the response lacks the help_qas key, so callers must check it before
     * iterating.
     */
    @Expose
    @SerializedName("help_qas")
    private ArrayList<QAItem> helpQas;

    public ArrayList<QAItem> getHelpQas() {
        return helpQas;
    }

    public void setHelpQas(ArrayList<QAItem> helpQas) {
        this.helpQas = helpQas;
    }

    /**
     * isEnabled and getEnabled, like isDeleted and getDeleted, return the same field; changing one
     * pair's field changes both.
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isUserNameCreate() {
        return userNameCreate;
    }

    public void setUserNameCreate(boolean userNameCreate) {
        this.userNameCreate = userNameCreate;
    }

    public boolean isUserNameUpdate() {
        return userNameUpdate;
    }

    public void setUserNameUpdate(boolean userNameUpdate) {
        this.userNameUpdate = userNameUpdate;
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

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean getDeleted() {
        return isDeleted;
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean getEnabled() {
        return isEnabled;
    }
}
