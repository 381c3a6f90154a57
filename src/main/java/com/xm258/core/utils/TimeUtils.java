package com.xm258.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time texts of the file lists.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String milliseconds2String(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Seconds left as "HH:mm:ss" (or "mm:ss" under an hour).
     */
    public static String getReMainingTime(long seconds) {
        long s = Math.max(0, seconds);
        long hours = s / 3600;
        long minutes = (s % 3600) / 60;
        long rest = s % 60;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, rest) : String.format("%02d:%02d", minutes, rest);
    }
}
