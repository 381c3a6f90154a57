/*
 * Select-field view that also keeps a data type and a nullable customer id for outside code to
 * read and set. Clearing the field runs the inherited clear and then drops the customer id, while
 * dataType keeps its value.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;

public class FormCustomerSelectFieldView extends FormSelectFieldView {
    private int dataType;
    private Long customerId;

    public FormCustomerSelectFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    public void clear() {
        super.clear();
        customerId = null;
    }
}
