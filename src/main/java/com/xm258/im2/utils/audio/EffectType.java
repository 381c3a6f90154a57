/*
 * Lists the app's sound effects, each pairing a raw resource id with a file name, and maps a name
 * back to its resource id.
 */
package com.xm258.im2.utils.audio;

import com.xm258.R;

/**
 * [音效]
 */
public enum EffectType {

    /**
     * IM消息提示音
     */
    IM(R.raw.im, "im.wav"),
    /**
     * 考勤音效
     */
    Attendance(R.raw.clock, "clock.wav");

    final int nativeInt;
    final String name;

    EffectType(int nativeInt, String name) {
        this.nativeInt = nativeInt;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static int getSoundWithFileName(String effectName) {
        for (EffectType effectType : EffectType.values()) {
            if (effectType.getName().equals(effectName)) {
                return effectType.nativeInt;
            }
        }
        // An unmatched name, including null, falls back to the IM sound's resource id.
        return EffectType.IM.nativeInt;
    }
}
