/*
 * Plain data holder for the header: title, author user id, department and ready-made time text.
 */
package com.xm258.common.activity.other.formMulitDetail;

public class FormHeadBean {
    /**
     * 单据标题
     */
    public String title;
    /**
     * 发布人
     */
    public Long userId;

    /**
     * 发布人所在部门
     */
    public String department;

    /**
     * 发布时间
     */
    public String time;
}
