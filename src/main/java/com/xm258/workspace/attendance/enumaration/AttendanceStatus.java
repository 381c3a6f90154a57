package com.xm258.workspace.attendance.enumaration;

import android.graphics.Color;

/**
 * What an attendance record shows, from the key "today-status-status_type-type" that the screens
 * build: today 1 for a record of today, status 0 (not yet handled), 1 (normal) or 2 (abnormal),
 * status_type the bits of AttendanceStatusType, type 1 a sign-in and 2 a sign-out. An abnormal
 * record names each of its kinds ("迟到、早退"); a record of today not yet handled is not yet due.
 */
public final class AttendanceStatus {

    private static final int COLOR_NORMAL = Color.parseColor("#31C6A5");
    private static final int COLOR_ABNORMAL = Color.parseColor("#F93D3D");
    private static final int COLOR_WAITING = Color.parseColor("#999999");

    private final String name;
    private final int color;

    private AttendanceStatus(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public String statusName() {
        return name;
    }

    public int color() {
        return color;
    }

    public static AttendanceStatus statusOf(String key) {
        String[] parts = key == null ? new String[0] : key.split("-");
        int today;
        int status;
        int statusType;
        int type;
        try {
            today = Integer.parseInt(parts[0]);
            status = Integer.parseInt(parts[1]);
            statusType = Integer.parseInt(parts[2]);
            type = Integer.parseInt(parts[3]);
        } catch (RuntimeException e) {
            return new AttendanceStatus("未知状态", COLOR_WAITING);
        }
        if (status == 1) {
            return new AttendanceStatus(AttendanceStatusType.NORMAL.statusName(), COLOR_NORMAL);
        }
        if (status == 0) {
            if (today == 1) {
                return new AttendanceStatus(type == 1 ? "未到签到时间" : "未到签退时间", COLOR_WAITING);
            }
            return new AttendanceStatus("未打卡", COLOR_ABNORMAL);
        }
        StringBuilder names = new StringBuilder();
        for (AttendanceStatusType kind : AttendanceStatusType.values()) {
            if (kind.flag() != 0 && (statusType & kind.flag()) != 0) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(kind.statusName());
            }
        }
        return new AttendanceStatus(names.length() > 0 ? names.toString() : "异常", COLOR_ABNORMAL);
    }
}
