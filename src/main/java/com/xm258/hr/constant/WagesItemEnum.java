/*
 * Maps a per-item send status code from -2 to 3 to a display name and a color resource. Lookups by
 * code return CONFIRMED for any code not listed, so every int gets a name and a color.
 */
package com.xm258.hr.constant;

import com.xm258.R;

/**
 * Enum for wages status statusName
 */
public enum WagesItemEnum {

    SEND_REVOKE("已撤回",-2, R.color.hr_send_error),
    SEND_ERROR("发送失败",-1, R.color.hr_send_error),
    /**
     * The transparent color leaves unsent items without a status tint.
     */
    UN_SEND("未发送",0, R.color.Transparent),
    SENDING("发送中",1, R.color.hr_sending),
    /**
     * Codes 2 and 3 are the same values WagesEnum uses for unconfirmed and confirmed.
     */
    UNCONFIRMED("已发送，未确认",2, R.color.hr_un_confirm),
    CONFIRMED("已确认",3, R.color.hr_confirm);

    private String statusName;
    private int statusCode;
    private int color;

    public String getStatusName() {
        return statusName;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getColor() {
        return color;
    }

    WagesItemEnum(String statusName, int statusCode, int color) {
        this.statusName = statusName;
        this.statusCode = statusCode;
        this.color = color;
    }

    /**
     * Linear scan over the six constants. For example, 1 gives SENDING, but an unlisted code such
     * as 5 gives CONFIRMED and is then shown as confirmed.
     */
    public static WagesItemEnum getWagesEnum(int status) {
        for (int i = 0; i < WagesItemEnum.values().length; i++) {
            if (WagesItemEnum.values()[i].getStatusCode() == status)
                return WagesItemEnum.values()[i];
        }

        return CONFIRMED;
    }

    public static String getNameWithStatus(int status) {
        return getWagesEnum(status).getStatusName();
    }

    public static int getBgWithStatus(int status) {
        return getWagesEnum(status).getColor();
    }
}
