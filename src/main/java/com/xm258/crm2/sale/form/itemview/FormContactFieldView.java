package com.xm258.crm2.sale.form.itemview;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormSelectFieldView;

/**
 * Contact chooser cell. It remembers the customer the contact list was opened for and the chosen
 * contact, so a change of customer in the form can clear a contact of another customer.
 */
public class FormContactFieldView extends FormSelectFieldView {
    private Long customerId;
    private Long contactId;

    public FormContactFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    @Override
    public void clear() {
        super.clear();
        contactId = null;
    }
}
