/*
 * Gson model of an invoice request, holding tax info, title and content settings, the amount,
 * contact email and phone, image URLs, the updating user name, create and update times, and the
 * orders it covers. Every field carries @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation still maps all of them, and @SerializedName binds the
 * snake_case JSON keys. There is no logic: each getter returns the stored value, and the list
 * getters return the stored lists themselves.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Invoice Model
 */
public class InvoiceRequest {
    /**
     * The JSON key is spelled "commpay_tax_info" and must match the server key exactly, or this
     * stays null.
     */
    @SerializedName("commpay_tax_info")
    @Expose
    private CommpayTaxInfo commpayTaxInfo;

    @Expose
    private String id;

    /**
     * Stays 0 when the key is missing, since int fields keep their default.
     */
    @Expose
    private int status;

    @SerializedName("title_type")
    @Expose
    private int titleType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Parsed as an int, so a JSON value with a fraction such as 12.5 makes Gson throw
     * JsonSyntaxException.
     */
    @SerializedName("invoice_amount")
    @Expose
    private int invoiceAmount;

    @SerializedName("invoice_content_type")
    @Expose
    private int invoiceContentType;

    @SerializedName("invoice_title_name")
    @Expose
    private String invoiceTitleName;

    @SerializedName("invoice_type")
    @Expose
    private int invoiceType;

    @Expose
    private String remark;

    /**
     * Both timestamps are longs and stay 0 when their keys are missing.
     */
    @SerializedName("time_update")
    @Expose
    private long timeUpdate;

    /**
     * Stays null rather than empty when the key is missing, so callers must check before
     * iterating.
     */
    @SerializedName("img_urls")
    @Expose
    private ArrayList<String> imgUrls;

    @Expose
    private String email;

    @SerializedName("user_name_update")
    @Expose
    private String userNameUpdate;

    /**
     * Each element is parsed with the annotations of InvoiceRequestOrder.
     */
    @Expose
    private ArrayList<InvoiceRequestOrder> orders;

    @SerializedName("time_create")
    @Expose
    private long timeCreate;

    public int getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(int invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public int getInvoiceContentType() {
        return invoiceContentType;
    }

    public void setInvoiceContentType(int invoiceContentType) {
        this.invoiceContentType = invoiceContentType;
    }

    public String getInvoiceTitleName() {
        return invoiceTitleName;
    }

    public void setInvoiceTitleName(String invoiceTitleName) {
        this.invoiceTitleName = invoiceTitleName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes URLs changes this request.
     */
    public ArrayList<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(ArrayList<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserNameUpdate() {
        return userNameUpdate;
    }

    public void setUserNameUpdate(String userNameUpdate) {
        this.userNameUpdate = userNameUpdate;
    }

    public ArrayList<InvoiceRequestOrder> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<InvoiceRequestOrder> orders) {
        this.orders = orders;
    }

    public long getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public CommpayTaxInfo getCommpayTaxInfo() {
        return commpayTaxInfo;
    }

    public void setCommpayTaxInfo(CommpayTaxInfo commpayTaxInfo) {
        this.commpayTaxInfo = commpayTaxInfo;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    /**
     * The serialized name is the same as the field name.
     */
    @SerializedName("phone")
    @Expose
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
