package com.xm258.workspace.attendance.enumaration;

/**
 * The kinds of abnormality of an attendance record, one bit each of its status_type.
 */
public enum AttendanceStatusType {
    NORMAL(0, "正常"),
    LATE(1, "迟到"),
    LEAVE_EARLY(2, "早退"),
    ABSENT(4, "旷工"),
    MISSING(8, "缺卡"),
    OUT_OF_PLACE(16, "地点异常");

    private final int flag;
    private final String name;

    AttendanceStatusType(int flag, String name) {
        this.flag = flag;
        this.name = name;
    }

    public int flag() {
        return flag;
    }

    public String statusName() {
        return name;
    }

    /**
     * The kind of one bit; NORMAL for 0 or a value that is no single bit.
     */
    public static AttendanceStatusType statusOf(int flag) {
        for (AttendanceStatusType type : values()) {
            if (type.flag == flag) {
                return type;
            }
        }
        return NORMAL;
    }
}
