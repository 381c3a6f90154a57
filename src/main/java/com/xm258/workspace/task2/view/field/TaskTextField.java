/*
 * Plain text form field that adds nothing to FormTxtField beyond its constructor.
 */
package com.xm258.workspace.task2.view.field;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.field.FormTxtField;

public class TaskTextField extends FormTxtField {

    public TaskTextField(FormFragment formFragment) {
        super(formFragment);
    }
}
