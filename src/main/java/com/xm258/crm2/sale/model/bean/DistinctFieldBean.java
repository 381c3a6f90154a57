package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * One field of the duplicate-check rule (查重): which entity (type 1 customer, 2 contact), which
 * field, and whether the check is on.
 */
public class DistinctFieldBean implements Serializable {
    private long field_id;
    private String field_name;
    private int type;
    private boolean is_using;

    public long getField_id() {
        return field_id;
    }

    public String getField_name() {
        return field_name;
    }

    public int getType() {
        return type;
    }

    public boolean getIs_using() {
        return is_using;
    }
}
