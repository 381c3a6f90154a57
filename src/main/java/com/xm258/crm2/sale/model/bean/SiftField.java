package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * A field that may be shown in the filter menu (筛选字段), and whether it is chosen.
 */
public class SiftField implements Serializable {
    private Long filterId;
    private String fieldTitle;
    private String fieldName;
    private boolean select;

    public SiftField(Long filterId, String fieldTitle, String fieldName, boolean select) {
        this.filterId = filterId;
        this.fieldTitle = fieldTitle;
        this.fieldName = fieldName;
        this.select = select;
    }

    public Long getFilterId() {
        return filterId;
    }

    public String getFieldTitle() {
        return fieldTitle;
    }

    public void setFieldTitle(String fieldTitle) {
        this.fieldTitle = fieldTitle;
    }

    public String getFieldName() {
        return fieldName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
