/*
 * Wraps a lazily created preference store named through AvatarIcons.getSpName("task2") and offers
 * static long get and put helpers on it. Also reads the task module host from the current user's
 * module settings.
 */
package com.xm258.workspace.task2.cache;

import com.xm258.common.util.AvatarIcons;
import com.xm258.core.utils.SPUtils;
import com.xm258.user.UserManager;

public class TaskPrefs {
    private static SPUtils sharedPrefs;
    public static SPUtils getSharedPrefs(){
        if (sharedPrefs == null) {
            sharedPrefs = new SPUtils(AvatarIcons.getSpName("task2"));
        }
        return sharedPrefs;
    }

    public static String getTaskHost() {
        return UserManager.getInstance().getModuleHost().getTask();
    }

    public static void putLongValue(String key, long value) {
        getSharedPrefs().putLong(key, value);
    }

    public static long getLongValue(String key) {
        // A key that was never written reads as 0.
        return getSharedPrefs().getLong(key, 0L);
    }
}
