/*
 * Request body carrying one exchange code, written by Gson under exchange_code. Callers must
 * supply the code when constructing it, as no other constructor exists.
 */
package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExchangePostData {

    @Expose
    @SerializedName(value = "exchange_code")
    private String exchangeCode;

    public ExchangePostData(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }
}
