package com.xm258.mail2.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the mail list and the track screens show them.
 */
public class DateUtil {

    /** Formats of DateToString. */
    public enum DateStyle {
        HH_MM("HH:mm"),
        MM_DD_CN("MM月dd日"),
        YYYYMMDD("yyyyMMdd"),
        YYYY_MM_DD("yyyy-MM-dd"),
        YYYY_MM_DD_EN("yyyy/MM/dd"),
        YYYY_MM_DD_HH_MM_SS_EN("yyyy/MM/dd HH:mm:ss");

        private final String value;

        DateStyle(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Days of the week, Calendar order (Sunday first). */
    public enum Week {
        SUNDAY("星期日"), MONDAY("星期一"), TUESDAY("星期二"), WEDNESDAY("星期三"),
        THURSDAY("星期四"), FRIDAY("星期五"), SATURDAY("星期六");

        private final String chineseName;

        Week(String chineseName) {
            this.chineseName = chineseName;
        }

        public String getChineseName() {
            return chineseName;
        }
    }

    public static String DateToString(Date date, DateStyle style) {
        if (date == null || style == null) {
            return null;
        }
        return new SimpleDateFormat(style.getValue(), Locale.getDefault()).format(date);
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Calendar days from one date to the other, whatever their order: yesterday 23:59 to today 00:01 is 1. */
    public static int getIntervalDays(Date date, Date otherDate) {
        long from = startOfDay(date).getTimeInMillis();
        long to = startOfDay(otherDate).getTimeInMillis();
        return (int) Math.abs(Math.round((to - from) / (24d * 60 * 60 * 1000)));
    }

    /** Within the last seven calendar days, today included (0 to 6 days back). */
    public static boolean isWeekDate(Date date) {
        Date now = new Date();
        return !date.after(now) && getIntervalDays(date, now) < 7;
    }

    public static boolean isYearDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == year;
    }

    public static Week getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return Week.values()[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
