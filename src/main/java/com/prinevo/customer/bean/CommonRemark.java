/*
 * Holds one remark's text in content, its only field, which is exposed to Gson.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;

/**
 * 常用备注
 */

public class CommonRemark {

    @Expose
    private String content;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
