/*
 * Maps a wage-sheet confirmation status code (2 or 3) to a display tag and a color resource. Code
 * lookups scan the two constants and fall back to CONFIRMED for any other code.
 */
package com.xm258.hr.constant;

import com.xm258.R;

/**
 * Enum for wages status tag
 */
public enum WagesEnum {

    CONFIRMED("已确认",3, R.color.hr_confirm),
    UNCONFIRMED("未确认",2, R.color.hr_send_error);

    private String tag;
    private int status;
    private int color;
    WagesEnum(String tag, int status, int color) {
        this.tag = tag;
        this.status = status;
        this.color = color;
    }

    public String getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }

    public int getColor() {
        return color;
    }

    /**
     * Scans values() in declaration order. For example, status 2 gives UNCONFIRMED, while 0 or -1
     * falls through to CONFIRMED, so callers never receive null.
     */
    public static WagesEnum getWagesEnum(int status) {
        for (int i = 0; i < WagesEnum.values().length; i++) {
            if (WagesEnum.values()[i].getStatus() == status)
                return WagesEnum.values()[i];
        }

        return CONFIRMED;
    }

    public static String getTagWithStatus(int status) {
        return getWagesEnum(status).getTag();
    }

    /**
     * Returns the color resource id of the matched constant, or the confirmed color for an unknown
     * code.
     */
    public static int getBgWithStatus(int status) {
        return getWagesEnum(status).getColor();
    }
}
