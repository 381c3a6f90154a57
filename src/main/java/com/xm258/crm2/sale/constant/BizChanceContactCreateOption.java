/*
 * Maps each choice of a three-entry menu to a display label, a numeric code and a color resource,
 * and resolves a choice from either a list position or that code. Every lookup returns null when
 * nothing matches.
 */
package com.xm258.crm2.sale.constant;

import com.xm258.R;

public enum BizChanceContactCreateOption {
    RelevantCustomerContact("关联客户联系人", 1, R.color.black),
    CreateBizChanceContact("新增", 2, R.color.black),
    Cancel("取消", 3, R.color.black);
    private String name;
    private int code;
    private int color;

    BizChanceContactCreateOption(String name, int code, int color) {
        this.name = name;
        this.code = code;
        this.color = color;
    }

    /**
     * Position follows declaration order, so 0 gives RelevantCustomerContact and 2 gives Cancel,
     * while -1 or 3 give null.
     */
    public static BizChanceContactCreateOption getValueOfPosition(int position){
        if (position >= 0 && position < BizChanceContactCreateOption.values().length ){
            return BizChanceContactCreateOption.values()[position];
        }
        return null;
    }

    public static BizChanceContactCreateOption getValueOfCode(int code){
        for (int i = 0; i < BizChanceContactCreateOption.values().length ; i++) {
            if (BizChanceContactCreateOption.values()[i].code == code ){
                return BizChanceContactCreateOption.values()[i];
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
