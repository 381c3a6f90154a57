/*
 * Pairs a form control's id with a visibility flag. The flag is exposed through isShow and
 * setIsShow, not through accessors named after the is_show field.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * 控件的显示状态model
 */

public class FormStatusBean implements Serializable {
    private long form_id;
    private boolean is_show;

    public long getForm_id() {
        return form_id;
    }

    public void setForm_id(long form_id) {
        this.form_id = form_id;
    }

    public boolean isShow() {
        return is_show;
    }

    public void setIsShow(boolean is_show) {
        this.is_show = is_show;
    }
}
