/*
 * Multi-value field view for contact mobile numbers. Its inputs take the input type returned by
 * getContentInputType.
 */
package com.xm258.crm2.sale.form.itemview;

import android.app.Activity;
import android.text.InputType;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormBaseMultiFieldView;

public class FormContactMobileFieldView extends FormBaseMultiFieldView {
    public FormContactMobileFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }

    /**
     * Plain text rather than a phone type, so the keyboard is not limited to digits.
     */
    @Override
    protected int getContentInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
