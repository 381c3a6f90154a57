/*
 * Stores and reads long values in one shared SPUtils preference store. reset drops the instance,
 * and the next save or load creates it again, so later calls use whatever store name
 * AvatarIcons.getSpName then returns.
 */
package com.xm258.exam.util;

import com.xm258.common.util.AvatarIcons;
import com.xm258.core.utils.SPUtils;

public class ExamSpCache {
    private static SPUtils prefs = new SPUtils(AvatarIcons.getSpName(""));

    public static void reset() {
        prefs = null;
    }

    public static void saveLong(String key, long value) {
        if (prefs == null) {
            prefs = new SPUtils(AvatarIcons.getSpName(""));
        }
        prefs.putLong(key, value);
    }

    public static long loadLong(String key) {
        if (prefs == null) {
            prefs = new SPUtils(AvatarIcons.getSpName(""));
        }
        // Keys never saved read as 0.
        return prefs.getLong(key, 0);
    }
}
