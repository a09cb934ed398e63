/*
 * Plain Gson bean with a getter and setter for each of six string fields. With @Expose on every
 * field, all six take part even when Gson excludes fields without that annotation. Renaming a
 * field changes its JSON key only where no SerializedName is given.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 税务信息：the company details printed on a non-personal invoice. The server returns the ones last
 * used, and invoice requests send them back.
 */
public class CommpayTaxInfo {
    /**
     * JSON key commpay_name, spelled the same way as the field.
     */
    @Expose
    @SerializedName("commpay_name")
    private String commpayName;
    /**
     * Held as a String, so letters and leading zeros in the tax number survive the round trip.
     */
    @Expose
    @SerializedName("tax_num")
    private String taxNum;
    /**
     * address, telephone and bank have no SerializedName, so their JSON keys are the field names
     * themselves.
     */
    @Expose
    private String address;
    @Expose
    private String telephone;
    @Expose
    private String bank;
    /**
     * A String like the tax number, so a long account number is never turned into a number.
     */
    @Expose
    @SerializedName("bank_account")
    private String bankAccount;

    public String getCommpayName() {
        return commpayName;
    }

    public void setCommpayName(String commpayName) {
        this.commpayName = commpayName;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
}
