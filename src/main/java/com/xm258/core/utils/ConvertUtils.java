package com.xm258.core.utils;

import java.util.List;

/**
 * Joins a list into one comma-separated text, e.g. [3, 7] gives "3,7"; null gives "".
 */
public class ConvertUtils {

    private ConvertUtils() {
    }

    public static String listToString(List<?> list) {
        if (list == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object item : list) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(item);
        }
        return builder.toString();
    }
}
