/*
 * A multi-email field that keeps all of FormMultiField's list handling and binds it to
 * FormMultiEmailsFieldView.
 */
package com.xm258.form.view.field;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormMultiEmailsFieldView;

/**
 * 多邮箱
 */
public class FormMultiEmailsField extends FormMultiField {

    public FormMultiEmailsField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormMultiEmailsFieldView.class;
    }

}
