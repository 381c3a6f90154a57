/*
 * Base for list rows that carry an integer view type.
 */
package com.xm258.im2.controller.bean;

public class TypedItem {


    protected int type;


    public TypedItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
