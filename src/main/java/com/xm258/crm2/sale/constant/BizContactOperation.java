/*
 * Defines a five-item action list with a label, a code and a color per entry, and finds an entry
 * by list position or by code, giving null when none fits.
 */
package com.xm258.crm2.sale.constant;

import com.xm258.R;

public enum BizContactOperation {
    ContactModify("编辑", 0, R.color.black),
    ContactSetPrimary("设为主要联系人", 1, R.color.black),
    ContactInsertIntoLocle("保存本地通讯录", 2, R.color.black),
    /**
     * ContactRelease is the single entry drawn in red_light.
     */
    ContactRelease("解除关联", 3, R.color.red_light),
    Cancel("取消", 4, R.color.black);
    private String name;
    private int code;
    private int color;

    BizContactOperation(String name, int code, int color) {
        this.name = name;
        this.code = code;
        this.color = color;
    }

    public static BizContactOperation getValueOfPosition(int position){
        if (position >= 0 && position < BizContactOperation.values().length ){
            return BizContactOperation.values()[position];
        }
        return null;
    }

    /**
     * Codes equal the declaration positions 0 to 4, so this loop and getValueOfPosition agree for
     * every in-range number; for example, 3 resolves to ContactRelease in both.
     */
    public static BizContactOperation getValueOfCode(int code){
        for (int i = 0; i < BizContactOperation.values().length ; i++) {
            if (BizContactOperation.values()[i].code == code ){
                return BizContactOperation.values()[i];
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
