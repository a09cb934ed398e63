/*
 * Formats, parses and compares times given as epoch milliseconds, using SimpleDateFormat or
 * Calendar in the simplified Chinese locale and the device's default time zone. The "today",
 * "tomorrow" and current-minute helpers read the clock from ServerTimeUtils.getServerTime, while
 * formatRelative uses the device clock. The parsing helpers return 0 when the text does not match
 * their pattern. The ReservationRule helpers turn a rule's division minute, reserve days and
 * earliest send minute into a day count, a label or a minute offset. Each of them adds one day
 * once the current minute of day is past the division minute.
 */
package com.prinevo.customer.util;

import android.annotation.SuppressLint;

import com.prinevo.customer.bean.home.ReservationRule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * One day, 86,400,000 ms. getRelativeDayLabel compares day-start differences against exact
     * multiples of it.
     */
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    public static final long DAY_MILLIS_COPY = 24 * 60 * 60 * 1000L;

    /**
     * Chooses an output pattern by how old the "yyyy-MM-dd HH:mm:ss" input is on the device clock.
     * Times before this year's first midnight get "yyyy-MM-dd HH:mm". Times under an hour old, or
     * under a day old and after today's midnight, get "HH:mm:ss". Everything else, including
     * yesterday, gets "MM-dd HH:mm". A null or unparsable input returns "".
     */
    public static String formatRelative(final String commentTime){
        String result ="";
        if (commentTime != null) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
                Date commentDate=inputFormat.parse(commentTime);
                Date now = new Date();
                SimpleDateFormat dfYears = new SimpleDateFormat("yyyy", Locale.SIMPLIFIED_CHINESE);
                SimpleDateFormat dfTime = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
                // Formatting now with only "yyyy" or "yyyy-MM-dd" and parsing it back truncates it
                // to the start of the current year or the current day.
                Date dwYears= new Date(dfYears.parse(dfYears.format(now)).getTime());
                Date dwTime= new Date(dfTime.parse(dfTime.format(now)).getTime());
                // Yesterday's midnight, taken as exactly one fixed day before today's.
                Date dwBTime=new Date(dwTime.getTime()-24*60*60*1000);
                SimpleDateFormat outputFormat;
                if(commentDate!=null){
                    // A time in the future gives a negative diff and, if it falls in this year,
                    // lands in the first "HH:mm:ss" case.
                    long diff = now.getTime() - commentDate.getTime();
                    if(commentDate.before(dwYears)){
                        outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
                    }else if(diff < 1 * 60 * 1000){
                        outputFormat = new SimpleDateFormat("HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
                    }else if (diff< 60 * 60 * 1000) {
                        outputFormat = new SimpleDateFormat("HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
                    } else if (diff < (24 * 60 * 60 * 1000)&&commentDate.after(dwTime)) {
                        outputFormat = new SimpleDateFormat("HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
                    } else if (commentDate.after(dwBTime) && commentDate.before(dwTime)) {
                        outputFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
                    } else {
                        outputFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
                    }
                    result = outputFormat.format(commentDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * A null timestamp throws NullPointerException on unboxing, here and in the three Long
     * overloads below.
     */
    public static String formatDateTime(Long timestamp) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
        return timeFormat.format(new Date(timestamp));
    }
    public static String formatShortDateTime(Long timestamp) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
        return timeFormat.format(new Date(timestamp));
    }
    public static String formatMonthDay(Long timestamp) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("MM月dd日", Locale.SIMPLIFIED_CHINESE);
        return timeFormat.format(new Date(timestamp));
    }
    public static String formatHourMinute(Long timestamp) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
        return timeFormat.format(new Date(timestamp));
    }
    public static String getTodayDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
        // Uses the server-derived time rather than the device clock, as the other "today" helpers
        // do.
        return format.format(new Date(ServerTimeUtils.getServerTime(false)));
    }

    /**
     * Parses today's date at "00:00:00", giving local midnight of the server-derived day in
     * milliseconds.
     */
    public static long getTodayStartMillis(){
        return parseToMillis(getTodayDate() + " 00:00:00");
    }

    public static String getTodayChineseDate(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.SIMPLIFIED_CHINESE);
        return format.format(new Date(ServerTimeUtils.getServerTime(false)));
    }

    public static String getTodayYyMmDd(){
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd", Locale.SIMPLIFIED_CHINESE);
        return format.format(new Date(ServerTimeUtils.getServerTime(false)));
    }

    public static String getTodayLabel(){
        SimpleDateFormat format = new SimpleDateFormat("今天-MM月dd日", Locale.SIMPLIFIED_CHINESE);
        return format.format(new Date(ServerTimeUtils.getServerTime(false)));
    }
    public static String formatDate(final long time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.SIMPLIFIED_CHINESE);
        return format.format(new Date(time));
    }

    public static String formatDateDots(final long time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd",Locale.SIMPLIFIED_CHINESE);
        return format.format(new Date(time));
    }

    @SuppressLint("WrongConstant")
    public static String getTomorrowChineseDate(){
        Date date = new Date(ServerTimeUtils.getServerTime(false));
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        // Calendar is lenient by default, so adding one to the day of month rolls over month and
        // year ends, e.g. day 31 of a 31-day month becomes day 1 of the next month.
        ca.set(Calendar.DATE, ca.get(Calendar.DATE) + 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.SIMPLIFIED_CHINESE);
        return format.format(ca.getTime());
    }

    @SuppressLint("WrongConstant")
    public static String getTomorrowLabel(){
        Date date = new Date(ServerTimeUtils.getServerTime(false));
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        ca.set(Calendar.DATE, ca.get(Calendar.DATE) + 1);
        SimpleDateFormat format = new SimpleDateFormat("明天-MM月dd日", Locale.SIMPLIFIED_CHINESE);
        return format.format(ca.getTime());
    }

    public static String getDayAfterTomorrowChineseDate(){
        Date date = new Date(ServerTimeUtils.getServerTime(false));
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        // Same rollover as the tomorrow helpers, two days ahead.
        ca.set(Calendar.DATE, ca.get(Calendar.DATE) + 2);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.SIMPLIFIED_CHINESE);
        return format.format(ca.getTime());
    }

    public static String getDayAfterTomorrowLabel(){
        Date date = new Date(ServerTimeUtils.getServerTime(false));
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        ca.set(Calendar.DATE, ca.get(Calendar.DATE) + 2);
        SimpleDateFormat format = new SimpleDateFormat("后天-MM月dd日", Locale.SIMPLIFIED_CHINESE);
        return format.format(ca.getTime());
    }

    /**
     * pattern may be any SimpleDateFormat pattern; an invalid one throws IllegalArgumentException.
     */
    public static String formatWithPattern(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(pattern,Locale.SIMPLIFIED_CHINESE);
        return format.format(date);
    }
    
    @SuppressLint("WrongConstant")
	public static String formatDayEnd(int year, int month, int day) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day, 23, 59, 59);
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		String result = dateFormat.format(calendar.getTime());
        System.out.println(result);
		return result;
	}

    /**
     * Returns 0 instead of throwing when time does not match "yyyy-MM-dd HH:mm:ss", so 0 doubles
     * as the failure value.
     */
    public static long parseToMillis(String time){
        long miles = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
        try {
            Date date = format.parse(time);
            miles = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return miles;
    }

    /**
     * Falls back to 0 in the same way as parseToMillis, for any pattern.
     */
    public static long parseWithPattern(String time, String pattern){
        long miles = 0;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE);
        try {
            Date date = format.parse(time);
            miles = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return miles;
    }

    /**
     * minutes counts from today's server-derived midnight, e.g. 90 gives "01:30". The product is
     * int arithmetic, so it overflows past 35,791 minutes.
     */
    public static String formatAfterMinutes(int minutes){
        return formatHourMinute(getTodayStartMillis() + minutes * 60 * 1000);
    }

    public static String formatDateTimeSeconds(long timestamp){
        return formatMillis(timestamp, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatMillis(long millis,String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.SIMPLIFIED_CHINESE);
        Date date = new Date(millis);
        return dateFormat.format(date);
    }

    public static String getTodayDateString() {
        return formatMillis(ServerTimeUtils.getServerTime(false),"yyyy-MM-dd");
    }

    public static String formatYearMonthChinese(long millis){
        return formatMillis(millis, "yyyy年MM月");
    }

    public static String formatMonthDayTime(final long timestamp) {
        return formatMillis(timestamp, "MM-dd HH:mm");
    }

    public static String formatDateOnly(final long millis) {
        return formatMillis(millis, "yyyy-MM-dd");
    }

    public static int getCurrentMinuteOfDayAlt(){
        return getMinuteOfDay(false);
    }

    /**
     * Minutes since local midnight, e.g. 14:05 gives 845. isPrecise is passed straight to
     * ServerTimeUtils.getServerTime.
     */
    public static int getMinuteOfDay(boolean isPrecise){
        Date date = new Date(ServerTimeUtils.getServerTime(isPrecise));
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        return ca.get(Calendar.HOUR_OF_DAY) * 60 + ca.get(Calendar.MINUTE);
    }
    /**
     * The same hour-times-60-plus-minute arithmetic, for a given instant instead of the current
     * one.
     */
    public static int minuteOfDayFromMillis(final long timestamp){
        Date date = new Date(timestamp);
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        return ca.get(Calendar.HOUR_OF_DAY) * 60 + ca.get(Calendar.MINUTE);
    }
    
    public static int getCurrentHourOfDay(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ServerTimeUtils.getServerTime(false));
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static String formatDateMinute(final long timestamp) {
        return formatMillis(timestamp,"yyyy-MM-dd HH:mm");
    }

    /**
     * Round-trips through "yyyy-MM-dd" to drop the time of day, giving local midnight of that day.
     */
    public static long startOfDayMillis(long millis){
        millis =  parseToMillis(formatDateOnly(millis) + " 00:00:00");
        return millis;
    }

    /**
     * Returns 0 when the text does not match "yyyy-MM-dd HH:mm".
     */
    public static long parseDateMinute(String time){
        long miles = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
        try {
            Date date = format.parse(time);
            miles = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return miles;
    }

    /**
     * 获取当前时间在一天中的分钟数；起始计算点为 0点0分；
     */
    public static int getCurrentMinuteOfDay() {
        // Gives the same value as getMinuteOfDay(false), read through Date's hour and minute
        // fields in the default time zone.
        Date date = new Date(ServerTimeUtils.getServerTime(false));
        return date.getHours() * 60 + date.getMinutes();
    }
    
    /**
     * If sTime fails to parse, parseWithPattern returns 0, so the hour of the epoch instant in the
     * default time zone is returned.
     */
    public static int getHourOfTime(String sTime) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(parseWithPattern(sTime,"yyyy-MM-dd HH:mm"));
        return ca.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Falls back to the epoch instant in the same way as getHourOfTime when parsing fails.
     */
    public static int getMinuteOfTime(String sTime){
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(parseWithPattern(sTime,"yyyy-MM-dd HH:mm"));
        return ca.get(Calendar.MINUTE);
    }

    public static int getHourOf(long time){
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(time);
        return ca.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinuteOf(long time){
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(time);
        return ca.get(Calendar.MINUTE);
    }

    /**
     * Combines the two Calendar reads, e.g. 09:30 gives 570.
     */
    public static int minuteOfDay(long millis){
        int hour = getHourOf(millis);
        int minute = getMinuteOf(millis);
        return hour * 60 + minute;
    }

    /**
     * 比较2个预约时间的远近；返回true，表示第一个预约时间（timeEarly）比第二个（timeLater）更晚；
     */
    public static boolean isLaterThan(ReservationRule timeEarly, ReservationRule timeLater){
        // A null rule scores -1, so it is never later than a non-null rule whose offset is
        // non-negative.
        int earlyMins = reservationOffsetMinutes(timeEarly);
        int laterMins = reservationOffsetMinutes(timeLater);
        return earlyMins > laterMins;
    }

    /**
     * Adds one to the reserve days only when the current minute of day is strictly past the
     * division minute, then computes days times 1440 plus the earliest send minute. For example,
     * with division 1080, one reserve day and earliest send 480, the result is 1920 at 17:00
     * (1020) and 2*1440+480 = 3360 at 19:00 (1140). A null rule returns -1.
     */
    public static int reservationOffsetMinutes(ReservationRule reservation){
        int offsetMins = -1;
        if(null != reservation){
            int divisionTime = reservation.getDivisionMin();
            int currentMinute = getCurrentMinuteOfDay();
            int reserve_days = reservation.getReserveDays();
            if(currentMinute > divisionTime){
                reserve_days = reserve_days + 1;
            }
            offsetMins = reserve_days * 24 * 60 + reservation.getEarliestSendMin();
        }
        return offsetMins;
    }

    /**
     * Applies the same day shift as reservationOffsetMinutes but throws on a null rule. A shifted
     * count of 1 gives "明天", and any other count, including 0 or 3, keeps the default "后天".
     */
    public static String getReservationDayLabel(ReservationRule rule){
        String dayLabel = "后天";
        int divisionTime = rule.getDivisionMin();
        int currentMinute = getCurrentMinuteOfDay();
        int reserve_days = rule.getReserveDays();
        if(currentMinute > divisionTime){
            reserve_days = reserve_days + 1;
        }
        switch (reserve_days) {
            case 1:
                dayLabel = "明天";
                break;
            case 2:
                dayLabel = "后天";
                break;
        }
        return dayLabel;
    }

    /**
     * A time two days after today gives "后天-" followed by the month and day. A day with no label
     * gives a leading "-".
     */
    public static String formatDateLabel(final long millis){
        String dayLabel = getRelativeDayLabel(millis) ;
        return dayLabel + "-" + formatMonthDay(millis);
    }

    /**
     * Compares the local midnight of the given time with today's server-derived midnight. Only
     * differences of exactly zero, one or two days get a label, so past days and days three or
     * more ahead get "".
     */
    public static String getRelativeDayLabel(final long millis){
        String label = "";
        long deltaMillis = startOfDayMillis(millis) - getTodayStartMillis();
        if (deltaMillis == 0) {
            label = "今天";
        } else if (deltaMillis == DAY_MILLIS) {
            label = "明天";
        }else if (deltaMillis == DAY_MILLIS * 2) {
            label = "后天";
        }
        return label;
    }

    /**
     * temp ends equal to reserve_days on both branches, and counts above 1 are only logged through
     * LogUtils.wtf. The result then gets the same one-day shift as reservationOffsetMinutes, e.g.
     * one reserve day at 19:00 with division 1080 gives 2.
     */
    public static int getReserveDayCount(ReservationRule rule){
    	int time = rule.getDivisionMin();
    	int reserve_days = rule.getReserveDays();
        int temp = reserve_days;
        if(reserve_days > 1){
            LogUtils.wtf("reserve_days>1");
        }else{
            temp = reserve_days;
        }
    	int currentMinute = getCurrentMinuteOfDay();
    	if(currentMinute > time){
    		return temp + 1;
    	}
    	return temp;
    }

}
