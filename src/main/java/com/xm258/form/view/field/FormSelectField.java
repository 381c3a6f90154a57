/*
 * A selection field that currently displays exactly like a text field: its bind override only
 * delegates, so the text, hint and long-press copy all come from FormTxtField.
 */
package com.xm258.form.view.field;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

public class FormSelectField extends FormTxtField {
    public FormSelectField(FormFragment formFragment) {
        super(formFragment);
    }
    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView formFieldView, FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(formFieldView,fieldModel);
    }
}
