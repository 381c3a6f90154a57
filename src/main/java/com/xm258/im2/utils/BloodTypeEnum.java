/*
 * Maps blood-type constants to an integer code and a display name, with lookups from either back
 * to a constant that fall back to NULL.
 */
package com.xm258.im2.utils;

public enum BloodTypeEnum {

    NULL(0, "未填"),
    A( 1, "A"),
    B(2, "B"),
    AB(3, "AB"),
    O(4, "O"),
    OTHER(5, "其他");

    private final int code;
    private final String statusName;

    BloodTypeEnum(int code, String statusName) {
        this.code = code;
        this.statusName = statusName;
    }

    /**
     * Scans the six constants by code; an unknown code such as 9 gives NULL, the same result as
     * code 0.
     */
    public static BloodTypeEnum statusOf(int status) {
        for (BloodTypeEnum dse : BloodTypeEnum.values()) {
            if (dse.code == status) {
                return dse;
            }
        }
        return NULL;
    }

    /**
     * Matches the display name exactly and case-sensitively; a null or unknown name gives NULL.
     */
    public static BloodTypeEnum statusOf(String status) {
        for (BloodTypeEnum dse : BloodTypeEnum.values()) {
            if (dse.statusName.equals(status)) {
                return dse;
            }
        }
        return NULL;
    }

    public int code() {
        return code;
    }

    public String statusName() {
        return statusName;
    }

}
