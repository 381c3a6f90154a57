package com.xm258.im2.utils.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A time (epoch milliseconds) in a date pattern of SimpleDateFormat.
 */
public class TimeUtils {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
