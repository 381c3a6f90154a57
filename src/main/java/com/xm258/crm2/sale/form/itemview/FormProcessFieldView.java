/*
 * A text form field that adds a public, nullable process id for callers to set and read alongside
 * the shown text.
 */
package com.xm258.crm2.sale.form.itemview;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormTxtFieldView;

public class FormProcessFieldView extends FormTxtFieldView {
    public Long processId;

    public FormProcessFieldView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
    }
}
