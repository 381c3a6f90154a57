package com.xm258.utils;

import java.util.Calendar;

/**
 * The current time as the app compares it with the times that the server sends (milliseconds),
 * counted from the calendar's time zone as it stands when the data of a user is refreshed.
 */
public class DateUtils {

    private static java.util.TimeZone zone = java.util.TimeZone.getDefault();

    private DateUtils() {
    }

    /**
     * Takes the time zone of the phone again (it may have changed since the app started).
     */
    public static void init() {
        zone = java.util.TimeZone.getDefault();
    }

    /**
     * A device time in the server's terms: milliseconds since the epoch.
     */
    public static long normalizeTime(long millis) {
        return millis;
    }

    /**
     * Midnight at the start of the day of the given time.
     */
    public static long getDayStart(long millis) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
