/*
 * Fills a field slot with a FormHiddenView, while both binding methods do nothing. As a result,
 * this field shows nothing and binds no value itself.
 */
package com.xm258.form.view.field;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormHiddenView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

public class FormHiddenField extends FormBaseField {
    public static Class fieldViewClass() {
        return FormHiddenView.class;
    }
    public FormHiddenField(FormFragment f) {
        super(f);
    }

    /**
     * Empty overrides skip the base class's binding steps entirely.
     */
    @Override
    public void setupHolderViewForIdentifier(BaseFormFieldView viewHolder, String mIdentifier) {
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView viewHolder, FormFieldModel fieldModel) {
    }
}
