/*
 * Carries one duplicate-check condition as a field name and its value; toString() labels it
 * DistinctCondition, without the Bean suffix.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * 文件描述：查重返回时的查重条件
 */

public class DistinctConditionBean implements Serializable {

    /**
     * field_name : contact_name
     * value :
     */

    public String field_name;
    public String value;

    @Override
    public String toString() {
        return "DistinctCondition{" +
                "field_name='" + field_name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
