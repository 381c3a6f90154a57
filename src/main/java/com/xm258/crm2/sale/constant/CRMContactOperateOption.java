/*
 * Holds a five-item action list, each entry with a label, a code and a color resource, and
 * resolves an entry by position in declaration order or by code, returning null otherwise.
 */
package com.xm258.crm2.sale.constant;

import com.xm258.R;

public enum CRMContactOperateOption {
    ContactModify("编辑", 0, R.color.black),
    ContactSetPrimary("设为主要联系人", 1, R.color.black),
    ContactInsertIntoLocle("保存本地通讯录", 4, R.color.black),
    ContactDelete("删除联系人", 2, R.color.red_light),
    Cancel("取消", 3, R.color.black);
    private String name;
    private int code;
    private int color;

    CRMContactOperateOption(String name, int code, int color) {
        this.name = name;
        this.code = code;
        this.color = color;
    }

    public static CRMContactOperateOption getValueOfPosition(int position){
        if (position >= 0 && position < CRMContactOperateOption.values().length ){
            return CRMContactOperateOption.values()[position];
        }
        return null;
    }

    /**
     * Codes do not follow declaration order: position 2 is ContactInsertIntoLocle with code 4,
     * while code 2 is ContactDelete at position 3, so the two lookups give different entries for
     * the same number.
     */
    public static CRMContactOperateOption getValueOfCode(int code){
        for (int i = 0; i < CRMContactOperateOption.values().length ; i++) {
            if (CRMContactOperateOption.values()[i].code == code ){
                return CRMContactOperateOption.values()[i];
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
}
