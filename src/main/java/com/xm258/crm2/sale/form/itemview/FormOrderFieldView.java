/*
 * Text field view that adds no behaviour to FormTxtFieldView, giving order fields their own view
 * type.
 */
package com.xm258.crm2.sale.form.itemview;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormTxtFieldView;

public class FormOrderFieldView extends FormTxtFieldView {
    public FormOrderFieldView(Activity context,FormFragment fragment) {
        super(context,fragment);
    }
}
