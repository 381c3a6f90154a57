package com.xm258.crm2.sale.form.itemview;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormSelectFieldView;

/**
 * Business chance or order chooser cell. It remembers the customer the list was opened for, so a
 * change of customer in the form can clear a pick of another customer.
 */
public class FormOpportunityOrderView extends FormSelectFieldView {
    private Long customerId;

    public FormOpportunityOrderView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }
}
