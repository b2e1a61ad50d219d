/*
 * Parses and formats times in the server's yyyy-MM-dd HH:mm:ss form in the default time zone and
 * measures them against the current clock. It supplies relative chat labels, a one-day check, and
 * a 24-hour reply window that starts at payment.
 */
package com.lanberio.doctors.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类，时间字符串的格式都是yyyy-MM-dd HH:mm:ss
 */
public class DateTools {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Lengths in milliseconds.
     */
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /** 付款后医生回复的时限 */
    private static final long REPLY_HOURS = 24 * HOUR;

    /**
     * 距离上次的时间是否已满一天
     */
    public static boolean isThanOneDay(long lastTime) {
        // A lastTime of 0 gives true; a lastTime in the future gives a negative difference and
        // false.
        return System.currentTimeMillis() - lastTime >= DAY;
    }

    /**
     * 毫秒数转成yyyy-MM-dd HH:mm:ss
     */
    public static String getDateTime(long time) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(time));
    }

    /**
     * 转成相对时间：刚刚、x分钟前、x小时前、昨天 HH:mm、MM-dd HH:mm，更早的只显示日期
     */
    public static String setTimeSolt(String date) throws ParseException {
        Date time = parse(date);
        long diff = System.currentTimeMillis() - time.getTime();
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(time);
        // A time in the future has a negative diff and also shows 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        // Whole hours by integer division: 3 h 50 min earlier today shows 3小时前.
        if (isSameDay(now, then)) {
            return diff / HOUR + "小时前";
        }
        // now is moved back one day to test for yesterday; the year check below uses this moved
        // calendar.
        now.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDay(now, then)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(time);
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(time);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }

    /**
     * 付款后是否还在回复时限内
     */
    public static boolean hasHourDate(String payTime) throws ParseException {
        long end = parse(payTime).getTime() + REPLY_HOURS;
        return System.currentTimeMillis() < end;
    }

    /**
     * 回复时限的剩余时间
     */
    public static String setEndTime(String payTime) throws ParseException {
        long left = parse(payTime).getTime() + REPLY_HOURS - System.currentTimeMillis();
        if (left >= HOUR) {
            return "剩余" + left / HOUR + "小时";
        }
        // Below one hour the minutes are floored but shown as at least 1: 30 s left gives 0, shown
        // as 剩余1分钟, and a passed limit also shows 1 minute.
        return "剩余" + Math.max(left / MINUTE, 1) + "分钟";
    }

    private static Date parse(String date) throws ParseException {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
