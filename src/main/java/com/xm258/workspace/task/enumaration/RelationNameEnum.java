/*
 * Maps the integer code of a related record type to its display name and three column labels, with
 * statusOf as the lookup.
 */
package com.xm258.workspace.task.enumaration;

public enum RelationNameEnum {
    APPROVAL(112,"审批关联","审批类型","申请人","申请日期"),//审批
    CRM(111,"销售客户关联","公司名称","联系人","电话"),//客户
    SERVER(128,"客服客户关联","公司名称","负责人","电话"),//客服
    TASK(110, "任务关联","任务名称","任务负责人","创建日期"),//任务
    REPORT(130,"汇报关联","汇报类型","汇报人","汇报日期");//汇报

    private final int code;
    private final String statusName;
    private final String params1;
    private final String params2;
    private final String params3;

    RelationNameEnum(int code, String statusName, String params1, String params2, String params3) {
        this.code = code;
        this.statusName = statusName;
        this.params1 = params1;
        this.params2 = params2;
        this.params3 = params3;
    }

    /**
     * Linear search over the constants. statusOf(111) returns CRM, while a code with no match,
     * such as 120, returns null, so callers must handle null.
     */
    public static RelationNameEnum statusOf(int code) {
        for (RelationNameEnum relationNameEnum : values()) {
            if (relationNameEnum.code == code) {
                return relationNameEnum;
            }
        }
        return null;
    }

    //id
    public int code() {
        return code;
    }

    //关联名称
    public String statusName() {
        return statusName;
    }

    /**
     * The three params are field headings for each type; for TASK they are the labels for task
     * name, task owner and creation date.
     */
    public String params1() {
        return params1;
    }
    public String params2() {
        return params2;
    }
    public String params3() {
        return params3;
    }
}
