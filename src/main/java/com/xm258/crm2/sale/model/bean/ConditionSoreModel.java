/*
 * Holds a sort field name and a direction string, set by the only constructor and left public for
 * later change.
 */
package com.xm258.crm2.sale.model.bean;

public class ConditionSoreModel {
    public String field_name;
    public String direction;

    public ConditionSoreModel(String fieldName, String direction) {
        this.field_name = fieldName;
        this.direction = direction;
    }
}
