/*
 * Defines a four-item action list, each entry with a label, a code and a color resource, and
 * converts a position or a code back to an entry, returning null when none fits.
 */
package com.xm258.crm2.sale.constant;

import com.xm258.R;

public enum CustomerGroupOperation {
    AddGroup("添加到分组", 0, R.color.black),
    TransferGroup("转移分组", 1, R.color.black),
    MoveOutGroup("移出分组", 2, R.color.black),
    Cancel("取消", 3, R.color.black);
    private String name;
    private int code;
    private int color;

    CustomerGroupOperation(String name, int code, int color) {
        this.name = name;
        this.code = code;
        this.color = color;
    }

    public static CustomerGroupOperation getValueOfPosition(int position){
        if (position >= 0 && position < CustomerGroupOperation.values().length ){
            return CustomerGroupOperation.values()[position];
        }
        return null;
    }

    /**
     * Codes match positions 0 to 3, so both lookups give MoveOutGroup for 2 and null for 4 or any
     * negative number.
     */
    public static CustomerGroupOperation getValueOfCode(int code){
        for (int i = 0; i < CustomerGroupOperation.values().length ; i++) {
            if (CustomerGroupOperation.values()[i].code == code ){
                return CustomerGroupOperation.values()[i];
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
