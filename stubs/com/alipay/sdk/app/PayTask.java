// Stand-in for the Alipay SDK's PayTask (not served; no Alipay SDK is in the tree), written for the
// pay path's requestAliPay. Neither the Alipay app nor its server is rebuilt and no payment is
// made: payV2 answers resultStatus "6001" (the user cancelled, so the order stays unpaid) unless
// test code has set resultStatus to "9000" (paid). The answer has the keys the real one has:
// resultStatus, memo and result (on "9000" the app-pay response JSON, built from the order
// string's app_id and biz_content).
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PayTask {

    /**
     * TEST ONLY. "6001" (cancelled, unpaid) unless test code in this package sets "9000" (paid).
     */
    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = new HashMap<>();
        String status = resultStatus;
        answer.put("resultStatus", status);
        if ("9000".equals(status)) {
            answer.put("memo", "");
            answer.put("result", paidResult(orderInfo));
        } else {
            answer.put("memo", "用户中途取消");
            answer.put("result", "");
        }
        return answer;
    }

    private static String paidResult(String orderInfo) {
        Map<String, String> params = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        try {
            JSONObject biz = new JSONObject(params.containsKey("biz_content") ? params.get("biz_content") : "{}");
            JSONObject response = new JSONObject();
            response.put("code", "10000");
            response.put("msg", "Success");
            response.put("app_id", params.get("app_id"));
            response.put("out_trade_no", biz.optString("out_trade_no"));
            response.put("trade_no", UUID.randomUUID().toString().replace("-", ""));
            response.put("total_amount", biz.optString("total_amount"));
            JSONObject result = new JSONObject();
            result.put("alipay_trade_app_pay_response", response);
            result.put("sign_type", params.get("sign_type"));
            return result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
