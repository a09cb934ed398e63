/*
 * Works out when cart items with a reservation rule can be delivered, and builds the matching
 * Chinese labels and hints. A rule gives a cutoff minute of the day, a number of reserve days and
 * an earliest send minute. Once the current minute of the day is past the cutoff, every
 * calculation adds one extra day. findEarliestReservationRule scans the cart's reserve items
 * through ShoppingCartManager and feeds getReserveTip and getReserveDateLabel; the other methods
 * take a rule directly.
 */
package com.prinevo.customer.util;

import android.text.TextUtils;

import com.prinevo.customer.R;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.bean.home.ReservationRule;
import com.prinevo.customer.global.ShoppingCartManager;

import java.util.List;

public class ReservationHelper {

    /**
     * Converts a rule to a minute offset: days times 1440 plus the send minute. Example: cutoff
     * 1080, 1 reserve day, send minute 600. At minute 1100 the result is (1+1)*1440+600 = 3480; at
     * minute 900 it is 1440+600 = 2040. A null rule gives -1.
     */
    public static int getReservationMinutes(ReservationRule rule) {
        if (rule != null) {
            int reserveMin = rule.getDivisionMin();
            int result;
            if (DateUtils.getCurrentMinuteOfDayAlt() > reserveMin) {
                result = (rule.getReserveDays() + 1) * 60 * 24 + rule.getEarliestSendMin();
            } else {
                result = rule.getReserveDays() * 60 * 24 + rule.getEarliestSendMin();
            }
            return result;
        } else {
            return -1;
        }
    }

    /**
     * A null rule scores -1, so it never ranks later than a rule whose fields are non-negative.
     */
    public static boolean isLaterReservation(ReservationRule r1, ReservationRule r2) {
        return getReservationMinutes(r1) > getReservationMinutes(r2);
    }

    /**
     * Replaces the kept rule whenever the next one ranks later, so the result is the rule with the
     * largest minute offset among the reserve items. An empty list gives null.
     */
    public static ReservationRule findEarliestReservationRule() {
        ShoppingCartManager manager = ShoppingCartManager.getInstance();
        List<ShoppingCartItem> reserveList = manager.getReserveItems(true);
        ReservationRule earliest = null;
        if (reserveList.size() > 0) {
            // The first item's rule seeds the comparison. If it is null (-1), any later rule with
            // a non-negative offset replaces it.
            earliest = reserveList.get(0).getReservationRule();
            for (int i = 1; i < reserveList.size(); i++) {
                ReservationRule reservationRule = reserveList.get(i).getReservationRule();
                if (isLaterReservation(reservationRule, earliest)) {
                    earliest = reservationRule;
                }
            }
        }
        return earliest;
    }

    /**
     * Returns "" when the cart has no reserve items.
     */
    public static String getReserveTip() {
        ReservationRule earliest = findEarliestReservationRule();
        if (earliest != null) {
            String reserveDayLabel = getReserveDayLabel(earliest);
            String sendTime = DateUtils.formatAfterMinutes(earliest.getEarliestSendMin());
            int reserveMin = earliest.getDivisionMin();
            String divisionTime = DateUtils.formatAfterMinutes(reserveMin);
            // This before/after choice uses getCurrentMinuteOfDay, while getReserveDayLabel uses
            // getCurrentMinuteOfDayAlt.
            String beforeAfterLabel = DateUtils.getCurrentMinuteOfDay() > reserveMin ? "后" : "前";
            // Only the resource template is HTML-encoded; the three arguments are inserted
            // afterwards as they are.
            return String.format(TextUtils.htmlEncode(
                    UiUtils.getString(R.string.reserve_tip)),
                    divisionTime, beforeAfterLabel, reserveDayLabel + sendTime);
        } else {
            return "";
        }
    }

    /**
     * Returns null rather than "" when there is no rule. Otherwise the label says today or
     * tomorrow, depending on whether the cutoff has passed, followed by the cutoff time.
     */
    public static String getReserveDateLabel() {
        ReservationRule earliest = findEarliestReservationRule();
        if (earliest != null) {
            int reserveMin = earliest.getDivisionMin();
            String divisionTime = DateUtils.formatAfterMinutes(reserveMin);
            String dayLabel;
            int currentMin = DateUtils.getCurrentMinuteOfDay();
            if (currentMin > reserveMin) {
                dayLabel = "明天";
            } else {
                dayLabel = "今天";
            }
            return dayLabel + divisionTime;
        } else {
            return null;
        }
    }

    /**
     * The rule must not be null. Reserve days above 1 are logged through wtf but still used, so 2
     * reserve days past the cutoff give 3.
     */
    public static int getReserveDaysOffset(ReservationRule rule) {
        int reserveMin = rule.getDivisionMin();
        int days = rule.getReserveDays();
        if (days > 1) {
            LogUtils.wtf("reserve_days>1");
        }
        int currentMinOfDay = DateUtils.getCurrentMinuteOfDayAlt();
        return currentMinOfDay > reserveMin ? days + 1 : days;
    }

    public static String getReserveDayLabel(ReservationRule rule) {
        int reserveMin = rule.getDivisionMin();
        // Past the division time the reservation moves one day further
        int days = DateUtils.getCurrentMinuteOfDayAlt() > reserveMin ? rule.getReserveDays() + 1 : rule.getReserveDays();
        String dayLabel;
        // Only 1 maps to tomorrow; 2, 0 and anything larger all read as the day after tomorrow.
        // Example: 1 reserve day past the cutoff gives 2.
        switch (days) {
            case 1:
                dayLabel = "明天";
                break;
            case 2:
                dayLabel = "后天";
                break;
            default:
                dayLabel = "后天";
                break;
        }
        return dayLabel;
    }

    /**
     * When the rule is null, logs through wtf and returns null. With ios set, both branches use
     * reserve_hint_0 with the day label and send time. Otherwise reserve_hint_1 also gets the
     * cutoff time and 后 or 前, for after or before it.
     */
    public static String getReserveHint(ReservationRule rule, boolean ios) {
        String prompt = null;
        if (rule != null) {
            int currentMinOfDay = DateUtils.getCurrentMinuteOfDay();
            int reserveMin = rule.getDivisionMin();
            int sendMin = rule.getEarliestSendMin();
            String dayLabel = getReserveDayLabel(rule);
            String divisionTime = DateUtils.formatAfterMinutes(reserveMin);
            String sendTime = DateUtils.formatAfterMinutes(sendMin);
            if (currentMinOfDay > reserveMin) {
                if (ios) {
                    prompt = String.format(UiUtils.getString(R.string.reserve_hint_0), dayLabel, sendTime);
                } else {
                    prompt = String.format(UiUtils.getString(R.string.reserve_hint_1), divisionTime, "后", dayLabel, sendTime);
                }
            } else {
                if (ios) {
                    prompt = String.format(UiUtils.getString(R.string.reserve_hint_0), dayLabel, sendTime);
                } else {
                    prompt = String.format(UiUtils.getString(R.string.reserve_hint_1), divisionTime, "前", dayLabel, sendTime);
                }
            }
        } else {
            LogUtils.wtf("reservation_rule != null");
        }
        return prompt;
    }
}
