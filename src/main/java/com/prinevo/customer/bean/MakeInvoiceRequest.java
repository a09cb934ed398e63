/*
 * Invoice request body serialized by Gson. Most fields are renamed to snake_case JSON keys through
 * @SerializedName, while email, remark and phone keep their field names as keys. Only email,
 * invoiceType, phone and titleType carry @Expose, so a Gson built to require @Expose writes just
 * those four, while a default Gson writes all eleven fields.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MakeInvoiceRequest {

    @Expose
    private String email;

    /**
     * Primitive int fields default to 0, so an unset type is still serialized as 0 rather than
     * left out.
     */
    @Expose
    @SerializedName(value = "invoice_type")
    private int invoiceType;

    @SerializedName(value = "invoice_title_name")
    private String invoiceTitleName;

    //发票金额
    @SerializedName(value = "invoice_amount")
    private int invoiceAmount;

    private String remark;

    @SerializedName(value = "invoice_content_type")
    private int invoiceContentType;

    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list appear
     * when this object is serialized.
     */
    @SerializedName(value = "order_ids")
    private ArrayList<String> orderIds;


    //增值票的信息
    @SerializedName(value = "commpay_tax_info")
    private CommpayTaxInfo commpayTaxInfo;

    @Expose
    private String phone;

    //发票类型
    @SerializedName(value = "invoice_category")
    private int invoiceCategory;


    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceTitleName(String invoiceTitleName) {
        this.invoiceTitleName = invoiceTitleName;
    }

    public String getInvoiceTitleName() {
        return invoiceTitleName;
    }

    public void setInvoiceAmount(int invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public int getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setInvoiceContentType(int invoiceContentType) {
        this.invoiceContentType = invoiceContentType;
    }

    public int getInvoiceContentType() {
        return invoiceContentType;
    }

    public void setOrderIds(ArrayList<String> orderIds) {
        this.orderIds = orderIds;
    }

    public ArrayList<String> getOrderIds() {
        return orderIds;
    }

    //title_type
    @Expose
    @SerializedName(value = "title_type")
    private int titleType;

    public int getInvoiceCategory() {
        return invoiceCategory;
    }

    public void setInvoiceCategory(int invoiceCategory) {
        this.invoiceCategory = invoiceCategory;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public CommpayTaxInfo getCommpayTaxInfo() {
        return commpayTaxInfo;
    }

    public void setCommpayTaxInfo(CommpayTaxInfo commpayTaxInfo) {
        this.commpayTaxInfo = commpayTaxInfo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
