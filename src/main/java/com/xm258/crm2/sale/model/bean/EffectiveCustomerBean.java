/*
 * Serializable pair of a customer name and a delete flag in public fields, with a toString that
 * prints name before is_delete.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

public class EffectiveCustomerBean implements Serializable {
    /**
     *  0代表非删除 1 代表删除
     */
    public int is_delete;
    /**
     * 当前的客户的名字
     */
    public String name;


    @Override
    public String toString() {
        return "EffectiveCustomerBean{" +
                "name='" + name + '\'' +
                ", is_delete=" + is_delete +
                '}';
    }
}
