/*
 * Maps each approval status code string to a display name, a hex color string and two drawable
 * resources, and resolves a code back to its constant. statusOf scans the constants in declaration
 * order and falls back to WRONG.
 */
package com.xm258.workspace.oa.model.bean;

import com.xm258.R;

/**
 * 审批状态枚举
 */
public enum ApprovalStatusENum {

    NOSTART(R.drawable.waiting, "1", "待审批", "#FF965C", R.drawable.icon_n_approved),       //待审批
    RUNNING(R.drawable.waiting, "2", "审批中", "#FF965C", R.drawable.icon_inapproval_),       //审批中
    REJECT(R.drawable.reject_1, "3", "已驳回", "#F93D3D", R.drawable.icon_fail_),            //已驳回
    COMPLETE(R.drawable.agreed_1, "4", "已通过", "#31C6A5", R.drawable.icon_pass_),          //已通过
    CANCEL(R.drawable.withdraw, "5", "已撤回", "#bbbbbb", R.drawable.icon_revoke),            //已撤回
    /**
     * TURNTO reuses CANCEL's two drawables and its color.
     */
    TURNTO(R.drawable.withdraw, "6", "转审", "#bbbbbb", R.drawable.icon_revoke),              //转审
    DELETE(R.drawable.cancellation_1, "7", "已作废", "#9B9B9B", R.drawable.icon_cancel), //审批作废
    WRONG(R.drawable.reject_1, "", "未知状态", "#F93D3D", R.drawable.icon_fail_);            //未知状态

    private int drawable, drawable2;
    private String code;
    private String name;
    private String color;

    ApprovalStatusENum(int drawable, String code, String name, String color, int drawable2) {
        this.drawable = drawable;
        this.code = code;
        this.name = name;
        this.color = color;
        this.drawable2 = drawable2;
    }

    /**
     * Compares with e.code.equals(code), so a null or unmatched code such as "9" returns WRONG
     * instead of throwing. For example, "3" returns REJECT.
     */
    public static ApprovalStatusENum statusOf(String code) {
        for (ApprovalStatusENum e : ApprovalStatusENum.values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        return WRONG;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getColor() {
        return color;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the color for every later
     * caller of that constant; setDrawable2 behaves the same.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public int getDrawable2() {
        return drawable2;
    }

    public void setDrawable2(int drawable2) {
        this.drawable2 = drawable2;
    }

    /**
     * Returns true for every constant except NOSTART, including REJECT, CANCEL and WRONG.
     */
    public boolean isStarted() {
        return !NOSTART.code.equals(code);
    }

    /**
     * Returns exactly what getName() returns.
     */
    public String getNameByMain() {
        return getName();
    }

}
