/*
 * Treats a null list the same as an empty one when testing emptiness.
 */
package com.xm258.core.utils;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
