package com.xm258.drp.model.bean;

import java.io.Serializable;

/**
 * 排序条件：按哪个字段，升序（asc）还是降序（desc）
 */
public class DRPSortBean implements Serializable {

    private String field_name;
    private String sort;

    public DRPSortBean(String field_name, String sort) {
        this.field_name = field_name;
        this.sort = sort;
    }

    public String getField_name() {
        return field_name;
    }

    public String getSort() {
        return sort;
    }
}
