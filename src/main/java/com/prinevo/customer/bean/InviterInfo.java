package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;

/**
 * The logged-in user as handed to the good-neighbour invitation page, as JSON: invite code,
 * nickname, user id and session token.
 */
public class InviterInfo {
    @Expose
    private String invite_code;
    @Expose
    private String nickname;
    @Expose
    private String user_id;
    @Expose
    private String user_token;

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
