/*
 * A multi-line text field that keeps all of FormEditTextField's editing and binds it to
 * FormMultiLineTextFieldView.
 */
package com.xm258.form.view.field;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormMultiLineTextFieldView;

/**
 * 多行TextField
 */
public class FormMultiLineTextField extends FormEditTextField {

    public FormMultiLineTextField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormMultiLineTextFieldView.class;
    }

}
