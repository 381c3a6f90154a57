/*
 * Lists the task states by numeric code, together with the colour, status suffix text and icon
 * each one uses. statusOf turns a code back into a constant.
 */
package com.xm258.workspace.task.enumaration;

import android.graphics.Color;

import com.xm258.R;

public enum TaskStatusEnum {

    //code 任务状态 1待处理 2已完成 3进行中 4暂停 5取消 6延期
    UNDO(Color.parseColor("#ff3366"), 1, "",  R.drawable.icon_uncompleted),
    /**
     * FINISH is the only state with the completed icon, and UNDO is the only one with a different
     * colour. Both carry an empty suffix, so only states 3 to 6 add text.
     */
    FINISH(Color.parseColor("#00A0FF"), 2, "", R.drawable.icon_completed),
    DOING(Color.parseColor("#00A0FF"), 3, "·进行中", R.drawable.icon_uncompleted),
    STOPING(Color.parseColor("#00A0FF"), 4, "·暂停", R.drawable.icon_uncompleted),
    CANCEL(Color.parseColor("#00A0FF"), 5, "·取消", R.drawable.icon_uncompleted),
    DELAY(Color.parseColor("#00A0FF"), 6, "·延期", R.drawable.icon_uncompleted);

    private final int code;
    /**
     * Holds the colour already parsed by Color.parseColor, which runs once for each constant when
     * the enum class loads.
     */
    private final int color;
    private final int drawable;
    private final String statusName;


    /**
     * The colour comes before the code, so each constant's arguments read colour, code, text,
     * drawable.
     */
    TaskStatusEnum(int color, int code, String statusName, int drawable) {
        this.color = color;
        this.code = code;
        this.statusName = statusName;
        this.drawable = drawable;
    }

    /**
     * statusOf(3) returns DOING; any code outside 1 to 6 returns null.
     */
    public static TaskStatusEnum statusOf(int code) {
        for (TaskStatusEnum taskEnum : values()) {
            if (taskEnum.code == code) {
                return taskEnum;
            }
        }
        return null;
    }

    public int color() {
        return color;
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
