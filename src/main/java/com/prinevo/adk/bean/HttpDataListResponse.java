package com.prinevo.adk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The envelope with a list and, for paged lists, its pager.
 */
public class HttpDataListResponse<T> extends HttpResponse {

    @Expose
    @SerializedName("data")
    private List<T> dataList;

    @Expose
    @SerializedName("pager")
    private Pager pager;

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public Pager getPager() {
        return pager;
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }
}
