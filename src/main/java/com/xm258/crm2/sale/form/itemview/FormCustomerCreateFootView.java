/*
 * Footer for a customer creation form. It inflates its own layout and binds three public layouts:
 * one for multiple contacts and two for adding a contact. The owning form reads these fields
 * directly.
 */
package com.xm258.crm2.sale.form.itemview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormFooterView;

public class FormCustomerCreateFootView extends FormFooterView {

    @BindView(R.id.layout_multi_contact)
    public LinearLayout layoutMultiContact;
    @BindView(R.id.layout_add_contact_from_create)
    public LinearLayout layoutAddContactFromCreate;
    @BindView(R.id.layout_add_contact)
    public LinearLayout layoutAddContact;

    public FormCustomerCreateFootView(Activity context, FormFragment fragment) {
        super(context, fragment);
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.view_crm2_customer_create_foot, this, true);

        // Binding runs after inflation so the views exist to be found.
        ButterKnife.bind(this);

    }
}
