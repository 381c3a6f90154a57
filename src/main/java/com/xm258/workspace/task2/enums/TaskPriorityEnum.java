/*
 * Maps the task priority codes 500 to 503 to a display label and a drawable resource. NONE, code
 * 500, has an empty label and drawable 0, which is no valid resource id.
 */
package com.xm258.workspace.task2.enums;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.xm258.R;

/**
 * 任务优先级
 */
public enum TaskPriorityEnum {
    HIGH(503, "优先级高", R.drawable.lab_height),
    MIDDLE(502, "优先级中", R.drawable.lab_middle),
    LOW(501, "优先级低", R.drawable.lab_low),
    /**
     * 没有
     */
    NONE(500, "", 0);

    private final int code;
    private final String statusName;
    private final @DrawableRes
    int drawable;

    TaskPriorityEnum(int code, String statusName, @DrawableRes int drawable) {
        this.code = code;
        this.statusName = statusName;
        this.drawable = drawable;
    }

    /**
     * Linear scan over values(): statusOf(502) returns MIDDLE, while statusOf(504) returns null,
     * so check for null before calling code() or getDrawable().
     */
    @Nullable
    public static TaskPriorityEnum statusOf(int statusCode) {
        for (TaskPriorityEnum status : TaskPriorityEnum.values()) {
            if (status.code == statusCode) {
                return status;
            }
        }

        return null;
    }

    public int code() {
        return code;
    }

    public String statusName() {
        return statusName;
    }

    public int getDrawable() {
        return drawable;
    }
}
