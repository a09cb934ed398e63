package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;

/**
 * Body that binds a phone number to a WeChat account: the WeChat open id, the device, the phone
 * number and its verification code.
 */
public class BindBody {
    @Expose
    private String open_id;
    /**
     * A plain string. LoginActivity passes the WeChat open id here.
     */
    @Expose
    private String user_device;
    @Expose
    private String phone;
    @Expose
    private String vercode;

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setUser_device(String user_device) {
        this.user_device = user_device;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }
}
