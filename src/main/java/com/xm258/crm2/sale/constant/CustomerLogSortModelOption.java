/*
 * Lists nine filter choices, each with a label, a code and a color resource, and finds one by
 * position or by code. Setters can rewrite the fields of each shared constant.
 */
package com.xm258.crm2.sale.constant;

import com.xm258.R;

public enum CustomerLogSortModelOption {
    LogAll("全部", 0, R.color.black),
    LogCustomer("客户", 1, R.color.black),
    LogContact("联系人", 2, R.color.black),
    LogOrder("订单", 3, R.color.black),
    LogExecution("执行工作", 4, R.color.black),
    LogActive("跟进记录", 5, R.color.black),
    LogBusiness("商机", 6, R.color.black),
    LogFee("费用", 7, R.color.black),
    LogCancel("取消", 8, R.color.black);
    private String name;
    private int code;
    private int color;

    CustomerLogSortModelOption(String name, int code, int color) {
        this.name = name;
        this.code = code;
        this.color = color;
    }

    public static CustomerLogSortModelOption getValueOfPosition(int position) {
        if (position >= 0 && position < CustomerLogSortModelOption.values().length) {
            return CustomerLogSortModelOption.values()[position];
        }
        return null;
    }

    /**
     * The loop returns the first entry whose code matches. Codes start equal to positions 0 to 8,
     * but setCode can break that, and if two entries then share a code the one declared earlier
     * wins.
     */
    public static CustomerLogSortModelOption getValueOfCode(int code) {
        for (int i = 0; i < CustomerLogSortModelOption.values().length; i++) {
            if (CustomerLogSortModelOption.values()[i].code == code) {
                return CustomerLogSortModelOption.values()[i];
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    /**
     * The change applies to the single shared constant for the whole process, not to a copy.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
