package com.xm258.crm2.sale.form.itemview;

import android.app.Activity;
import android.text.InputType;
import android.widget.LinearLayout;

import com.xm258.form.controller.fragment.FormFragment;

public class FormContactMobileCheckFieldView extends FormTextCheckFieldView {
    public FormContactMobileCheckFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }

    @Override
    public void setupEditView(LinearLayout rootView) {
        super.setupEditView(rootView);

        // Gives a phone keyboard. It is set after
        // the parent's setup so that it replaces the parent's input type.
        mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
    }
}
