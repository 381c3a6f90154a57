/*
 * Filter condition that can only be read: five private fields with getters, no setters, and only
 * the default constructor, so only code that writes fields directly can fill them.
 */
package com.xm258.crm2.sale.model.bean;

/**
 * 类描述：过滤条件获取到的过滤array
 */
public class CommonFilterConditions {
    private Long id;
    private Long filter_group_id;
    private String field_name;
    private int type;
    private String value;

    public Long getId() {
        return id;
    }

    public Long getFilter_group_id() {
        return filter_group_id;
    }

    public String getField_name() {
        return field_name;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
