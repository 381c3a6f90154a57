/*
 * Static access to the "phone_1" preference file for long and boolean values, including the phone
 * sync position and the flag for whether user phones were already loaded. The SPUtils instance is
 * created lazily, so it can be dropped with clearPrefs and rebuilt on next use.
 */
package com.xm258.telephone.config;

import com.xm258.common.util.AvatarIcons;
import com.xm258.core.utils.SPUtils;

public class PhonePrefs {

    private static SPUtils prefs = new SPUtils(AvatarIcons.getSpName("phone_1"));

    public static void clearPrefs() {
        // After this, the next getter or setter makes a new SPUtils from the current getSpName
        // result.
        prefs = null;
    }

    public static void setLong(String key, long value) {

        if(prefs == null) {
            prefs = new SPUtils(AvatarIcons.getSpName("phone_1"));
        }

        prefs.putLong(key, value);
    }

    public static long getLong(String key) {

        if(prefs == null) {
            prefs = new SPUtils(AvatarIcons.getSpName("phone_1"));
        }

        // Returns 0 for a missing key, so an unsynced account starts its phone sync from identity
        // 0.
        return prefs.getLong(key, 0);
    }

    public static long getPhoneIncrement() {
        return getLong("phone_increment");
    }

    public static void setPhoneIncrement(long increment) {
        setLong("phone_increment", increment);
    }

    public static void setBoolean(String key, boolean value) {

        if(prefs == null) {

            prefs = new SPUtils(AvatarIcons.getSpName("phone_1"));
        }


        prefs.putBoolean(key, value);
    }

    public static boolean getBoolean(String key) {

        if(prefs == null) {
            prefs = new SPUtils(AvatarIcons.getSpName("phone_1"));
        }

        // Missing keys read as false.
        return prefs.getBoolean(key, false);
    }

    /**
     * 是否编辑过用户电话
     */
    public static boolean isUserPhoneEdited() {
        return getBoolean("user_phone_edited");
    }

    /**
     * 设置是否编辑过用户电话
     */
    public static void setUserPhoneEdited(boolean flag) {
        setBoolean("user_phone_edited", flag);
    }
}
