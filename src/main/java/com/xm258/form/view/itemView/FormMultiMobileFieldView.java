/*
 * A multi-value field for mobile numbers: it reuses FormBaseMultiFieldView but sets numeric input,
 * so entries get a number keyboard.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.text.InputType;

import com.xm258.form.controller.fragment.FormFragment;

public class FormMultiMobileFieldView extends FormBaseMultiFieldView {
    public FormMultiMobileFieldView(Activity context, FormFragment formFragment){
        super(context,formFragment);
    }

    @Override
    protected int getContentInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }
}
