/*
 * Defines a five-item action list, each entry with a label, a code and a color resource, and
 * resolves an entry by position or by code, with null for any unknown value.
 */
package com.xm258.crm2.sale.constant;

import com.xm258.R;

public enum CRMSeaCustomerOperateOption {
    CustomerReserve("分配客户", 0, R.color.black),
    CustomerTurnToOtherSea("转移到其他公海", 1, R.color.black),
    CustomerMoveInWhite("转入白名单", 2, R.color.black),
    /**
     * This is the only entry drawn in red_light.
     */
    CustomerDelete("删除客户", 3, R.color.red_light),
    Cancel("取消", 4, R.color.black);
    private String name;
    private int code;
    private int color;

    CRMSeaCustomerOperateOption(String name, int code, int color) {
        this.name = name;
        this.code = code;
        this.color = color;
    }

    public static CRMSeaCustomerOperateOption getValueOfPosition(int position) {
        if (position >= 0 && position < CRMSeaCustomerOperateOption.values().length) {
            return CRMSeaCustomerOperateOption.values()[position];
        }
        return null;
    }

    /**
     * Codes equal positions 0 to 4, so code 1 and position 1 both give CustomerTurnToOtherSea, and
     * code 5 returns null.
     */
    public static CRMSeaCustomerOperateOption getValueOfCode(int code) {
        for (int i = 0; i < CRMSeaCustomerOperateOption.values().length; i++) {
            if (CRMSeaCustomerOperateOption.values()[i].code == code) {
                return CRMSeaCustomerOperateOption.values()[i];
            }
        }
        return null;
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
