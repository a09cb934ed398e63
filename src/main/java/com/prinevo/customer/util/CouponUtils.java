/*
 * Builds display texts for a coupon and its rule: minimum spend, a short rule summary, the full
 * detail block, the validity period and the discount amount. The detail text and
 * getDiscountLimitHint both read the per-use limit from the session's base data and add extra
 * notes only when that limit is set.
 */
package com.prinevo.customer.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.prinevo.customer.R;
import com.prinevo.customer.bean.basedata.BaseDataVersion;
import com.prinevo.customer.bean.coupon.Coupon;
import com.prinevo.customer.bean.coupon.Rule;
import com.prinevo.customer.global.SessionManager;

public class CouponUtils {
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_TEN = 10;
    public static final int TEXT_MAX_LENGTH = 20;

    public static String getMinimumSpendText(Rule rule){
        // The stored amount is divided by 100 before it is shown in yuan.
        return "(仅限满" + rule.getConditionAmount() / 100 + "元可用)";
    }

    public static String getRuleDescription(Rule rule) {
        String content = rule.getContent();
        if(!TextUtils.isEmpty(content)) {
            return UiUtils.ellipsize(content, TEXT_MAX_LENGTH);
        }
        // Used when the rule has no text. Each restriction that is set adds a label ending in the
        // list separator, so area plus specials gives "指定区域、特价除外、" before the trailing separator
        // is cut off.
        StringBuilder sb = new StringBuilder();
        if (rule.getLimitAreaStatus()) {
            sb.append("指定区域、");
        }
        if (rule.getLimitCategoriesStatus()) {
            sb.append("指定品类、");
        }
        if (rule.getExcludeSpecials()) {
            sb.append("特价除外、");
        }
        String cond = sb.toString();
        // With no restriction set, the coupon applies storewide.
        if (TextUtils.isEmpty(cond)) {
            return "全场通用";
        }
        return cond.substring(0, cond.length() - 1);
    }

    public static String getCouponDetailText(Coupon coupon) {
        String timeGot = UiUtils.formatDate("yyyy-MM-dd HH:mm:ss", coupon.getGetTime());
        String about = UiUtils.getString(R.string.about_coupon);
        String extra = getDiscountLimitHint();
        if (!TextUtils.isEmpty(extra)) {
            // Continues the numbered notes with items 4 and 5, only when a use limit is
            // configured.
            about += "\n    4、" + extra + "；\n    5、优惠券只能抵扣商品费用，不抵扣配送费；";
        }
        return "\u52b5 \u7f16 \u53f7：" + coupon.getNum() + "\n" +
                "优惠说明：" + coupon.getRule().getContent() + "\n" +
                "使用须知：\n" +
                about + "\n" +
                "领取时间：" + timeGot;
    }


    public static void showDiscountAmount(Rule rule, TextView textView) {
        textView.setText(UiUtils.formatPriceTrimmed((long) rule.getDiscountAmount()));
    }

    public static String getDiscountLimitHint() {
        BaseDataVersion baseDataVersion = SessionManager.getInstance().getBaseDataVersion();
        // Null base data and a limit of 0 both mean no limit, and callers get null rather than an
        // empty string.
        if (baseDataVersion == null || baseDataVersion.getDiscountLimitUseCount() == 0) {
            return null;
        } else {
            String hint = UiUtils.getString(R.string.use_coupon_limit_hint);
            return String.format(hint, baseDataVersion.getDiscountLimitUseCount());
        }
    }

    public static boolean isExpiringSoon(Coupon coupon) {
        long endMillis = coupon.getDateEnd();
        // True when the end time lies from getTodayStartMillis() plus one day through plus two
        // days, inclusive (86400000 and 172800000 ms). An end 36 hours after that base qualifies;
        // one 12 hours after does not.
        return DateUtils.getTodayStartMillis() + 86400000L <= endMillis
                && endMillis <= DateUtils.getTodayStartMillis() + 172800000L;
    }

    public static void showValidPeriod(Coupon coupon, TextView textView) {
        // Shows month and day only, so a period that crosses a year boundary shows no year.
        String dateString = "有效期：" + UiUtils.formatDate("MM月dd日", coupon.getDateStart()) + " - " +
                UiUtils.formatDate("MM月dd日", coupon.getDateEnd());
        textView.setText(dateString);
    }
}
