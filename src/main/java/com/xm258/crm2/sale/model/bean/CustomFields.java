package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * One custom form field's value: the field name and what was entered.
 */
public class CustomFields implements Serializable {
    private String key;
    private Object value;

    public CustomFields(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
