/*
 * Describes the entries of a seven-item action menu, each with a label, a code and a color
 * resource, and converts a list position or a code back into an entry. A miss returns null.
 */
package com.xm258.crm2.sale.constant;

import com.xm258.R;

public enum BizChanceTab {
    ChanceOwner("变更负责人", 1, R.color.black),
    SetCooperator("设置参与人", 2, R.color.black),
    ChangeProcess("变更销售流程", 3, R.color.black),
    AddOrder("新建订单", 4, R.color.black),
    RemindOpp("提醒", 5, R.color.black),
    /**
     * Only this entry uses the red_light color; all the others use black.
     */
    DeleteBizChance("删除商机", 6, R.color.red_light),
    Cancel("取消", 7, R.color.black);
    private String name;
    private int code;
    private int color;

    BizChanceTab(String name, int code, int color) {
        this.name = name;
        this.code = code;
        this.color = color;
    }

    public static BizChanceTab getValueOfPosition(int position){
        if (position >= 0 && position < BizChanceTab.values().length ){
            return BizChanceTab.values()[position];
        }
        return null;
    }

    /**
     * Codes here run 1 to 7, one above the position, so code 1 is ChanceOwner at position 0 and
     * code 0 returns null.
     */
    public static BizChanceTab getValueOfCode(int code){
        for (int i = 0; i < BizChanceTab.values().length ; i++) {
            if (BizChanceTab.values()[i].code == code ){
                return BizChanceTab.values()[i];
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
