package com.xm258.crm2.sale.form.itemview;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormTxtFieldView;

/**
 * Customer chooser cell: a text cell that keeps the id of the customer whose name it shows.
 */
public class FormCustomerChooseFieldView extends FormTxtFieldView {
    private Long customerId;

    public FormCustomerChooseFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }
}
