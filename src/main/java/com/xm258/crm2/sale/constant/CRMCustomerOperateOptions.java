/*
 * Lists eight actions, each with a label, a code and a color resource, and looks an entry up by
 * declaration position or by code. It also exposes setters that overwrite those values on the
 * shared constant.
 */
package com.xm258.crm2.sale.constant;

import com.xm258.R;

public enum  CRMCustomerOperateOptions {
    /**
     * CustomerChange and CooperatorSetting carry codes 2 and 1, swapped against their positions 0
     * and 1; from CustomerOwnerSetting onward each code is its position plus one.
     */
    CustomerChange("转交客户", 2, R.color.black),
    CooperatorSetting("设置参与人", 1, R.color.black),
    CustomerOwnerSetting("设置负责人", 3, R.color.black),
    CustomerGroupSetting("管理所属分组", 4, R.color.black),
    BackToOpenSea("退回公海", 5, R.color.black),
    ChangeToWhiteList("转入白名单", 6, R.color.black),
    CustomerDelete("删除客户", 7, R.color.red_light),
    Cancel("取消", 8, R.color.black);
    private String name;
    private int code;
    private int color;

    CRMCustomerOperateOptions(String name, int code, int color) {
        this.name = name;
        this.code = code;
        this.color = color;
    }

    public static CRMCustomerOperateOptions getValueOfPosition(int position){
        if (position >= 0 && position < CRMCustomerOperateOptions.values().length ){
            return CRMCustomerOperateOptions.values()[position];
        }
        return null;
    }

    public static CRMCustomerOperateOptions getValueOfCode(int code){
        for (int i = 0; i < CRMCustomerOperateOptions.values().length ; i++) {
            if (CRMCustomerOperateOptions.values()[i].code == code ){
                return CRMCustomerOperateOptions.values()[i];
            }
        }
        return  null;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public int getColor() {
        return color;
    }

    /**
     * Enum constants are single shared instances, so a change made through these setters is seen
     * by every user of the constant and alters what getValueOfCode matches.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
