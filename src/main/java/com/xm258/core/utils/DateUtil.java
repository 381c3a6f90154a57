package com.xm258.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the lists and the clock of outgoing packets.
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * The current time in milliseconds.
     */
    public static long getTime() {
        return System.currentTimeMillis();
    }

    /**
     * A date as "yyyy-MM-dd HH:mm".
     */
    public static String date2Str(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * The day of a time in milliseconds as "yyyy-MM-dd".
     */
    public static String getDay(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
