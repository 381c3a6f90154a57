/*
 * A table of status labels, read directly by index from 0 through 7.
 */
package com.xm258.crm2.sale.constant;

public class OrderStatusLabels {

    public static final String[] statusLabels = {"", "未提交", "审批中", "审批驳回", "审批通过", "退单审批中", "退单", "作废"};
}
