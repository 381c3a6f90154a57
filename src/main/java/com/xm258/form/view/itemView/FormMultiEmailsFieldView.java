/*
 * A multi-value field for email entries: it reuses FormBaseMultiFieldView and only chooses plain
 * text input for the entries.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.text.InputType;

import com.xm258.form.controller.fragment.FormFragment;

public class FormMultiEmailsFieldView extends FormBaseMultiFieldView {
    public FormMultiEmailsFieldView(Activity context, FormFragment formFragment){
        super(context,formFragment);
    }

    @Override
    protected int getContentInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }


}
