/*
 * Detects whether the device runs a MIUI, EMUI or Flyme ROM by probing vendor-specific system
 * properties. Above Android 7.1 it reads properties through reflective calls to
 * android.os.SystemProperties. On older versions it loads build.prop from the system root
 * directory, still using the reflective display id for the Flyme check. Each public isX method
 * runs the full detection again instead of caching the result.
 */
package com.xm258.im2.utils;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 获取厂商类型工具类
 */

public class RomUtils {

    private final static String SYS_EMUI = "sys_emui";
    private final static String SYS_MIUI = "sys_miui";
    private final static String SYS_FLYME = "sys_flyme";

    /***
     * 获取ROM的类型
     * <p>
     * sys_emui: 华为的ROM
     * sys_miui: 小米的ROM
     * sys_flyme: 魅族的ROM
     * ""  其他ROM
     *
     * @return ROM名称
     */
    private static String getRomType() {
        // An empty result means nothing matched or the read failed, and in that case isOtherRom
        // reports true.
        String property = "";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            // MIUI is tested before EMUI, and EMUI before Flyme, so the first matching family
            // wins.
            if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.code", ""))
                    || !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""))
                    || !TextUtils.isEmpty(getSystemProperty("ro.miui.internal.storage", ""))) {
                property = SYS_MIUI;
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.hw_emui_api_level", ""))
                    || !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", ""))
                    || !TextUtils.isEmpty(getSystemProperty("ro.confg.hw_systemversion", ""))) {
                property = SYS_EMUI;
            } else if (getDisplayId().toLowerCase().contains("flyme")) {
                property = SYS_FLYME;
            }
        } else {
            // IOException is printed and any other Throwable is swallowed. Both leave the result
            // empty.
            try {
                Properties prop = new Properties();
                FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                try {
                    prop.load(in);
                } finally {
                    // Closing in finally releases the stream even when load throws.
                    in.close();
                }
                // In this branch a property counts if it is present at all, even with an empty
                // value, while the reflective branch requires a non-empty value.
                if (prop.getProperty("ro.miui.ui.version.code", null) != null
                        || prop.getProperty("ro.miui.ui.version.name", null) != null
                        || prop.getProperty("ro.miui.internal.storage", null) != null) {
                    property = SYS_MIUI;
                } else if (prop.getProperty("ro.build.hw_emui_api_level", null) != null
                        || prop.getProperty("ro.build.version.emui", null) != null
                        || prop.getProperty("ro.confg.hw_systemversion", null) != null) {
                    property = SYS_EMUI;
                } else if (getDisplayId().toLowerCase().contains("flyme")) {
                    property = SYS_FLYME;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable ignored) {
            }
        }
        return property;
    }

    private static String getDisplayId() {
        return getSystemProperty("ro.build.display.id", "");
    }

    /**
     * Falls back to def when the reflective lookup throws. SystemProperties is outside the public
     * SDK, so it is reached through reflection and invoked as a static method.
     */
    private static String getSystemProperty(String propName, String def) {
        String line = def;
        try {
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", new Class[]{String.class, String.class});
            line = (String) method.invoke(spClz, new Object[]{propName, def});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return line;
    }

    public static boolean isMiui() {
        return getRomType().equals(SYS_MIUI);
    }

    public static boolean isEmui() {
        return getRomType().equals(SYS_EMUI);
    }

    /**
     * True when none of the three families is detected, including after a failed read.
     */
    public static boolean isOtherRom() {
        return !isMiui() && !isEmui() && !isFlyme();
    }

    public static boolean isFlyme() {
        return getRomType().equals(SYS_FLYME);
    }
}
