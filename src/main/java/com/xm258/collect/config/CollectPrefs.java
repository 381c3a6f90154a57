/*
 * Stores long values for the collect module in an SPUtils preference store, named by
 * AvatarIcons.getSpName("collect") and created on first use, and keeps the sync identity cursor
 * there. reset drops the store, so the next read or write opens it again. A key that was never set
 * reads as 0.
 */
package com.xm258.collect.config;

import com.xm258.common.util.AvatarIcons;
import com.xm258.core.utils.SPUtils;

/**
 *@desc: collect module preferences
 */

public class CollectPrefs {

    private static SPUtils prefs;
    public static void reset() {
        prefs = null;
    }

    public static void putLong(String key, long value) {
        if (prefs == null) {
            prefs = new SPUtils(AvatarIcons.getSpName("collect"));
        }
        prefs.putLong(key, value);
    }

    public static long getLong(String key) {
        if (prefs == null) {
            prefs = new SPUtils(AvatarIcons.getSpName("collect"));
        }
        return prefs.getLong(key, 0L);
    }

    public static long getIdentity() {
        return getLong("collect_indentity");
    }

    public static void setIdentity(long identity) {
        putLong("collect_indentity", identity);
    }
}
