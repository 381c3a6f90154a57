/*
 * Editable form field that switches its edit text to a numeric keyboard once the parent has built
 * the edit view.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.text.InputType;
import android.widget.LinearLayout;

import com.xm258.form.controller.fragment.FormFragment;

/**
 * 数字表单
 */

public class FormNumberFieldView extends FormEditTextFieldView {
    public FormNumberFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);
    }

    @Override
    public void setupEditView(LinearLayout mEditView) {
        super.setupEditView(mEditView);

        // The decimal flag allows a decimal point. Because the signed flag is absent, the keyboard
        // offers no minus sign.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
