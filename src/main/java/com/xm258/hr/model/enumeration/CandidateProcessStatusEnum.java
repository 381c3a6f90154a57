/*
 * Gives each interview-stage progress state a numeric code, a display color, a label and an icon
 * resource, and resolves a code back to its constant through statusOf.
 */
package com.xm258.hr.model.enumeration;

import android.graphics.Color;

import com.xm258.R;

/**
 * 环节进度的状态：
 * 待定：1
 * 通过：2
 * 淘汰：3
 * 跳过：4
 */

public enum CandidateProcessStatusEnum {

    /**
     * Colors are parsed from hex text once, when the enum is initialized; WAITING and SKIP share
     * the same gray.
     */
    WAITING(Color.parseColor("#9B9B9B"), 1, "待面试", R.mipmap.waiting),//待面试
    PASS(Color.parseColor("#31C6A5"), 2, "已通过", R.mipmap.passed),
    WEED_OUT(Color.parseColor("#F93D3D"), 3, "未通过", R.mipmap.passed_no),
    SKIP(Color.parseColor("#9B9B9B"), 4, "已跳过", R.mipmap.passed_pass);

    private final int color;
    private final int code;
    private final String statusName;
    private final int drawable;

    CandidateProcessStatusEnum(int color, int code, String statusName, int drawable) {
        this.color = color;
        this.code = code;
        this.statusName = statusName;
        this.drawable = drawable;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches, so 3
     * gives WEED_OUT; any code outside 1 to 4 returns null, which callers must handle.
     */
    public static CandidateProcessStatusEnum statusOf(int code) {
        for (CandidateProcessStatusEnum cpse : CandidateProcessStatusEnum.values()) {
            if (cpse.code() == code) {
                return cpse;
            }
        }
        return null;
    }

    public int color() {
        return this.color;
    }

    public int code() {
        return this.code;
    }

    public String statusName() {
        return this.statusName;
    }

    public int getDrawable() {
        return drawable;
    }
}
