package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A search hot keyword read by Gson; sortNum comes from the "sort_num" key and stays 0 when the
 * key is missing.
 */
public class HotKeyword {

    @Expose
    private String keyword;
    @Expose
    @SerializedName("sort_num")
    private int sortNum;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getSortNum() {
        return sortNum;
    }

}
