/*
 * Shows the model's title as start-aligned text and holds no value of its own.
 */
package com.xm258.form.view.field;

import android.view.Gravity;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormFixTextFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

/**
 * Fixing 文本展示字段。
 */
public class FormFixTextField extends FormBaseField {

    public static Class fieldViewClass() {
        return FormFixTextFieldView.class;
    }

    public FormFixTextField(FormFragment f) {
        super(f);
    }




    /**
     * Empty override, so no identifier-based value binding runs for this row.
     */
    @Override
    public void setupHolderViewForIdentifier(BaseFormFieldView viewHolder, String mIdentifier) {

    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView viewHolder, FormFieldModel model) {
        FormFixTextFieldView formTextFieldView = (FormFixTextFieldView) viewHolder;
        formTextFieldView.setTextViewString(model.mTitle);
        formTextFieldView.setupTitleTextGravity(Gravity.START);
    }


}
