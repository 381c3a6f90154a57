package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * One choosable value of a list (a reason), and whether it is checked.
 */
public class PropertyModel implements Serializable {
    private String values;
    private boolean checked;

    public PropertyModel() {
    }

    public PropertyModel(String values, boolean checked) {
        this.values = values;
        this.checked = checked;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
