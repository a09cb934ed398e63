/*
 * Produces request signature parameters from the session's user id and token plus the server time.
 * HttpHeaderHelper extends this class and calls the same getUserId, getTimestamp, getToken and
 * computeSign, so changing any of them changes both the parameter signature and the header
 * signature.
 */
package com.prinevo.customer.api;

import android.text.TextUtils;

import com.prinevo.adk.http.ISignTool;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.CryptoUtils;
import com.prinevo.customer.util.ServerTimeUtils;

import java.util.HashMap;
import java.util.Map;

public class SignHelper implements ISignTool {
    private static SignHelper instance = new SignHelper();
    public static SignHelper getInstance() {
        return instance;
    }
    public String getUserId() {
        return SessionManager.getInstance().getUserId();
    }

    public String getTimestamp() {
       return String.valueOf(ServerTimeUtils.getServerTime(false));
    }

    public String getToken() {
        return SessionManager.getInstance().getToken();
    }

    /**
     * Joins the three strings with no separator and hashes the result with CryptoUtils.md5. For
     * userId "42", time "1000" and token "abc", the hashed text is "421000abc". A null token is
     * joined as the text "null".
     */
    public String computeSign(String userId, String time, String token) {
        String raw= userId + time + token;
        return CryptoUtils.md5(raw);
    }

    @Override
    public Map<String,String> getSignMap() {
        Map<String, String> maps = new HashMap<>();
        String userId = getUserId();
        // Returns an empty map when no user is logged in, so no sign_ parameters are added.
        if (!TextUtils.isEmpty(userId)) {
            // The time is read once and used both as sign_time and inside the hash, so the sent
            // time matches the hashed one.
            String time = getTimestamp();
            maps.put("sign_user_id", userId);
            maps.put("sign_time", time);
            maps.put("sign_code", computeSign(userId, time, getToken()));
        }
        return maps;
    }
}
