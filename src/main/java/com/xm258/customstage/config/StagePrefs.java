/*
 * Stores long values by key in an SPUtils file named by AvatarIcons.getSpName("stage_1"). After
 * release(), the next put or get recreates that handle, and a missing key reads as 0.
 */
package com.xm258.customstage.config;

import com.xm258.common.util.AvatarIcons;
import com.xm258.core.utils.SPUtils;

public class StagePrefs {
    private static SPUtils prefs;

    static {
        prefs = new SPUtils(AvatarIcons.getSpName("stage_1"));
    }

    public static void release() {
        prefs = null;
    }

    public static void putStageValue(String key, long value) {
        if (prefs == null) {
            prefs = new SPUtils(AvatarIcons.getSpName("stage_1"));
        }
        prefs.putLong(key, value);
    }

    public static long getStageValue(String key) {
        if (prefs == null) {
            prefs = new SPUtils(AvatarIcons.getSpName("stage_1"));
        }
        return prefs.getLong(key, 0);
    }
}
